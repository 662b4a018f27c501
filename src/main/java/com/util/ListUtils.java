package com.util;

import java.util.List;

/**
 * 集合的扩展,比如长度检查
 */
public final class ListUtils {
    /**
     * 集合是否空
     * 
     * @param arrs
     *            集合
     * @return 为null或空时true,否则false
     */
    public static boolean isEmpty(List<?> arrs) {
        // Null and zero-size lists are treated the same.
        return arrs == null || arrs.size() == 0;
    }

    /**
     * 清空集合
     * 
     * @param arrs
     *            集合
     */
    public static void clearList(List<?> arrs) {
        // Null-safe: a null list is left alone rather than throwing.
        if (!isEmpty(arrs)) {
            arrs.clear();
        }
    }
}
