/*
 * Marker interface with no methods; ApplicationContext holds implementers by weak reference.
 */
package cn.mirelia.panda;

public interface LowMemoryListener {
}
