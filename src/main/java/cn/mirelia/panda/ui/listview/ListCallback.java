/*
 * Marker interface with no methods; BasicListViewCallback implements it.
 */
package cn.mirelia.panda.ui.listview;

public interface ListCallback {
}
