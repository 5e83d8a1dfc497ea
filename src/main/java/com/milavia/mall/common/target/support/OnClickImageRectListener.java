/*
 * Opens an image browser from a click, passing each image's URL along with the on-screen rectangle
 * of its thumbnail so the browser can start from where the image sits. onClick gathers the URLs
 * from the image beans and the rectangles from the image views, then hands both lists to
 * ImageBrowserHelper at the current position. It does nothing when either list is empty, or when
 * their sizes differ. A view whose drawable is null yields no rectangle, so one such view makes
 * the sizes differ. setPosition can retarget the start index after construction.
 */
package com.milavia.mall.common.target.support;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.milavia.base.library.library.imagebrowser.ImageBrowserHelper;
import com.milavia.base.library.library.imagebrowser.bean.ImageBrowserBean;
import com.milavia.mall.common.base.bean.ImageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnClickImageRectListener implements View.OnClickListener {

    private final List<ImageBean> imageBeans;

    private final List<ImageView> imageViews;

    private int position;

    public OnClickImageRectListener(ImageBean imageBean, ImageView imageView) {
        imageBeans = new ArrayList<>();
        imageBeans.add(imageBean);
        imageViews = new ArrayList<>();
        this.imageViews.add(imageView);
        this.position = 0;
    }

    public OnClickImageRectListener(List<ImageBean> imageBeans, ImageView[] imageViews, int position) {
        this.imageBeans = imageBeans;
        // Arrays.asList returns a fixed-size list backed by the given array, so later writes to
        // array elements are seen here.
        this.imageViews = Arrays.asList(imageViews);
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final List<String> urlList = getUrls();
        final List<Rect> rectList = getRects();
        if (urlList == null || urlList.isEmpty() || rectList == null || rectList.isEmpty()) {
            return;
        }

        // URLs and rectangles are paired by index in parseByUrl, so a mismatch (for example three
        // URLs but two views with drawables) cancels the browser rather than pairing wrong
        // entries.
        if (urlList.size() != rectList.size()) {
            return;
        }

        ArrayList<ImageBrowserBean> imageBrowserBeans = ImageBrowserHelper.parseByUrl(urlList, rectList);
        ImageBrowserHelper.startImageBrowser(v.getContext(), imageBrowserBeans, position);
    }

    private List<String> getUrls() {
        if (imageBeans != null && !imageBeans.isEmpty()) {
            List<String> urlList = new ArrayList<>(imageBeans.size());
            for (ImageBean imageBean : imageBeans) {
                urlList.add(imageBean.getUrl());
            }

            return urlList;
        }

        return null;
    }

    private List<Rect> getRects() {
        if (imageViews != null && !imageViews.isEmpty()) {
            // 获取imageView的位置，起始点
            List<Rect> mSmallRectList = new ArrayList<>(imageViews.size());
            for (ImageView imageView : imageViews) {
                // Views with no drawable are dropped here, which shortens the list and trips the
                // size check in onClick.
                Rect rect = getDrawableBoundsInView(imageView);
                if(rect != null) {
                    mSmallRectList.add(rect);
                }
            }

            return mSmallRectList;
        }

        return null;
    }

    /**
     * Starts from the view's global visible rectangle, shifts it by the image matrix translation,
     * and sizes it by the drawable bounds times the matrix scale. For example, a visible rect at
     * (100, 200), translation (10, 20), scale 0.5 and a 400x300 drawable give left 110, top 220,
     * right 310 and bottom 370.
     */
    public Rect getDrawableBoundsInView(ImageView imageView) {
        Drawable d  = imageView.getDrawable();
        if (d == null)
            return null;
        Rect bounds = d.getBounds();
        if (bounds == null)
            return null;
        Rect boundsInView = new Rect();
        imageView.getGlobalVisibleRect(boundsInView);// returns false if not currently attached to a window or View is not visible
        Matrix imgMatrix = imageView.getImageMatrix();
        // If the matrix is null, v stays all zeros, so there is no shift and both scales fall back
        // to 1 below.
        float[] v = new float[9];
        if (imgMatrix != null) {
            imgMatrix.getValues(v); // translate x and y
            boundsInView.left = boundsInView.left + (int)v[2];
            boundsInView.top = boundsInView.top +(int)v[5];
        }
        // A zero scale entry is treated as 1, so the drawable's own width and height are used
        // unscaled.
        boundsInView.right =(int)(boundsInView.left + bounds.width() * (v[0]==0?1:v[0]));
        boundsInView.bottom = (int) (boundsInView.top + bounds.height() * (v[4]==0?1:v[4]));

        return boundsInView;
    }
}
