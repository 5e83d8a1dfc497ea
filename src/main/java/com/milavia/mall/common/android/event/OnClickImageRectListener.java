/*
 * Opens an image browser when clicked, giving it each image's URL along with the on-screen
 * rectangle its picture fills, and starts at the stored position. URLs come from the ImageBean
 * list and rectangles from the ImageView list, matched index by index, so both lists must be in
 * the same order. onClick does nothing when either list is empty. It also does nothing when some
 * view has no drawable, because that view's rectangle is skipped and the two counts no longer
 * match.
 */
package com.milavia.mall.common.android.event;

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

/**
 * 主要的功能是点击图片，之后跳转到图片预览的页面
 */
public class OnClickImageRectListener implements View.OnClickListener {
    private final List<ImageBean> imageBeans;
    private final List<ImageView> imageViews;
    /**
     * Index of the image shown first, which the single-image constructor sets to 0.
     */
    private int position;

    public OnClickImageRectListener(ImageBean imageBean, ImageView imageView) {
        this.imageBeans = new ArrayList<>();
        this.imageBeans.add(imageBean);
        this.imageViews = new ArrayList<>();
        this.imageViews.add(imageView);
        this.position = 0;
    }

    public OnClickImageRectListener(List<ImageBean> imageBeans, ImageView[] imageViews, int position) {
        this.imageBeans = imageBeans;
        // Arrays.asList wraps the array, so the list keeps the array's length and order.
        this.imageViews = Arrays.asList(imageViews);
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        List<String> mUrls = getUrls();
        List<Rect> rectList = getRects();
        if (mUrls == null || mUrls.isEmpty() || rectList == null || rectList.isEmpty() || mUrls.size() != rectList.size()) {
            return;
        }
        ArrayList<ImageBrowserBean> imageBrowserBeans = ImageBrowserHelper.parseByUrl(mUrls, rectList);
        ImageBrowserHelper.startImageBrowser(v.getContext(), imageBrowserBeans, position);
    }

    private List<String> getUrls() {
        if (imageBeans == null || imageBeans.isEmpty()) {
            return null;
        }
        List<String> mUrls = new ArrayList<>(imageBeans.size());
        for (ImageBean imageBean : imageBeans) {
            mUrls.add(imageBean.getUrl());
        }
        return mUrls;
    }

    private List<Rect> getRects() {
        if (imageViews == null || imageViews.isEmpty()) {
            return null;
        }
        List<Rect> rects = new ArrayList<>(imageViews.size());
        for (ImageView imageView : imageViews) {
            Rect rect = getDrawableBoundsInView(imageView);
            // Views without a drawable are left out, which shortens this list so the size check in
            // onClick rejects the click.
            if (rect == null) {
                continue;
            }
            rects.add(rect);
        }
        return rects;
    }

    /**
     * 获取图片的位置
     */
    public Rect getDrawableBoundsInView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        Rect imageBounds = drawable.getBounds();
        if (imageBounds == null) {
            return null;
        }
        int imgWidth = imageBounds.width();
        int imgHeight = imageBounds.height();

        //image leftTop-rightBottom coordinate in ImageView
        Rect boundsRect = new Rect();
        // Starts from the view's visible rectangle in screen coordinates, which the lines below
        // shift and resize using the image matrix.
        imageView.getGlobalVisibleRect(boundsRect);

        // 获得图片矩阵
        Matrix matrix = imageView.getImageMatrix();
        float[] values = new float[9];
        // With a null matrix the array stays all zeros, which means no shift and, through the zero
        // checks below, a scale of 1.
        if (matrix != null) {
            matrix.getValues(values);
        }
        // translation
        boundsRect.left += (int) values[Matrix.MTRANS_X];
        boundsRect.top += (int) values[Matrix.MTRANS_Y];

        // scale
        boundsRect.right = (int) (boundsRect.left + imgWidth * (values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X]));
        boundsRect.bottom = (int) (boundsRect.top + imgHeight * (values[Matrix.MSCALE_Y] == 0 ? 1 : values[Matrix.MSCALE_Y]));
        return boundsRect;
    }
}
