/*
 * Keeps the four main-screen fragments in a map keyed by fixed tags and runs two network calls for
 * the main view. createFragments removes any fragments the FragmentManager still holds under those
 * tags, then puts fresh instances in the map; the getters only read that map, so they return null
 * before it runs. httpRequestVersion either asks the view to show an update dialog or goes on to
 * httpRequestUserInfo, which saves the user data, tells the view and then notifies every fragment.
 */
package com.milavia.card.mvp.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.milavia.card.index.index.IndexFragment;
import com.milavia.card.meeting.MeetingMainFragment;
import com.milavia.card.mvp.bean.VersionBean;
import com.milavia.card.mvp.view.IMainView;
import com.milavia.card_im.CircleMainFragment;
import com.milavia.card_personal.PersonalMainFragment;
import com.milavia.mall.common.base.BaseFragment;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

import java.util.HashMap;
import java.util.TreeMap;

public class MainPresenter extends BasePresenter<IMainView> {

    /** 列表相关 */
    public final String[] mFragmentTags = {"main_fragment_index", "main_fragment_im", "main_fragment_meeting", "main_fragment_person"};
    /**
     * Capacity comes from the tag count, and the same tag strings serve both as map keys and as
     * FragmentManager tags.
     */
    public final HashMap<String, BaseFragment> mFragmentList = new HashMap<>(mFragmentTags.length);

    /* ================================ 主页面的几个位置 ================================ */
    public final static int INDEX_POSITION_IM        = 1;
    /**
     * Positions follow the order of mFragmentTags and of the puts in createFragments, so 2 is the
     * meeting fragment and 3 the personal one.
     */
    public final static int INDEX_POSITION_MEETING   = 2;
    public final static int INDEX_POSITION_PERSONAL  = 3;

    public MainPresenter(IMainView baseIView) {
        super(baseIView);
    }

    /**
     * 获取列表的大小
     *
     * @return 列表的大小
     */
    public int getFragmentSize() {
        return mFragmentTags.length;
    }

    /**
     * 通过 tag 获取对应的内容
     *
     * @param tag 通过 tag 获取对应的内容
     * @return Fragment
     */
    public BaseFragment getFragmentByTag(String tag) {
        if (mFragmentList.containsKey(tag)) {
            return mFragmentList.get(tag);
        }
        return null;
    }

    /**
     * 通过 index 获取对应的内容
     *
     * @param index 下标
     * @return Fragment
     */
    public BaseFragment getFragmentByIndex(int index) {
        // There is no bounds check: an index outside 0 to 3 throws ArrayIndexOutOfBoundsException,
        // and a valid index gives null until createFragments has run.
        return getFragmentByTag(mFragmentTags[index]);
    }

    /**
     * 切换底部 tab item 之后调用, 目前为空实现
     */
    public void afterSwitchFragment(Context context, int index) { }

    /**
     * 清除(如果已存在)并重新创建用户使用的 fragment 集合
     *
     * @param fragmentManager fragment 管理器
     */
    public void createFragments(FragmentManager fragmentManager) {
        /* 移除全部的内容 */
        for (String tag : mFragmentTags) {
            // Removing first stops a recreated screen from holding old fragments under the same
            // tags next to the new ones; commitAllowingStateLoss lets this run even after state
            // has been saved.
            removeFragment(fragmentManager, tag);
        }
        /* 彻底清空 */
        mFragmentList.clear();

        /* 重新创建新的 fragment */
        mFragmentList.put(mFragmentTags[0], IndexFragment.newInstance());
        // Put order matches the tag order, so index 1 gives the circle fragment, 2 the meeting
        // fragment and 3 the personal fragment.
        mFragmentList.put(mFragmentTags[1], CircleMainFragment.newInstance());
        mFragmentList.put(mFragmentTags[2], MeetingMainFragment.newInstance());
        mFragmentList.put(mFragmentTags[3], PersonalMainFragment.newInstance());

    }

    /**
     * 移除指定的 Fragment
     *
     * @param fragmentManager fragment 管理器
     * @param tag             Fragment 的 tag
     */
    private void removeFragment(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 请求用户信息
     */
    public void httpRequestUserInfo() {
        doGet("mine/user/getDetail", "mine/user/getDetail", null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean response) {
                // The data object is stored as a JSON string before the view and fragments are
                // told, so they can read the updated account.
                AccountServiceImpl.getInstance().saveUserBean(response.getData().toJSONString());
                getView().handledPersonalMessage();
                onPersonalMessageHandled();
                return false;
            }
        });
    }

    /**
     * 查询当前的 app 版本信息
     */
    public void httpRequestVersion() {
        final TreeMap<String, Object> params = new TreeMap<>();
        params.put("companyId", "1");
        doGet("common/appVersion/getDetail", "common/appVersion/getDetail", params, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean response) {
                VersionBean bean = JSON.parseObject(response.getData().toString(), VersionBean.class);
                // Type 0 needs no dialog and moves straight on to the user info request; any other
                // type shows the dialog, and on that path user info is not requested here.
                if(bean.getType() == 0){
                    httpRequestUserInfo();
                }else {
                    getView().showVersionDialog(bean);
                }
                return false;
            }
        });
    }

    private void onPersonalMessageHandled(){
        for(String tag : mFragmentTags){
            // get returns null for a tag missing from the map, so this throws if createFragments
            // has not run yet.
            mFragmentList.get(tag).onPersonalMessageHandled();
        }
    }
}
