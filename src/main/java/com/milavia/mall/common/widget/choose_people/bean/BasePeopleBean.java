/*
 * Abstract chooser row: subclasses must supply the title, subtitle, image and unique value, and
 * the class also carries BaseBean and ISortBean.
 */
package com.milavia.mall.common.widget.choose_people.bean;

import com.milavia.mall.common.base.BaseBean;
import com.milavia.widget.sort.ISortBean;

/**
 * 选择联系人的一项：首字母、标题、副标题、头像和唯一值(选中结果里返回)
 */
public abstract class BasePeopleBean extends BaseBean implements ISortBean {

    public abstract String getTitle();

    public abstract String getSubTitle();

    public abstract String getImage();

    public abstract String getUniqueValue();
}
