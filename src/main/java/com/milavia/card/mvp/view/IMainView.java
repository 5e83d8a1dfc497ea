/*
 * Main screen operations: switching fragment by index, handling loaded user data, showing version
 * dialogs.
 */
package com.milavia.card.mvp.view;

import com.milavia.card.mvp.bean.VersionBean;
import com.milavia.mall.common.base.mvp.IBaseView;

public interface IMainView extends IBaseView {

    void switchFragment(int fragmentIndex);
    void handledPersonalMessage();
    void showVersionDialog(VersionBean bean);
}
