/*
 * Empty interface with no methods, usable only as a type.
 */
package com.control.callback;

public interface CacheListener {

}
