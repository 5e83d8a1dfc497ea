/*
 * Turns arrays from network replies into the entry list held by IndexParse, with one method per
 * content kind. Every parse method starts with clear, so the list holds only the latest page's
 * entries. A null or empty input leaves it empty, and getData then yields an empty array. Resource
 * records are packed into one container entry, business and study records alternate with divider
 * entries, and service records become plain items, optionally grouped under title entries.
 */
package com.milavia.card.index.index.mvp.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavia.card.index.index.mvp.IndexParse;

public class IndexFragmentParse extends IndexParse {

    /**
     * 解析资源数据
     *
     * @param receiveArray 网络请求返回json数组
     */
    public void parseRes(JSONArray receiveArray) {
        super.clear();
        int receiveArraySize;
        if (receiveArray == null) {
            receiveArraySize = 0;
        } else {
            receiveArraySize = receiveArray.size();
        }
        // The container is added only when there are records, so an empty page produces no empty
        // two-column block.
        if (receiveArraySize > 0) {
            final JSONObject resCardObject = super.createResCardObject(receiveArray, receiveArraySize);
            super.add(resCardObject);
        }
    }

    /**
     * 解析商事数据
     *
     * @param receiveArray 网络请求返回json数组
     */
    public void parseBusiness(JSONArray receiveArray, boolean isFirstPage) {
        super.clear();
        int receiveArraySize;
        if (receiveArray == null) {
            receiveArraySize = 0;
        } else {
            receiveArraySize = receiveArray.size();
        }
        if (receiveArraySize > 0) {
            // The leading divider plus one after each record gives n records 2n+1 entries. For 3
            // records the order is divider, item, divider, item, divider, item, divider.
            JSONObject item1 = super.createDividerObject();
            super.add(item1);
            for (int i = 0; i < receiveArraySize; i++) {
                JSONObject itemRecord = receiveArray.getJSONObject(i);
                JSONObject itemJSON = super.createBusinessItemObject(itemRecord);
                super.add(itemJSON);
                //添加分隔
                super.add(super.createDividerObject());
            }
        }
    }

    /**
     * 解析服务数据
     *
     * @param receiveArray 网络请求返回json数组
     */
    public void parseSerVice(JSONArray receiveArray, boolean isFirstPage) {
        super.clear();
        int receiveArraySize;
        if (receiveArray == null) {
            receiveArraySize = 0;
        } else {
            receiveArraySize = receiveArray.size();
        }
        if (receiveArraySize > 0) {
            // receiveArray is non-null here, because the size check above already passed.
            for (int i = 0; i < receiveArray.size(); i++) {
                JSONObject tmpJb = receiveArray.getJSONObject(i);
                JSONObject itemJSON = super.createServiceItemObject(tmpJb);
                super.add(itemJSON);
            }
        }
    }

    /**
     * 解析服务数据
     *
     * @param receiveArray 网络请求返回json数组
     */
    public void parseSerVice2(JSONArray receiveArray) {
        super.clear();
        // Each group record yields a title entry built only from its "permission" and "type"
        // fields. That title is followed by one item entry per element of its "serviceMainVOList".
        if ((receiveArray == null ? 0 : receiveArray.size()) > 0) {
            for (int i = 0; i < receiveArray.size(); i++) {
                JSONObject tmpJb = receiveArray.getJSONObject(i);
                JSONObject jsonObject = new JSONObject();
                //加入title
                jsonObject.put("permission", tmpJb.get("permission"));
                jsonObject.put("type", tmpJb.get("type"));
                super.add(super.createServiceTitleObject(jsonObject));
                JSONArray tmpJArr = tmpJb.getJSONArray("serviceMainVOList");
                //解析数据
                if ((tmpJArr == null ? 0 : tmpJArr.size()) > 0) {
                    for (int k = 0; k < tmpJArr.size(); k++) {
                        JSONObject tmpItem = tmpJArr.getJSONObject(k);
                        JSONObject tmpJb1 = super.createServiceItemObject(tmpItem);
                        super.add(tmpJb1);
                    }
                }
            }
        }
    }

    /**
     * 解析学科
     *
     * @param receiveArray 网络请求返回json数组
     */
    public void parseStudy(JSONArray receiveArray, boolean isFirstPage) {
        super.clear();
        int receiveArraySize;
        if (receiveArray == null) {
            receiveArraySize = 0;
        } else {
            receiveArraySize = receiveArray.size();
        }
        if (receiveArraySize > 0) {

            // There is no leading divider here, unlike parseBusiness: n records give 2n entries,
            // each item followed by a divider.
            for (int i = 0; i < receiveArraySize; i++) {
                JSONObject itemRecord = receiveArray.getJSONObject(i);
                JSONObject itemJSON = super.createStudyItemObject(itemRecord);
                super.add(itemJSON);
                //添加分隔
                super.add(super.createDividerObject());
            }
        }
    }

}
