/*
 * Opens the image browser on click with a list of URLs and a start position. The single-URL
 * constructor wraps one URL at position 0, and a null or empty list makes the click do nothing.
 */
package com.milavia.mall.common.target.support;

import android.view.View;

import com.milavia.base.library.library.imagebrowser.ImageBrowserHelper;

import java.util.ArrayList;
import java.util.List;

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
