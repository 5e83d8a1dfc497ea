/*
 * Maps each mode string from a target's JSON to one shared operation instance, registered once
 * when the class loads. getOperation is the single lookup: TargetBean.go passes its mode here and
 * applies the result to an OperationBean built from the target's parsed JSON. Modes with no entry
 * get a new OperationEmpty, which only logs. The first two constants also name the JSON fields
 * that TargetBean and OperationBean read.
 */
package com.milavia.mall.common.target;

import android.util.ArrayMap;

import com.milavia.mall.common.target.operation.OperationAlert;
import com.milavia.mall.common.target.operation.OperationAlertBottom;
import com.milavia.mall.common.target.operation.OperationAlertPage;
import com.milavia.mall.common.target.operation.OperationBack;
import com.milavia.mall.common.target.operation.OperationCallPhone;
import com.milavia.mall.common.target.operation.OperationEmpty;
import com.milavia.mall.common.target.operation.OperationGoIndex;
import com.milavia.mall.common.target.operation.OperationPersonalCenter;
import com.milavia.mall.common.target.operation.OperationShareTo;
import com.milavia.mall.common.target.operation.OperationToast;
import com.milavia.mall.common.target.operation.OperationVideoPlay;
import com.milavia.mall.common.target.operation.OperationViewImage;
import com.milavia.mall.common.target.operation.OperationWeb;

/**
 * 描　述：Target 策略仓库 工厂模式
 */
public class TargetFactory {
    /**
     * The target JSON fields: mode selects the operation and param carries its argument.
     */
    public static final String TARGET_MODE = "mode";
    public static final String TARGET_PARAM = "param";
    /**
     * Mode values; those registered in the static block below become the keys of operationMap.
     */
    public static final String TARGET_IMAGE = "image";
    public static final String TARGET_ALERT = "alert";
    public static final String TARGET_ALERT_CALLBACK = "alert_callback";
    public static final String TARGET_SHEET = "sheet";
    public static final String TARGET_TOAST = "toast";
    public static final String TARGET_DIALOG_PAGE = "img_button_dialog";
    public static final String TARGET_BACK = "back";
    public static final String TARGET_OPEN_STORE = "open_store";
    public static final String TARGET_PHONE = "call_phone";
    public static final String TARGET_SHARE_TO = "shareto";
    public static final String TARGET_WEB = "web";
    public static final String TARGET_VIDEO_PLAY = "video_play";
    public static final String TARGET_INDEX = "backtohome";
    public static final String TARGET_USER_CENTER = "user_center";



    /**
     * Filled only in the static block and only read afterwards; each registered instance serves
     * every call for its mode, so an operation must not keep per-call state.
     */
    static ArrayMap<String, ITargetOperation> operationMap = new ArrayMap<>();

    static {
        operationMap.put(TARGET_TOAST, new OperationToast());
        operationMap.put(TARGET_ALERT, new OperationAlert());
        operationMap.put(TARGET_SHEET, new OperationAlertBottom());
        operationMap.put(TARGET_DIALOG_PAGE, new OperationAlertPage());
        operationMap.put(TARGET_BACK, new OperationBack());
        operationMap.put(TARGET_IMAGE, new OperationViewImage());
        operationMap.put(TARGET_PHONE, new OperationCallPhone());
        operationMap.put(TARGET_VIDEO_PLAY, new OperationVideoPlay());
        operationMap.put(TARGET_SHARE_TO, new OperationShareTo());
        operationMap.put(TARGET_WEB,new OperationWeb());
        operationMap.put(TARGET_INDEX,new OperationGoIndex());
        operationMap.put(TARGET_USER_CENTER,new OperationPersonalCenter());
    }

    public static ITargetOperation getOperation(String mode) {
        // An unregistered mode takes the fallback, and a fresh OperationEmpty is created on each
        // miss instead of being cached.
        if (operationMap.containsKey(mode)) {
            return operationMap.get(mode);
        }
        return new OperationEmpty();
    }

}
