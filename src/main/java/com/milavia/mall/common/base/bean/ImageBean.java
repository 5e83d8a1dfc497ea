/*
 * Image description bean holding a url, pixel width and height, and a title. Size text, an
 * orientation mode and aspect ratios are derived from the dimensions. Images are identified by url
 * alone when compared. The bean round-trips through an Android Parcel in the fixed order url,
 * width, height, title.
 */
package com.milavia.mall.common.base.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.base.BaseBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.util.util.ArrayUtils;
import com.milavia.util.util.number.CalculationUtils;

/**
 * 图片信息内容
 */
public class ImageBean extends BaseBean implements MyImageView.IImageView, ArrayUtils.ICompareBean, Parcelable {
    /**
     * 类型-未设定
     */
    public static final int MODE_NONE = 0;
    /**
     * 类型-方形图片
     */
    public static final int MODE_SQUARE = 1;
    /**
     * 类型-竖向图片
     */
    public static final int MODE_VERTICAL = 2;
    /**
     * 类型-横向图片
     */
    public static final int MODE_HORIZONTAL = 3;
    /**
     * 图片链接
     */
    private String url;
    /**
     * 图片宽度
     */
    private int width = 0;
    /**
     * 图片高度
     */
    private int height = 0;
    /**
     * 标题
     */
    private String title;

    /**
     * This is the only declared constructor, so there is no implicit no-argument one. It must read
     * the fields in exactly the order writeToParcel writes them, or values land in the wrong
     * fields.
     */
    protected ImageBean(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        title = in.readString();
    }

    /**
     * Compares by url only, through toCompare, so images that differ in size or title still count
     * as equal. other must be non-null and this url non-null, or a NullPointerException is thrown.
     */
    public boolean equals(ImageBean other) {
        return toCompare().equals(other.toCompare());
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("url", url);
        json.put("width", width);
        json.put("height", height);
        json.put("title", title);
        return json.toString();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * img_url, image and src are aliases that all write url, so whichever is called last wins.
     */
    public void setImg_url(String url) {
        setUrl(url);
    }

    public void setImage(String url) {
        setUrl(url);
    }

    public void setSrc(String url) {
        setUrl(url);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isEmpty() {
        // True for a null or zero-length url; width, height and title are not looked at.
        return TextUtils.isEmpty(getUrl());
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toCompare() {
        return url;
    }

    public String getSize() {
        // Width 800 and height 600 give "800x600"; dimensions that were never set give "0x0".
        return String.format("%sx%s", width, height);
    }

    public int getSizeMode() {
        // Both dimensions must be positive to classify. For example, 800x600 gives
        // MODE_HORIZONTAL, 600x800 gives MODE_VERTICAL and 500x500 gives MODE_SQUARE, while 0x600
        // falls through to MODE_NONE.
        if (width > 0 && height > 0) {
            if (width > height) {
                return MODE_HORIZONTAL;
            } else if (width < height) {
                return MODE_VERTICAL;
            } else {
                return MODE_SQUARE;
            }
        }
        return MODE_NONE;
    }

    public float getWidthHeightRatio() {
        // Width over height through CalculationUtils; getHeightWidthRatio passes the same operands
        // swapped.
        return CalculationUtils.divide(width, height, 2);
    }

    public float getHeightWidthRatio() {
        return CalculationUtils.divide(height, width, 2);
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(title);
    }
}
