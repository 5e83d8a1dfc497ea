/*
 * Contract for popups: an implementer supplies the view that the popup shows as its content.
 */
package com.milelia.basepopup;

import android.view.View;

public interface BasePopup {
    /**
     * 生成弹窗的内容视图
     *
     * @return 内容视图
     */
    View onCreateContentView();
}
