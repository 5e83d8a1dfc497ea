package com.milavia.base.library.library.tablayout.abs;

import com.milavia.tablayout.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * 自定义标签的数据源，替换 GeneralTabLayout 自带的
 */
public abstract class AbsGeneralNavigatorAdapter extends CommonNavigatorAdapter {
}
