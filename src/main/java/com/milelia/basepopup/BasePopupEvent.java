/*
 * Defines the show and dismiss event codes, builds pooled Message objects carrying one of them,
 * and declares the observer interface that receives those messages.
 */
package com.milelia.basepopup;

import android.os.Message;

class BasePopupEvent {

    public static final int EVENT_SHOW = 1;
    public static final int EVENT_DISMISS = 2;

    /**
     * Message.obtain reuses a pooled instance, so only the what field is set here.
     */
    static Message getMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public interface EventObserver {
        void onEvent(Message msg);
    }
}
