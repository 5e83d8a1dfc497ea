/*
 * Loads pages of feed posts for several screens, reshapes them into template entries and hands
 * them to an IDynamicView; it also sends like and delete requests for single posts. Every list
 * request writes its page number into one shared parameter map. Each ends in a callback that
 * copies the server's page info into paginationBean, has publishParse rebuild its entries for that
 * page, passes both to the view and then signals completion.
 */
package com.milavia.card.card.mvp.presenter;

import android.text.TextUtils;

import com.milavia.card.card.mvp.CardModel;
import com.milavia.card.card.mvp.view.IDynamicView;
import com.milavia.card.card.template.DynamicParse;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.util.TreeMap;

/**
 * 动态
 */
public class DynamicPresenter extends BasePresenter<IDynamicView> {

    /**
     * Page name stamped onto each parsed entry. The shared callback reads it when the response
     * arrives, so set it with setPageName before requesting.
     */
    private String mPageName;

    public DynamicPresenter(IDynamicView view) {
        super(view);
        // One map serves all requests, so a key put by one method, such as circleMainId, stays in
        // it for later calls.
        parameter = new TreeMap<>();
        parameter.put("pageNo", "1");
        paginationBean = new PaginationBean().simulation();
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * The main, group, study and user feeds share this callback. The publish feed has its own
     * because it parses with parsePublishDynamic and no page name.
     */
    private final HttpRequestCallBack httpRequestCallBack = new HttpRequestCallBack() {
        @Override
        public boolean onSuccess(String url, ResponseResultBean body) {
            // Page info is copied before parsing because isFirstPage is read from the updated
            // bean.
            paginationBean.copy(body.getPageBean());
            publishParse.parseDynamic(body.getData().getJSONArray("data"), mPageName, paginationBean.isFirstPage());
            getView().handledTemplateList(publishParse.getData(), paginationBean);
            return false;
        }

        @Override
        public void onComplete(String url) {
            super.onComplete(url);
            getView().httpRequestComplete();
        }
    };

    public void httpRequestDynamicMain(boolean isRefresh) {
        // A refresh always asks for page 1; otherwise the next page number comes from the page
        // info stored by the last successful response.
        final int pageNo = isRefresh ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));

        doGet("dynamic/getDynamic", "dynamic/getDynamic", parameter, httpRequestCallBack);
    }


    public void httpRequestDynamicGroup(String id, boolean isRefresh) {
        final int pageNo = isRefresh ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));
        parameter.put("circleMainId", id);

        doGet("dynamic/getCircleDynamic", "dynamic/getCircleDynamic", parameter, httpRequestCallBack);
    }


    public void httpRequestDynamicStudy(String id, boolean isRefresh) {
        final int pageNo = isRefresh ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));
        parameter.put("studyTeamId", id);

        doGet("dynamic/getCircleDynamic", "dynamic/getCircleDynamic", parameter, httpRequestCallBack);
    }

    public void httpRequestDynamicUser(String id, boolean isRefresh) {
        final int pageNo = isRefresh ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));

        // The unformatted path goes first and the filled-in path second; for example, id 7 gives
        // mine/user/getDynamic/7.
        doGet("mine/user/getDynamic/%s", String.format("mine/user/getDynamic/%s", id), parameter, httpRequestCallBack);
    }


    ///取自己发布的动态
    public void httpRequestPublishDynamic(boolean isRefresh, String checkStatus) {
        final int pageNo = isRefresh ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));

        // A null or empty status leaves any earlier checkStatus in the map rather than removing
        // it.
        if (!TextUtils.isEmpty(checkStatus)) {
            parameter.put("checkStatus", checkStatus);
        }

        doGet("mine/user/getCardDynamic", "mine/user/getCardDynamic", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean body) {
                paginationBean.copy(body.getPageBean());
                publishParse.parsePublishDynamic(body.getData().getJSONArray("data"), paginationBean.isFirstPage());
                getView().handledTemplateList(publishParse.getData(), paginationBean);
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                getView().httpRequestComplete();
            }
        });
    }

    public void httpPostLikeDynamic(String id, String templateId) {
        doPost("dynamic/like/%s", String.format("dynamic/like/%s", id), null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean body) {
                getView().handledLikeResult(id, templateId);
                return false;
            }
        });
    }


    public void httpDeleteDynamic(String id, String templateId) {
        doDelete("dynamic/delDynamic/%s", String.format("dynamic/delDynamic/%s", id), null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean body) {
                // The view takes the template id first and the post id second, the reverse of this
                // method's arguments.
                getView().handledDeleteDynamic(templateId, id);
                return false;
            }
        });
    }

    protected final CardModel cardModel = new CardModel();
    /**
     * One parser instance is reused, and each parse clears its entries, so getData returns only
     * the latest page.
     */
    protected final DynamicParse publishParse = new DynamicParse();
    protected TreeMap<String, Object> parameter;
    protected PaginationBean paginationBean;
}
