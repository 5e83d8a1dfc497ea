/*
 * Sends the card module's HTTP requests through BaseModel's doGet and doPost, handing each
 * response to the caller's callback. Ids that belong in the path are formatted into it; the others
 * travel in a TreeMap of parameters.
 */
package com.milavia.card.card.mvp;

import com.milavia.mall.common.base.mvp.BaseModel;
import com.milavia.mall.common.network.HttpRequestCallBack;

import java.util.TreeMap;

/**
 * 名片-model
 */
public class CardModel extends BaseModel {


    /**
     * 获取名片详情
     *
     * @param id
     * @param callBack
     */
    public void httpRequestCardDetailData(String id, HttpRequestCallBack callBack) {

        // For id "42" this gives "homepage/source/visitCard/42". The unformatted template is
        // passed as the first argument, and no query parameters are sent.
        String url = String.format("homepage/source/visitCard/%s", id);
        doGet("homepage/source/visitCard/%s", url, null, callBack);
    }


    /**
     * 人脉关注
     *
     * @param id
     * @param callBack
     */
    public void httpPostFollow(String id, HttpRequestCallBack callBack) {
        String url = String.format("homepage/source/focus/%s", id);
        doPost("homepage/source/focus/%s", url, null, callBack);
    }


    /**
     * 收藏人脉
     *
     * @param id 名片用户id
     * @param callBack
     */
    public void httpPostCollect(String id, HttpRequestCallBack callBack) {
        // Here the id travels as the "cardUserId" parameter, not in the path, so both path
        // arguments are the same fixed string.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("cardUserId", id);
        String url = "mine/card/collectionCard";
        doPost(url, url, map, callBack);
    }


    /**
     * 获取群资料
     *
     * @param groupId  groupId
     * @param callBack
     */
    public void httpRequestGroupMessage(String groupId, HttpRequestCallBack callBack) {

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("groupId", groupId);
        String url = "circle/group/groupInfo";
        doGet(url, url, map, callBack);
    }



}
