/*
 * Builds lists of image beans from URL strings, local file paths or Uri objects, and launches the
 * browser activity with them. The startImageBrowser overloads all lead to the bean-list variant.
 * That variant drops empty input, clamps the start index into range, and packs the list and index
 * into the intent extras under KEY_BEAN_LIST and KEY_BEAN_LIST_POSI. The activity reads the list
 * back through getImageList and the index with the same position key. Each parse method tags its
 * beans with a mode number, and the page fragment uses that number to pick where to load from.
 */
package com.milavia.base.library.library.imagebrowser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavia.base.library.library.imagebrowser.android.ImageBrowserActivity;
import com.milavia.base.library.library.imagebrowser.bean.ImageBrowserBean;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserHelper {

    /**
     * Shared by the launcher and the activity; if one side changes a key, the activity finds no
     * list and finishes at once.
     */
    public static final String KEY_BEAN_LIST = "list";
    public static final String KEY_BEAN_LIST_POSI = "position";

    /**
     * A null or empty URL launches nothing; otherwise the URL is wrapped in a one-element list
     * shown at index 0.
     */
    public static void startImageBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        startImageBrowser(context, new ArrayList<String>() {{
            add(url);
        }}, 0);
    }

    /**
     * No rect list is passed, so build is never called on these beans; a null or empty list parses
     * to null, which the next overload rejects.
     */
    public static void startImageBrowser(Context context, List<String> list, int position) {
        ArrayList<ImageBrowserBean> imageList = parseByUrl(list, null);
        startImageBrowser(context, imageList, position);
    }

    public static void startImageBrowser(Context context, ArrayList<ImageBrowserBean> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Clamps the start index into the list: -3 becomes 0, and 7 with a 5-item list becomes 4.
        position = Math.max(0, position);
        if (position >= list.size()) {
            position = list.size() - 1;
        }

        Intent intent = new Intent(context, ImageBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_BEAN_LIST, list);
        bundle.putInt(KEY_BEAN_LIST_POSI, position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 本地文件路径解析
     */
    public static ArrayList<ImageBrowserBean> parseByPath(
            List<String> list,
            List<Rect> rectList) {

        // Null and empty input both return null rather than an empty list.
        int size = list == null ? 0 : list.size();
        if (size == 0) {
            return null;
        }

        // Rects are applied only when there is exactly one per item; with 3 paths and 2 rects, no
        // item gets a rect, not even the first two.
        boolean enableAnim = (rectList != null
                && rectList.size() == size);

        ArrayList<ImageBrowserBean> beans = new ArrayList<ImageBrowserBean>();
        for (int i = 0; i < size; i++) {
            ImageBrowserBean item = new ImageBrowserBean();
            item.setPath(list.get(i));
            // Mode 2 makes the page fragment load the path as a File.
            item.setImageMode(2);
            if (enableAnim) {
                Rect rect = rectList.get(i);
                item.build(rect);
            }
            beans.add(item);
        }
        return beans;
    }

    /**
     * Url解析
     */
    public static ArrayList<ImageBrowserBean> parseByUrl(
            List<String> list,
            List<Rect> rectList) {

        int size = list == null ? 0 : list.size();
        if (size == 0) {
            return null;
        }

        boolean enableAnim = (rectList != null
                && rectList.size() == size);

        ArrayList<ImageBrowserBean> beans = new ArrayList<ImageBrowserBean>();
        for (int i = 0; i < size; i++) {
            ImageBrowserBean item = new ImageBrowserBean();
            item.setUrl(list.get(i));
            // Mode 3 falls into the fragment's default branch, which loads getUrl.
            item.setImageMode(3);
            if (enableAnim) {
                Rect rect = rectList.get(i);
                item.build(rect);
            }
            beans.add(item);
        }
        return beans;
    }

    /**
     * uri解析
     */
    public static ArrayList<ImageBrowserBean> parseByUri(
            List<Uri> list,
            List<Rect> rectList) {

        int size = list == null ? 0 : list.size();
        if (size == 0) {
            return null;
        }

        boolean enableAnim = (rectList != null
                && rectList.size() == size);

        ArrayList<ImageBrowserBean> beans = new ArrayList<ImageBrowserBean>();
        for (int i = 0; i < size; i++) {
            ImageBrowserBean item = new ImageBrowserBean();
            item.setUri(list.get(i));
            // Mode 1 makes the fragment load getUri.
            item.setImageMode(1);
            if (enableAnim) {
                Rect rect = rectList.get(i);
                item.build(rect);
            }
            beans.add(item);
        }
        return beans;
    }

    /**
     * 数据获取
     */
    public static ArrayList<ImageBrowserBean> getImageList(Intent intent) {
        // Returns null when the intent has no list under the key; the activity treats that the
        // same as an empty list.
        ArrayList<ImageBrowserBean> list = intent.getParcelableArrayListExtra(ImageBrowserHelper.KEY_BEAN_LIST);
        return list;
    }
}
