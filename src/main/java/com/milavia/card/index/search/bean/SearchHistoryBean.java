/*
 * Adapts a stored search history row to the tag widget's item interface, so its keyword can be
 * shown as a tag.
 */
package com.milavia.card.index.search.bean;

import com.milavia.widget.tag2.core.ITagItem;
import com.sytera.android.database.entity.DBSearchHistoryBean;

/**
 * 搜索记录标签：显示关键字
 */
public class SearchHistoryBean implements ITagItem {
    private final DBSearchHistoryBean bean;

    public SearchHistoryBean(DBSearchHistoryBean bean) {
        this.bean = bean;
    }

    @Override
    public String getTagText() {
        return bean.getKeyWord();
    }
}
