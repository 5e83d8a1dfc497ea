/*
 * Supplies the tool grid of the personal page. parseWith pairs each title with the icon at the
 * same index into PersonalMainToolBean items. bindView gives that list to the view together with
 * an item click listener that acts on the clicked position. The two arrays and the if chain must
 * therefore stay in the same order: position 0 is the first title and icon, and so on up to 6.
 * Most entries open a web page from Constants; the rest use router calls or start
 * MyPublishActivity directly.
 */
package com.milavia.card_personal.cell;

import android.content.Intent;

import com.milavia.card_personal.R;
import com.milavia.card_personal.activity.MyPublishActivity;
import com.milavia.card_personal.bean.PersonalMainToolBean;
import com.milavia.card_personal.view.PersonalTemplateMainToolView;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.util.router.MyRouter;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * desc  : 功能组件
 */
public class PersonalMainTemplateToolCell extends BaseCell<PersonalTemplateMainToolView> {

    /**
     * Items are only ever added and never removed, so each call to parseWith appends another
     * seven.
     */
    private List<PersonalMainToolBean> toolBeans = new ArrayList<>();

    /**
     * Must have at least as many entries as titles, because parseWith indexes it by titles.length;
     * a title without an icon throws ArrayIndexOutOfBoundsException.
     */
    private final int[] resIds = {
            R.drawable.personal_icon_main_tool_meet,
            R.drawable.personal_icon_main_tool_publish,
            R.drawable.personal_icon_main_tool_change,
            R.drawable.personal_icon_main_tool_union,
            R.drawable.personal_icon_main_tool_paper,
            R.drawable.personal_icon_main_tool_card,
            R.drawable.personal_icon_main_tool_smart,
    };
    /**
     * The order of this array sets which position each label takes and so which branch of the
     * click listener it triggers.
     */
    private final String[] titles = {
            "我的聚会",
            "我的发布",
            "我的兑换",
            "我的关联",
            "我的海报",
            "名片列表",
            "智能分析"
    };

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        // Builds one bean per title, using the icon at the same index: index 1 pairs "我的发布" with
        // the publish icon.
        for (int i = 0; i < titles.length; i++) {
            PersonalMainToolBean toolBean = new PersonalMainToolBean();
            toolBean.setRes(resIds[i]);
            toolBean.setTitle(titles[i]);
            toolBeans.add(toolBean);
        }
    }

    @Override
    public void bindView(PersonalTemplateMainToolView view) {
        super.bindView(view);
        view.setData(toolBeans, (parent, view1, position, id) -> {
            PersonalMainToolBean bean = toolBeans.get(position);
            // Only the position decides the action. A position above 6, possible if parseWith ran
            // more than once, matches no branch, and the tap does nothing.
            if (position == 0) {
                // 查看我的聚会
                MyRouter.goMyMeetingList(view1.getContext());
            } else if (position == 1) {
                // 我的发布
                Intent intent = new Intent(view1.getContext(), MyPublishActivity.class);
                // This entry alone opens a screen of this module directly with an explicit intent
                // instead of through MyRouter.
                view1.getContext().startActivity(intent);
            } else if (position == 2) {
                // 我的兑换
                MyRouter.goWeb(view1.getContext(), Constants.getMyChangeUrl());
            } else if (position == 3) {
                // 我的关联
                MyRouter.goWeb(view1.getContext(), Constants.getUserRelation());
            } else if (position == 4) {
                // 我的海报
                MyRouter.goWeb(view1.getContext(), Constants.getMyPoster());
            } else if (position == 5) {
                // 名片列表
                MyRouter.goCardMain(view1.getContext());
            } else if (position == 6) {
                // 智能分析
                MyRouter.goWeb(view1.getContext(), Constants.getIntelligentAnalysis());
            }
        });
    }
}
