/*
 * Class without state; both constructors do nothing, and the JSONObject argument is ignored.
 */
package com.milavia.mall.common.im;

import com.alibaba.fastjson.JSONObject;

public class Test {

    public Test() {
    }

    public Test(JSONObject object) {
    }
}
