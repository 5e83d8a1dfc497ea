package com.milavia.third.jiguang.push.receiver;

import cn.jpush.android.service.WakedResultReceiver;

/**
 * 自定义唤醒的接收器
 */
public class MyWakedResultReceiver extends WakedResultReceiver {
}
