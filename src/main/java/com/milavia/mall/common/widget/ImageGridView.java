/*
 * Lays out a post's images. One image gets a single-image layout sized by its mode; two or more
 * get a grid layout chosen by count, with unused cells left transparent. setBean picks the path,
 * and both loadImage and loadImages first remove all children, so each call replaces the previous
 * content. Each filled cell gets the placeholder background, a center-crop plus rounded-corner
 * transform, and a click listener given the list and its index. The pixel defaults below are
 * recomputed from dp in initView.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.mall.common.R;
import com.milavia.mall.common.android.event.OnClickImageRectListener;
import com.milavia.mall.common.base.bean.ImageBean;
import com.milavia.util.util.ScreenUtils;
import com.milavia.widget.image.transformation.RoundTransformation;

import java.util.List;

public class ImageGridView extends LinearLayout {

  /**
   * Grid layouts keyed by their number of image slots: 1, 3, 4, 6 and 9.
   */
  private final int layoutRes1 = R.layout.common_image_gridview_1_layout;
  private final int layoutRes3 = R.layout.common_image_gridview_3_layout;
  private final int layoutRes4 = R.layout.common_image_gridview_4_layout;
  private final int layoutRes6 = R.layout.common_image_gridview_6_layout;
  private final int layoutRes9 = R.layout.common_image_gridview_9_layout;

  /**
   * Each id array lists its layout's image ids in display order. Its length must equal the slot
   * count passed with it, because loadImages indexes it up to that count.
   */
  private final int[] imageView3Ids =
      new int[] {
          R.id.common_image_grid_view_3_image_1,
          R.id.common_image_grid_view_3_image_2,
          R.id.common_image_grid_view_3_image_3
      };

  private final int[] imageView4Ids =
      new int[] {
          R.id.common_image_grid_view_4_image_1,
          R.id.common_image_grid_view_4_image_2,
          R.id.common_image_grid_view_4_image_3,
          R.id.common_image_grid_view_4_image_4
      };

  private final int[] imageView6Ids =
          new int[] {
                  R.id.common_image_grid_view_6_image_1,
                  R.id.common_image_grid_view_6_image_2,
                  R.id.common_image_grid_view_6_image_3,
                  R.id.common_image_grid_view_6_image_4,
                  R.id.common_image_grid_view_6_image_5,
                  R.id.common_image_grid_view_6_image_6
          };

  private final int[] imageView9Ids =
          new int[] {
                  R.id.common_image_grid_view_9_image_1,
                  R.id.common_image_grid_view_9_image_2,
                  R.id.common_image_grid_view_9_image_3,
                  R.id.common_image_grid_view_9_image_4,
                  R.id.common_image_grid_view_9_image_5,
                  R.id.common_image_grid_view_9_image_6,
                  R.id.common_image_grid_view_9_image_7,
                  R.id.common_image_grid_view_9_image_8,
                  R.id.common_image_grid_view_9_image_9,
          };

  /**
   * Pixel defaults. initView overwrites the first two with 190dp and 70dp.
   */
  private int verticalImageHeight = 380;
  private int horizontalImageMarginEnd = 140;
  /**
   * Upper limit on a single image's height-to-width ratio; taller images are drawn narrower rather
   * than wider.
   */
  private float maxHeightWidthMultiple = 5f;
  private int placeHolderColor = Color.parseColor("#F3F4F5");
  private int radius;

  public ImageGridView(Context context) {
    super(context);
    initView(context);
  }

  public ImageGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Corner radius for every image's RoundTransformation.
    radius = ScreenUtils.dip2px(context, 2);
    verticalImageHeight = ScreenUtils.dip2px(context, 190);
    horizontalImageMarginEnd = ScreenUtils.dip2px(context, 70);
  }

  public void setBean(List<ImageBean> imageBeanList) {
    int size = 0;
    if (imageBeanList != null){
      size = imageBeanList.size();
    }

    // A null or empty list clears the previous images and returns.
    if(size == 0) {
      super.removeAllViews();
      return;
    }

    // Two and three images share the 3-slot layout, five and six share the 6-slot layout, and
    // seven or more use the 9-slot layout.
    if(size == 1) {
      loadImage(imageBeanList.get(0));
    }else if(size == 2) {
      loadImages(imageBeanList,size,layoutRes3,imageView3Ids,3);
    } else if(size == 3) {
      loadImages(imageBeanList,size,layoutRes3,imageView3Ids,3);
    } else if(size == 4) {
      loadImages(imageBeanList,size,layoutRes4,imageView4Ids,4);
    } else if(size == 5) {
      loadImages(imageBeanList,size,layoutRes6,imageView6Ids,6);
    } else if(size == 6) {
      loadImages(imageBeanList,size,layoutRes6,imageView6Ids,6);
    } else {
      // With more than nine images, only the first nine are shown, because loadImages stops at the
      // layout's nine slots.
      loadImages(imageBeanList,size,layoutRes9,imageView9Ids,9);
    }
  }

  /**
   * The id array parameter holds the ids of whichever layout is passed, not only the 9-slot one.
   * Slots at an index of size or more stay in the layout but get a transparent background and no
   * image or listener. For example, five images in the 6-slot layout fill slots 0–4 and leave slot
   * 5 blank.
   */
  public void loadImages(List<ImageBean> imageBeanList,int size, int layoutRes, int[] imageView9Ids,int layoutImageCount) {
    super.removeAllViews();
    super.setOrientation(VERTICAL);
    super.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    // Attaching to this view lets findViewById below find the inflated cells.
    LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    // Every listener receives this same array object, which is fully filled by the time the loop
    // ends.
    MyImageView[] imageViews = new MyImageView[layoutImageCount];
    for (int index = 0; index < layoutImageCount; index++){
      imageViews[index] = findViewById(imageView9Ids[index]);
      if (index < size) {
        imageViews[index].setBackgroundColor(placeHolderColor);
        imageViews[index].configTransformations(new CenterCrop(), new RoundTransformation(radius));
        imageViews[index].setOnClickListener(new OnClickImageRectListener(imageBeanList,imageViews,index));
        imageViews[index].setImageBean(imageBeanList.get(index));
      } else {
        imageViews[index].setBackgroundColor(Color.TRANSPARENT);
      }
    }
  }

  /**
   * The single image uses horizontal, start-top placement. measureSize sets its box before the
   * bean is bound.
   */
  public void loadImage(ImageBean imageBean) {
    super.removeAllViews();
    super.setOrientation(HORIZONTAL);
    super.setGravity(Gravity.START | Gravity.TOP);
    LayoutInflater.from(getContext()).inflate(layoutRes1, this, true);
    FrameLayout frameLayout = findViewById(R.id.common_image_grid_view_1_group);
    MyImageView myImageView = findViewById(R.id.common_image_grid_view_1_image);
    myImageView.configTransformations(new CenterCrop(), new RoundTransformation(radius));
    measureSize(imageBean,myImageView,frameLayout);
    myImageView.setImageBean(imageBean);
    myImageView.setOnClickListener(new OnClickImageRectListener(imageBean,myImageView));
  }

  /**
   * Size mode 2 fixes the height at verticalImageHeight. If the height-to-width ratio is above 5,
   * the width is also fixed at height / 5; for example, a 570px height gives a 114px width.
   * Otherwise the width wraps. Mode 3 and every other mode take the same path: the frame's end is
   * padded by horizontalImageMarginEnd, and the image width matches the parent inside that
   * padding.
   */
  private void measureSize(ImageBean imageBean,MyImageView myImageView,FrameLayout frameLayout) {
    if (imageBean.getSizeMode() == 2) {
      frameLayout.setPadding(0,0,0,0);
      if (imageBean.getHeightWidthRatio() > maxHeightWidthMultiple){
        int width = (int) (verticalImageHeight / maxHeightWidthMultiple);
        myImageView.setLayoutParams(
            new FrameLayout.LayoutParams(width,verticalImageHeight)
        );
      } else {
        myImageView.setLayoutParams(
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,verticalImageHeight)
        );
      }
    } else if (imageBean.getSizeMode() == 3) {
      frameLayout.setPadding(0,0, horizontalImageMarginEnd,0);
      myImageView.fixedWidth(FrameLayout.LayoutParams.MATCH_PARENT);
    } else {
      frameLayout.setPadding(0,0, horizontalImageMarginEnd,0);
      myImageView.fixedWidth(FrameLayout.LayoutParams.MATCH_PARENT);
    }
  }

}
