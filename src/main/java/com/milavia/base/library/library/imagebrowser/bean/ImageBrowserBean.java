/*
 * Holds one browsable image: its source, a mode that says which source field counts, a video flag
 * with its link, and the on-screen rectangle (left, top, width, height) that AnimationUtil and
 * BitmapUtils read to shrink or grow the view onto a thumbnail. The bean crosses component
 * boundaries as a Parcelable, so the parcel constructor and writeToParcel must keep one field
 * order. toCompare and toString render the same source prefix but append different fields:
 * identity fields in the first, geometry in the second.
 */
package com.milavia.base.library.library.imagebrowser.bean;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageBrowserBean implements IImageBrowserBean, Parcelable {

    /**
     * Rebuilds beans through the Parcel constructor, so it inherits that constructor's field
     * order.
     */
    public static final Creator<ImageBrowserBean> CREATOR = new Creator<ImageBrowserBean>() {
        @Override
        public ImageBrowserBean createFromParcel(Parcel parcel) {
            return new ImageBrowserBean(parcel);
        }

        @Override
        public ImageBrowserBean[] newArray(int i) {
            return new ImageBrowserBean[i];
        }
    };

    /**
     * Any value other than IMAGE_MODE_PATH or IMAGE_MODE_URI, including 0 on a fresh bean, makes
     * toCompare and toString report the url.
     */
    private int imageMode;
    private Uri uri;
    private String path;
    private String url;
    /**
     * All four rectangle fields at 0 means no rectangle was set, which isAnim reports as false.
     */
    private int left;
    private int width;
    private int top;
    private int height;
    /**
     * Kept as an int so it parcels with writeInt; only exactly 1 makes isVideo() true, though
     * other values are still copied, parceled and printed as they are.
     */
    private int isVideo = 0;// 1  是;
    private String link;// 视频链接

    public ImageBrowserBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: mode, uri, path, url, video flag, link,
     * then left, top, width, height; reordering either side alone shifts every later field.
     */
    public ImageBrowserBean(Parcel parcel) {
        this.imageMode = parcel.readInt();
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());
        this.path = parcel.readString();
        this.url = parcel.readString();
        this.isVideo = parcel.readInt();
        this.link = parcel.readString();
        this.left = parcel.readInt();
        this.top = parcel.readInt();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }

    /**
     * True if any of the four is nonzero, so a rectangle at 0,0 with width 100 still counts as
     * animatable.
     */
    public boolean isAnim() {
        return left != 0 || top != 0 || width != 0 || height != 0;
    }

    /**
     * Omits the rectangle, so the same image shown at two positions yields equal strings; e.g.
     * path mode with "/a.jpg" and no video gives "path:/a.jpg,is_video:0,", and the link is
     * appended only when isVideo() is true.
     */
    public String toCompare() {
        StringBuilder builder = new StringBuilder();
        switch (imageMode) {
            case IMAGE_MODE_PATH:
                builder.append(String.format("path:%s", path));
                break;
            case IMAGE_MODE_URI:
                builder.append(String.format("uri:%s", uri));
                break;
            default:
                builder.append(String.format("url:%s", url));
                break;
        }
        builder.append(",");
        builder.append(String.format("is_video:%s,", isVideo));
        if (isVideo()) {
            builder.append(String.format("link:%s,", link));
        }
        return builder.toString();
    }

    /**
     * Unlike toCompare, carries the rectangle but not the video flag or link.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        switch (imageMode) {
            case IMAGE_MODE_PATH:
                builder.append(String.format("path:%s", path));
                break;
            case IMAGE_MODE_URI:
                builder.append(String.format("uri:%s", uri));
                break;
            default:
                builder.append(String.format("url:%s", url));
                break;
        }
        builder.append(",");
        builder.append(String.format("left:%s,", left));
        builder.append(String.format("top:%s,", top));
        builder.append(String.format("width:%s,", width));
        builder.append(String.format("height:%s", height));
        return builder.toString();
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Maps true to 1 and false to 0, the only values isVideo() distinguishes.
     */
    public void setVideo(boolean isVideo) {
        setIsVideo(isVideo ? 1 : 0);
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public void setImageMode(int imgode) {
        this.imageMode = imgode;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * A null rect leaves the current geometry untouched; width and height come from Rect.width()
     * and Rect.height(), that is right minus left and bottom minus top.
     */
    public void build(Rect rect) {
        if (rect != null) {
            setHeight(rect.height());
            setWidth(rect.width());
            setLeft(rect.left);
            setTop(rect.top);
        }
    }

    /**
     * Field-by-field copy; the Uri and String references are assigned, not cloned, so the copy
     * points at the same objects.
     */
    @Override
    public ImageBrowserBean copy() {
        ImageBrowserBean bean = new ImageBrowserBean();
        bean.setImageMode(imageMode);
        bean.setUrl(url);
        bean.setUri(uri);
        bean.setPath(path);
        bean.setIsVideo(isVideo);
        bean.setLink(link);
        bean.setLeft(left);
        bean.setTop(top);
        bean.setWidth(width);
        bean.setHeight(height);
        return bean;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isVideo() {
        return isVideo == 1;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored and the Uri is written with flags 0; the order here must match
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.imageMode);
        parcel.writeParcelable(this.uri, 0);
        parcel.writeString(this.path);
        parcel.writeString(this.url);
        parcel.writeInt(this.isVideo);
        parcel.writeString(this.link);
        parcel.writeInt(this.left);
        parcel.writeInt(this.top);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }
}
