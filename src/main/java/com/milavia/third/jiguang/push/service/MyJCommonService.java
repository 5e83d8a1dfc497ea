package com.milavia.third.jiguang.push.service;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义通知的服务
 */
public class MyJCommonService extends JCommonService {
}
