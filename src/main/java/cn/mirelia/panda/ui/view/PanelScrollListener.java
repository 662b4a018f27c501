/*
 * An empty interface, used as the type of Panel's scrollListener field; it declares no callbacks.
 */
package cn.mirelia.panda.ui.view;

public interface PanelScrollListener {
}
