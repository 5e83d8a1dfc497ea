/*
 * Compares two lists element by element through the string each item yields from toCompare, so the
 * items' own equals is never consulted.
 */
package com.milavia.util.util;

import java.util.List;

/**
 * 数组工具类
 */
public class ArrayUtils {

    /**
     * 采用equals方法进行两个数组的比较 但是容器的内部ICompare引用的包装类型对象，比如Integer、Float、String都重写了equals
     *
     * @param list   list
     * @param inList 集合
     * @return boolean
     */
    public static <T extends ICompareBean> boolean compare(List<T> list, List<T> inList) {
        // A null on either side is never equal, even when both are null; two empty lists are
        // equal.
        if (list == null || inList == null) return false;
        //都不为null
        if (list.isEmpty() && inList.isEmpty()) return true;
        int length = list.size();
        int inLength = inList.size();
        if (length != inLength) return false;
        for (int i = 0; i < length; i++) {
            if (!list.get(i).toCompare().equals(inList.get(i).toCompare()))
                return false;
        }
        return true;
    }

    public interface ICompareBean {
        String toCompare();
    }
}
