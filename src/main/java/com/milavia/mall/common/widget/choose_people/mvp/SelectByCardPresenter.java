/*
 * Loads the invite list over HTTP into baseBeans, has the view render it, changes check flags when
 * a row is clicked, and exports the checked cards as a JSON array. configParam must run before
 * httpRequestData so that the request carries the type. Each successful response replaces
 * baseBeans, which the view can read because the field is public.
 */
package com.milavia.mall.common.widget.choose_people.mvp;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.widget.choose_people.bean.SelectByCardBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @see ISelectByCardView 展示的具体界面
 */
public class SelectByCardPresenter extends BasePresenter<ISelectByCardView> {

    private boolean mSingleSelect = false; //是否是单选

    public final List<SelectByCardBean> baseBeans = new ArrayList<>(); //数据源

    /**
     * pageNo is fixed at "1", so only the first page is requested; a TreeMap keeps the parameter
     * keys in sorted order.
     */
    private TreeMap<String, Object> parameter = new TreeMap<>();

    public SelectByCardPresenter(ISelectByCardView view) {
        super(view);
        parameter.put("pageNo", "1");
    }

    public void configParam(boolean isSingleSelect, String type) {
        this.mSingleSelect = isSingleSelect;
        // A repeated call replaces the earlier type value.
        parameter.put("type", type);
    }

    public void httpRequestData() {

        doGet("circle/manager/inviteList", "circle/manager/inviteList", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String apiName, ResponseResultBean resultBean) {


                // The list is cleared first so that a new response replaces the old rows instead
                // of adding to them.
                baseBeans.clear();

                JSONObject jsonObject = resultBean.getData();

                // The array sits under a nested "data" key of the response data; a null parse
                // result becomes an empty list.
                List<SelectByCardBean> arrayList = JSON.parseArray(jsonObject.getString("data"), SelectByCardBean.class);
                baseBeans.addAll(arrayList == null ? new ArrayList<>() : arrayList);

                //刷新界面
                getView().handledList(baseBeans);


                return false;
            }

            @Override
            public void onComplete(String apiName) {
                super.onComplete(apiName);

                // This tells the view that the request is over after the response has been
                // handled.
                getView().httpRequestComplete();
            }
        });
    }

    public void onItemClick(Context context, View view, int position) {

        // With no loaded data there is nothing to change, so the click is dropped.
        if (baseBeans.isEmpty()) {
            return;
        }


        if (mSingleSelect) {

            //单选 修改 选中项
            for (int i = 0; i < baseBeans.size(); i++) {
                // Example: clicking position 2 of 4 sets rows 0, 1 and 3 to false and row 2 to
                // true.
                baseBeans.get(i).setCheck(position == i);
            }

            // The whole list is redrawn because a single-choice click can change two rows.
            getView().notifyDataByChanged(baseBeans);

            return;
        }

        baseBeans.get(position).setAutoCheck();

        // Multi-choice changes only one row, so only that position is redrawn.
        getView().notifyDataByChanged(position);
    }

    /**
     * 获取已经选择的数据
     *
     * @return 选择的
     */
    public JSONArray getSelectArray() {


        // Returns null when nothing is loaded and an empty array when nothing is checked.
        if (baseBeans.isEmpty()) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();


        for (SelectByCardBean baseBean : baseBeans) {

            if (baseBean.isCheck()) {

                jsonArray.add(baseBean.toJSONObject());
            }
        }

        return jsonArray;
    }
}
