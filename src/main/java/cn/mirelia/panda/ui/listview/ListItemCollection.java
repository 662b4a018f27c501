/*
 * Collects ListItems under index keys: addItem wraps an UploadRequest and records its key, while
 * getItems, setItems and isEmpty act on the item list only.
 */
package cn.mirelia.panda.ui.listview;

import cn.mirelia.panda.model.UploadRequest;
import com.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按照索引键进行索引的数据集类型
 */
public final class ListItemCollection {

    private int distinctCount;
    private List<ListItem> items = new ArrayList<ListItem>();
    private List<String> keys = new ArrayList<String>();

    /**
     * 返回当前的数据集合
     *
     * @return 数据集
     */
    public final List<ListItem> getItems() {
        return items;
    }

    /**
     * 向集合添加项
     *
     * @param key  索引字母
     * @param item 项
     */
    public final void addItem(String key, UploadRequest item) {
        items.add(new ListItem(key, (Object) item));
        // keys keeps every key added, duplicates included, so distinctCount rises only on a key's
        // first appearance; adding keys A, B, A gives 3 keys and a count of 2.
        if (!keys.contains(key)) {
            distinctCount += 1;
        }
        keys.add(key);
    }

    /**
     * 设置数据集
     *
     * @param items 数据集
     */
    public final void setItems(List<ListItem> items) {
        this.items = items;
    }

    /**
     * 判断集合是否为空
     *
     * @return boolean 是否为空
     */
    public final boolean isEmpty() {
        return ListUtils.isEmpty(items);
    }

}
