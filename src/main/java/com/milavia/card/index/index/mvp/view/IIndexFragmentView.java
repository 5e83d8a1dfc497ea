package com.milavia.card.index.index.mvp.view;

import com.milavia.mall.common.base.mvp.IBaseView;
import com.milavia.mall.common.network.bean.PaginationBean;

import org.json.JSONArray;

/**
 * View contract shared by the index tabs. The httpPost methods receive card clicks forwarded by
 * IndexBusSupport, where value is true only when the event's value arg is "1". The handled methods
 * report results back, with adapterNotifyId naming what to refresh. handledTemplateList receives
 * the parsed list together with the pagination state.
 */
public interface IIndexFragmentView extends IBaseView {

    /**
     * 加载数据完成
     */
    void httpRequestComplete();

    /**
     * 显示数据
     * @param dataArray ;
     * @param paginationBean ;
     */
    void handledTemplateList(JSONArray dataArray, PaginationBean paginationBean);

    /**
     * 业务收藏接口
     * @param id ;
     * @param value ;
     */
    void httpPostBusinessCollect(String id, boolean value);

    /**
     * 业务感兴趣接口
     * @param id ;
     * @param value ;
     */
    void httpPostBusinessInterest(String id, boolean value);

    /**
     * 业务-收藏回调
     * @param id ;
     * @param adapterNotifyId ;
     * @param value ;
     */
    void handledCollectResult(String id, String adapterNotifyId, boolean value);

    /**
     * 业务-感兴趣回调
     * @param id ;
     * @param adapterNotifyId ;
     * @param value ;
     */
    void handledInterestResult(String id, String adapterNotifyId, boolean value);

    /**
     * 服务-关注回调
     * @param id ;
     * @param adapterNotifyId ;
     * @param value ;
     */
    void handledFollowResult(String id, String adapterNotifyId, boolean value);

    /**
     * 服务-关注接口
     * @param ownerId ;
     */
    void httpPostFollow(String ownerId, String serviceId, boolean value);

    /**
     * 学习-感兴趣回调
     * @param id ;
     * @param adapterNotifyId ;
     * @param value ;
     */
    void handledStudyInterestResult(String id, String adapterNotifyId, boolean value);

    /**
     * 学习-感兴趣接口
     * @param id ;
     * @param value ;
     */
    void httpPostStudyInterest(String id, boolean value);

    /**
     * 学习-报名回调
     * @param id ;
     * @param adapterNotifyId ;
     * @param value ;
     */
    void handledStudyApplyResult(String id, String adapterNotifyId, boolean value);

    /**
     * 学习-报名接口
     * @param id ;
     * @param value ;
     */
    void httpPostStudyApply(String id, boolean value);
}
