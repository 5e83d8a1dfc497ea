/*
 * Converts a comma-separated channel string into integer share-type codes, and builds a
 * ShareBuilder from a ShareBean's title, content, url and image. parseShareTypes maps each token
 * through judgeType, keeping order and duplicates.
 */
package com.milavia.mall.common.util.share;

import android.text.TextUtils;

import com.milavia.third.share.ShareBuilder;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * 按逗号分隔的分享渠道解析出分享类型列表,为空时返回默认渠道
     */

    public static List<Integer> parseShareTypes(String shareTypes) {
        List<Integer> types=new ArrayList<>();
        if(!TextUtils.isEmpty(shareTypes)){
            String[] type=shareTypes.split(",");
            for(String str:type){
                types.add(judgeType(str));
            }
            return types;
        }
        // A null or empty input gets this fixed default of six channels instead of an empty list.
        return new ArrayList<Integer>(){{
            add(100);
            add(101);
            add(200);
            add(201);
            add(300);
            add(1000);
        }};
    }

    /**
     * Unknown names fall back to 100, including tokens with spaces such as " qq". For example,
     * "weixin_ring,qq" parses to [101, 200].
     */
    public static Integer judgeType(String str){
        switch (str){
            case "weixin_ring":
                return 101;
            case "qq":
                return 200;
            case "qzone":
                return 201;
            case "sina":
                return 300;
            case "copy":
                return 1000;
            case "password":
                return 400;
            case "poster":
                return 500;
            case "download":
                return 10000;
        }
        return 100;
    }

    /**
     * 根据不同的第三方,解析不同的分享对象
     */
    public static ShareBuilder parseTarget(ShareBean shareBean) {
        // Every ShareBean is mapped the same way; no channel-specific fields are set here.
        ShareBuilder builder = new ShareBuilder()
                .setTitle(shareBean.getTitle())
                .setDescription(shareBean.getContent())
                .setTextOrWebUrl(shareBean.getUrl())
                .setThumb(shareBean.getImage());

        return builder;
    }

}
