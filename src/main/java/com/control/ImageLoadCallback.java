/*
 * Empty interface with no members; implementing it adds no methods to a class.
 */
package com.control;

public interface ImageLoadCallback {

}
