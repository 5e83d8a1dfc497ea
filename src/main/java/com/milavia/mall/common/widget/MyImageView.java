/*
 * Image view that loads local files, URLs or IImageView beans through Glide, applying one shared
 * RequestOptions whenever one has been configured. The config methods create that options object
 * on first use and add transforms to it, so they must run before a load call to affect it. Beans
 * also carry a width and height that are passed to the AutoSizeImageView superclass for sizing.
 * Wrap-content measurements are scaled by the device screen scale, read once at construction.
 * fixedWidth and fixedHeight pin one dimension and set the other to wrap content.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.service.MyService;
import com.milavia.widget.image.AutoSizeImageView;

import java.io.File;

public class MyImageView extends AutoSizeImageView {

  /**
   * Scale type restored before each URL or bean load; kept in sync by the setScaleType override.
   */
  private ImageView.ScaleType mNormalScaleType;

  private RequestOptions mRequestOptions;

  /**
   * Last bean that passed the empty check; a null or empty bean leaves the previous one here.
   */
  private IImageView imageView;

  /**
   * Stays 1 until initViews reads the device service's scale.
   */
  private double mScreenScale = 1;

  public MyImageView(Context context) {
    super(context);
    initViews(context);
  }

  public MyImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public MyImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  private void initViews(Context context) {
    mNormalScaleType = getScaleType();

    mScreenScale = MyService.getDeviceService().getScreenScale();
  }

  /**
   * An empty path is ignored. A non-empty path is loaded as a File, with the shared options if
   * set.
   */
  public void setImagePath(String imagePath) {
    if (TextUtils.isEmpty(imagePath)) {
      return;
    }
    if (mRequestOptions != null) {
      Glide.with(getContext()).load(new File(imagePath)).apply(mRequestOptions).into(this);
    } else {
      Glide.with(getContext()).load(new File(imagePath)).into(this);
    }
  }

  public RequestOptions configRequestOptions(RequestOptions requestOptions) {
    mRequestOptions = requestOptions;
    return requestOptions;
  }

  /**
   * Creates the shared options on first use, then adds this single transform to them.
   */
  public RequestOptions configTransformation(BitmapTransformation transformation) {
    if (mRequestOptions == null) {
      mRequestOptions = new RequestOptions();
    }

    return mRequestOptions.transform(transformation);
  }

  public RequestOptions configTransformations(BitmapTransformation... transformation) {
    if (mRequestOptions == null) {
      mRequestOptions = new RequestOptions();
    }

    return mRequestOptions.transforms(transformation);
  }

  public RequestOptions getRequestOptions() {
    if (mRequestOptions == null) {
      mRequestOptions = new RequestOptions();
    }
    return mRequestOptions;
  }

  /**
   * An empty or null URL goes to setDefaultImage, which has an empty body, so the current drawable
   * stays.
   */
  public void setImageUrl(String imageUrl) {
    if (TextUtils.isEmpty(imageUrl)) {
      setDefaultImage();
      return;
    }

    if (mNormalScaleType != null) {
      super.setScaleType(mNormalScaleType);
    }

    if (mRequestOptions == null) {
      Glide.with(getContext()).load(imageUrl).into(this);
    } else {
      Glide.with(getContext()).load(imageUrl).apply(mRequestOptions).into(this);
    }
  }

  /**
   * A bean's URL is loaded only when non-empty. Its size is passed on only when both sides are
   * non-zero; for example, 1080 by 720 calls setSizeScale(1080, 720), while 0 in either side skips
   * sizing.
   */
  public <T extends IImageView> void setImageBean(T iImageView) {
    if (iImageView == null || iImageView.isEmpty()) {
      setDefaultImage();
      return;
    }

    this.imageView = iImageView;

    if (mNormalScaleType != null) {
      super.setScaleType(mNormalScaleType);
    }

    if (!TextUtils.isEmpty(iImageView.getUrl())) {
      if (mRequestOptions == null) {
        Glide.with(getContext()).load(iImageView.getUrl()).into(this);
      } else {
        Glide.with(getContext()).load(iImageView.getUrl()).apply(mRequestOptions).into(this);
      }
    }

    int realWidth = iImageView.getWidth();
    int realHeight = iImageView.getHeight();

    if (realWidth != 0 && realHeight != 0) {
      setSizeScale(realWidth, realHeight);
    }
  }

  public void setDefaultImage() {
  }

  /**
   * Records each new scale type as the one to restore before later loads.
   */
  @Override
  public void setScaleType(ImageView.ScaleType scaleType) {
    super.setScaleType(scaleType);
    mNormalScaleType = getScaleType();
  }

  @Override
  public void reMeasureViewBothMatch(
      int widthMeasureSpec, int heightMeasureSpec, int measureWidth, int measureHeight) {
    super.reMeasureViewBothMatch(widthMeasureSpec, heightMeasureSpec, measureWidth, measureHeight);
  }

  @Override
  public void reMeasureViewBothWarp(int widthMeasureSpec, int heightMeasureSpec, int realWidth, int realHeight) {
    super.reMeasureViewBothWarp(widthMeasureSpec, heightMeasureSpec, realWidth, realHeight);

    // Example: a 100 by 50 real size at scale 1.5 is re-measured as 150 by 75. Non-positive sizes
    // keep the superclass measurement.
    if (realWidth > 0 && realHeight > 0) {
      realWidth = (int) Math.round(realWidth * mScreenScale);
      realHeight = (int) Math.round(realHeight * mScreenScale);
      super.reMeasuredDimension(realWidth, realHeight);
    }
  }

  /**
   * 测量真实大小的方案
   */
  public static double measureRealSize2Double(int size) {
    return size * (MyService.getDeviceService().getScreenScale());
  }

  /**
   * 测量真实大小的方案
   */
  public static float measureRealSize2Float(int size) {
    return size * (MyService.getDeviceService().getScreenScale());
  }

  /**
   * 测量真实大小的方案
   */
  public static int measureRealSize2Int(int size) {
    // The cast truncates; for example, 7 at scale 1.5 gives 10.5, which becomes 10.
    return (int) (size * (MyService.getDeviceService().getScreenScale()));
  }

  public void fixedHeight(int height) {
    MLog.d("竖图：锁定高度" + height);
    // Existing params are edited in place, so a parent-specific subtype such as
    // FrameLayout.LayoutParams is kept. Plain ViewGroup params are created only when none exist.
    ViewGroup.LayoutParams layoutParams = super.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
    } else {
      layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      layoutParams.height = height;
    }
    super.setLayoutParams(layoutParams);
  }

  public void fixedWidth(int width) {
    MLog.d("横图：锁定宽度" + width);
    ViewGroup.LayoutParams layoutParams = super.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      layoutParams.width = width;
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    super.setLayoutParams(layoutParams);
  }

  /**
   * Bean contract for setImageBean: isEmpty gates loading, getUrl is the Glide source, and a 0
   * width or height means no sizing.
   */
  public interface IImageView {
    int getWidth();

    int getHeight();

    String getTitle();

    String getUrl();

    boolean isEmpty();
  }
}
