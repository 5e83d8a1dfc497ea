/*
 * Opens an image browser with a list of URLs when the view is clicked, starting at the stored
 * position, and the single-URL constructor shows that one image at position 0.
 */
package com.milavia.mall.common.android.event;

import android.view.View;

import com.milavia.base.library.library.imagebrowser.ImageBrowserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要的功能是点击图片，之后跳转到图片预览的页面
 */
public class OnclickImageListener implements View.OnClickListener {
    private List<String> urls;
    private int position;

    public OnclickImageListener(String url) {
        this.urls = new ArrayList<>();
        this.urls.add(url);
        this.position = 0;
    }

    public OnclickImageListener(List<String> urls, int position) {
        this.urls = urls;
        this.position = position;
    }
    /**
     * The start index is read at click time, so a change made here applies to the next click.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        ImageBrowserHelper.startImageBrowser(v.getContext(), urls, position);
    }
}
