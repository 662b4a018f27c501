/*
 * Keyed list entry; type is 1 when it is built from a key alone and 0 when it is built with a data
 * object.
 */
package cn.mirelia.panda.ui.listview;

public final class ListItem {
    public int type;
    public String text;
    public Object data;

    public ListItem(String key) {
        text = key;
        type = 1;
    }

    public ListItem(String key, Object item) {
        text = key;
        data = item;
        type = 0;
    }
}
