/*
 * Orders beans by their letter using plain string comparison, except that a bean whose letter is #
 * sorts after all others. Two # beans compare equal.
 */
package com.milavia.widget.sort;

import java.util.Comparator;

/**
 * 按首字母排序，# 排在最后
 */
public class PinyinComparator implements Comparator<ISortBean> {

    @Override
    public int compare(ISortBean o1, ISortBean o2) {
        boolean other1 = "#".equals(o1.getLetter());
        boolean other2 = "#".equals(o2.getLetter());
        if (other1 || other2) {
            // Boolean.compare puts false before true, so the # side always comes last.
            return Boolean.compare(other1, other2);
        }
        return o1.getLetter().compareTo(o2.getLetter());
    }
}
