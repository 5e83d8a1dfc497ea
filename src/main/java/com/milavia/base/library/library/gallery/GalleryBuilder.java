/*
 * Configures the Matisse media picker and opens it. The constructor resets the shared
 * SelectionSpec through getCleanInstance and fills in defaults. Every setter writes into that same
 * spec, which MatisseActivity reads, so start passes no extras and all setters must be called
 * before start. Building a second GalleryBuilder resets the settings of the first.
 */
package com.milavia.base.library.library.gallery;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnCropVideoListener;
import com.zhihu.matisse.listener.OnSelectMediaListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * <p class="note">图片的构造工具</p>
 */
public final class GalleryBuilder {
    /*########################## constant ##########################*/
    /*########################## attribute ##########################*/
    private final SelectionSpec mSelectionSpec;
    /*########################## extend-method ##########################*/
    /*########################## under-line-start ##########################*/
    //////////////////////////// android ////////////////////////////
    //////////////////////////// user interface ////////////////////////////
    /*########################## under-line-over ##########################*/
    /*########################## method-start ##########################*/

    public static GalleryBuilder from(Set<MimeType> mimeTypes) {
        // The MIME set decides which media the picker lists, e.g. only images for
        // CommonGallery.choosePicture.
        return new GalleryBuilder(mimeTypes);
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MatisseActivity.class);
        // The selection returns to the activity's onActivityResult under requestCode, where
        // CommonGallery's obtain methods can read it.
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        // The fragment's activity serves only as the Intent's context; the result goes to the
        // fragment.
        final Intent intent = new Intent(fragment.getActivity(), MatisseActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /*########################## method-over ##########################*/
    /*########################## tool-method-start ##########################*/
    private GalleryBuilder(Set<MimeType> mimeTypes) {
        mSelectionSpec = SelectionSpec.getCleanInstance();
        mSelectionSpec.mimeTypeSet = mimeTypes;
        // Defaults: images and videos may be mixed, only one media type is shown, the selection is
        // countable, the toolbar auto-hides, and orientation is -1.
        mSelectionSpec.mediaTypeExclusive = false;
        mSelectionSpec.showSingleMediaType = true;
        mSelectionSpec.countable = true;
        mSelectionSpec.autoHideToobar = true;
        mSelectionSpec.orientation = -1;
        // Then the validating setters apply up to 8 items, 4 columns, half-size thumbnails and no
        // original-image option.
        thumbnailScale(0.5f);
        maxSelectable(8);
        spanCount(4);
        originalEnable(false);
    }
    /*########################## tool-method-over ##########################*/


    // Build
    public GalleryBuilder maxSelectable(int maxSelectable) {
        // Values below 1 are rejected, so 0 throws and 1 passes.
        if (maxSelectable < 1)
            throw new IllegalArgumentException("参数值必须大于等于1！");
        // maxSelectable cannot be combined with separate image and video limits already set on the
        // spec.
        if (mSelectionSpec.maxImageSelectable > 0 || mSelectionSpec.maxVideoSelectable > 0)
            throw new IllegalStateException("已设置过此属性：maximageselectable 和 maxvideoselectable！");
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public GalleryBuilder addFilter(Filter filter) {
        // The filter list is created on the first add, and filters accumulate across calls.
        if (mSelectionSpec.filters == null) {
            mSelectionSpec.filters = new ArrayList<>();
        }
        mSelectionSpec.filters.add(filter);
        return this;
    }

    public GalleryBuilder capture(boolean capture) {
        mSelectionSpec.capture = capture;
        return this;
    }

    public GalleryBuilder captureStrategy(CaptureStrategy captureStrategy) {
        mSelectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    public GalleryBuilder originalEnable(boolean originalEnable) {
        mSelectionSpec.originalable = originalEnable;
        return this;
    }

    public GalleryBuilder maxOriginalSize(int maxOriginalSize) {
        // Stored as given, with no range check.
        mSelectionSpec.originalMaxSize = maxOriginalSize;
        return this;
    }

    public GalleryBuilder spanCount(int spanCount) {
        // Column count for the grid; 0 or less throws.
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount 必须大于等于1！");
        }
        mSelectionSpec.spanCount = spanCount;
        return this;
    }

    public GalleryBuilder thumbnailScale(float scale) {
        // The valid range is above 0 up to 1: 0.5 and 1.0 pass, while 0 and 1.2 throw.
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("缩略图和原图的比例值必须是 0.0到1.0之间的浮点值！");
        }
        mSelectionSpec.thumbnailScale = scale;
        return this;
    }

    public GalleryBuilder onlyOpenCamera(boolean only){
        mSelectionSpec.onlyOpenCarema = only;
        return this;
    }

    public GalleryBuilder setOnSelectedListener(OnSelectedListener listener) {
        mSelectionSpec.onSelectedListener = listener;
        return this;
    }

    public GalleryBuilder setOnCheckedListener(OnCheckedListener listener) {
        mSelectionSpec.onCheckedListener = listener;
        return this;
    }

    public GalleryBuilder mediaTypeExclusive(boolean mediaTypeExclusive) {
        // Replaces the constructor's default of false.
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
        return this;
    }

    public GalleryBuilder showVideoCheck(boolean showVideoCheck) {
        mSelectionSpec.showVideoCheck = showVideoCheck;
        return this;
    }

    public GalleryBuilder setOnMediaListener(OnSelectMediaListener listener) {
        mSelectionSpec.onSelectMediaListener = listener;
        return this;
    }

    public GalleryBuilder setCropVideoListener(OnCropVideoListener listener) {
        mSelectionSpec.onCropVideoListener = listener;
        return this;
    }
}
