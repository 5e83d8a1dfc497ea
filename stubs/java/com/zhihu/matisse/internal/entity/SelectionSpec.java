// Replacement for the Matisse picker fork (not served): picks pictures or videos from the media store, written from the gallery helpers that call it.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnCropVideoListener;
import com.zhihu.matisse.listener.OnSelectMediaListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.List;
import java.util.Set;

/** the settings of the next pick; MatisseActivity reads them */
public final class SelectionSpec {
    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public boolean countable;
    public boolean autoHideToobar;
    public int orientation;
    public int maxSelectable = 1;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    public List<Filter> filters;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public boolean originalable;
    public int originalMaxSize;
    public int spanCount = 3;
    public float thumbnailScale = 0.5f;
    public boolean onlyOpenCarema;
    public boolean showVideoCheck;
    public OnSelectedListener onSelectedListener;
    public OnCheckedListener onCheckedListener;
    public OnSelectMediaListener onSelectMediaListener;
    public OnCropVideoListener onCropVideoListener;

    public static SelectionSpec getInstance() {
        return instance;
    }

    public static SelectionSpec getCleanInstance() {
        // Fields keep Java defaults besides maxSelectable, spanCount and thumbnailScale, so
        // mediaTypeExclusive starts false, where Matisse's reset makes it true.
        instance = new SelectionSpec();
        return instance;
    }
}
