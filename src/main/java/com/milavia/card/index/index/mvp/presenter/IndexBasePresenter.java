/*
 * Shared base for the index-page presenters. It holds the query parameter map, the parser that
 * shapes replies and the pagination state, and it implements the like, collect, follow and apply
 * POST calls. Subclasses write "pageNo" and their own keys into parameter before each GET, copy
 * the reply's page info into paginationBean and parse the data with indexFragmentParse. Each POST
 * callback passes the view the record id, the rebuilt template id and the inverted flag, so the
 * view can update the matching entry in place.
 */
package com.milavia.card.index.index.mvp.presenter;

import com.milavia.card.card.mvp.CardModel;
import com.milavia.card.index.index.mvp.IndexParse;
import com.milavia.card.index.index.mvp.model.IndexFragmentParse;
import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.util.TreeMap;

public class IndexBasePresenter<IBV extends IIndexFragmentView> extends BasePresenter<IBV> {
    /**
     * Kept across requests, so a key put by a subclass is sent on every later request until it is
     * overwritten. The sorted map keeps the key order stable.
     */
    protected final TreeMap<String, Object> parameter = new TreeMap<>();
    protected final IndexFragmentParse indexFragmentParse;
    //page
    protected final PaginationBean paginationBean;
    private final CardModel cardModel = new CardModel();

    public IndexBasePresenter(IBV view) {
        super(view);

        //设置初始值
        parameter.put("pageNo", "1");
        indexFragmentParse = new IndexFragmentParse();
        paginationBean = new PaginationBean().simulation();
    }

    /**
     * A first page is always "1". Otherwise the number comes from the page info last copied into
     * paginationBean, so it depends on an earlier successful reply.
     */
    protected final String getPage(boolean isFirstPage) {
        return String.valueOf(isFirstPage ? 1 : paginationBean.getNextPageNo());
    }

    /**
     * 业务列表点赞或取消点赞
     */
    public void httpPostBusinessInterest(String id, boolean isInterest) {
        final String templateId = IndexParse.getBusinessTemplateId(id);
        String businessInterest = String.format("homepage/business/interest/%s", id);
        // No body parameters are sent; the record id travels in the path.
        doPost(businessInterest, businessInterest, null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                // The flag passed in is the state before the request, so the view receives its
                // negation as the new state. For example, isInterest true is reported as false.
                getView().handledInterestResult(id, templateId, !isInterest);
                return false;
            }
        });
    }

    /**
     * 收藏或取消收藏
     */
    public void httpPostBusinessCollect(String id, boolean isCollect) {
        final String templateId = IndexParse.getBusinessTemplateId(id);
        String collectBusiness = String.format("homepage/business/collectBusiness/%s", id);
        doPost(collectBusiness, collectBusiness, null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                getView().handledCollectResult(id, templateId, !isCollect);
                return false;
            }
        });
    }

    /**
     * 关注或取关
     */
    public void httpPostFollow(String id, String templateId, boolean isFollow) {
        // The template id comes from the caller rather than an IndexParse helper, and the request
        // goes through CardModel instead of doPost.
        cardModel.httpPostFollow(id, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                getView().handledFollowResult(id, templateId, !isFollow);
                return false;
            }
        });
    }

    /**
     * 学品点赞或取消点赞
     */
    public void httpPostStudyInterest(String id, boolean isInterest) {
        final String templateId = IndexParse.getStudyTemplateId(id);
        String businessInterest = String.format("homepage/study/interest/%s", id);
        doPost(businessInterest, businessInterest, null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                getView().handledStudyInterestResult(id, templateId, !isInterest);
                return false;
            }
        });
    }

    /**
     * 学品申请
     */
    public void httpPostStudyApply(String id, boolean hasApply) {
        final String templateId = IndexParse.getStudyTemplateId(id);
        String formPay = String.format("homepage/study/pay/%s", id);
        doPost(formPay, formPay, null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                getView().handledStudyApplyResult(id, templateId, !hasApply);
                return false;
            }
        });
    }
}
