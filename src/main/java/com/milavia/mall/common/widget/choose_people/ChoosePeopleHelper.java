/*
 * Hands a people list to ChoosePeopleActivity through static lists instead of Intent extras:
 * goChoosePeople stores the beans before starting the activity. A second static list holds string
 * values written and read through setValues and getValues. onDestroy empties both lists so they
 * don't outlive the screen.
 */
package com.milavia.mall.common.widget.choose_people;

import android.content.Context;
import android.content.Intent;

import com.milavia.mall.common.widget.choose_people.activity.ChoosePeopleActivity;
import com.milavia.mall.common.widget.choose_people.bean.BasePeopleBean;

import java.util.ArrayList;
import java.util.List;

public class ChoosePeopleHelper {

    private static final List<BasePeopleBean> BEANS = new ArrayList<>();
    private static final List<String> VALUES = new ArrayList<>();

    public static <T extends BasePeopleBean> void goChoosePeople(Context context, List<T> list, boolean single, String requestCode) {
        setBeans(list);
        Intent intent = new Intent(context, ChoosePeopleActivity.class);
        intent.putExtra("single", single);
        intent.putExtra("requestCode", requestCode);
        context.startActivity(intent);
    }

    /**
     * Returns the live shared list, not a copy, so any change a caller makes is seen by every
     * other reader.
     */
    public static List<BasePeopleBean> getBeans() {
        return BEANS;
    }

    public static <T extends BasePeopleBean> void setBeans(List<T> list) {
        BEANS.clear();
        BEANS.addAll(list);
    }

    public static List<String> getValues() {
        return VALUES;
    }

    public static void setValues(List<String> list) {
        VALUES.clear();
        VALUES.addAll(list);
    }

    public static void clearValue() {
        VALUES.clear();
    }

    public static void onDestroy() {
        BEANS.clear();
        VALUES.clear();
    }

}
