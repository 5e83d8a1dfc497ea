/*
 * Fluent wrapper over a Luban.Builder that collects media sources and compression settings and
 * then launches compression. Each setter forwards to the builder created in the private
 * constructor and returns this, so calls can be chained. start must come last, and the listener
 * set before it receives the results.
 */
package com.milavia.base.library.library.gallery;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.InputStreamProvider;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * <p class="note">压缩图片</p>
 */
public final class CompressBuilder {
    /*########################## constant ##########################*/
    /*########################## attribute ##########################*/
    private Luban.Builder mBuilder;
    /**
     * Log tag for the empty-path message in add(String).
     */
    private final String TAG = "CompressBuilder";
    /*########################## extend-method ##########################*/
    /*########################## under-line-start ##########################*/
    //////////////////////////// android ////////////////////////////
    //////////////////////////// user interface ////////////////////////////

    /**
     * 压缩图片/视频构造工具.
     *
     * @param context
     * @return
     */
    public static CompressBuilder from(Context context) {
        return new CompressBuilder(context);
    }

    /*########################## under-line-over ##########################*/
    /*########################## method-start ##########################*/

    /**
     * 传入需要压缩的媒体文件.
     *
     * @param file
     * @return
     */
    public CompressBuilder add(File file) {
        if (mBuilder != null) {
            mBuilder.load(file);
        }
        return this;
    }

    /**
     * An empty or null path is logged and skipped instead of being passed to Luban.
     */
    public CompressBuilder add(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.d(TAG, "压缩文件路径不能为空！");
            return this;
        }
        if (mBuilder != null) {
            mBuilder.load(path);
        }
        return this;
    }

    public CompressBuilder add(Uri uri) {
        if (mBuilder != null) {
            mBuilder.load(uri);
        }
        return this;
    }

    /**
     * list must not be null; an empty list changes nothing.
     */
    public <T> CompressBuilder add(List<T> list) {
        if (list.isEmpty()) {
            return this;
        }

        // Each element is routed to the matching add overload by its runtime type, so a mixed list
        // of paths, Files and Uris works.
        for (T item : list) {
            if (item instanceof String) {
                add((String) item);
            } else if (item instanceof File) {
                add((File) item);
            } else if (item instanceof Uri) {
                add((Uri) item);
            } else {
                // When this throws, the elements before the bad one have already been loaded.
                throw new IllegalArgumentException("传入的类型错误，必须是文件路径、File、URI！");
            }
        }
        return this;
    }

    /**
     * Private, so callers outside this class cannot add streams; only the public overloads feed
     * the builder.
     */
    private void add(InputStreamProvider inputStreamProvider) {
        if (mBuilder != null) {
            mBuilder.load(inputStreamProvider);
        }
    }

    /**
     * 经历压缩之后，结果存放的目录.
     *
     * @param targetDir
     * @return
     */
    public CompressBuilder setTargetDir(String targetDir) {
        if (mBuilder != null) {
            mBuilder.setTargetDir(targetDir);
        }
        return this;
    }

    /**
     * 重命名.
     *
     * @param onRenameListener
     * @return
     */
    public CompressBuilder setRenameListener(OnRenameListener onRenameListener) {
        if (mBuilder != null) {
            mBuilder.setRenameListener(onRenameListener);
        }
        return this;
    }

    /**
     * 监听回调.
     *
     * @param onCompressListener
     * @return
     */
    public CompressBuilder setCompressListener(OnCompressListener onCompressListener) {
        if (mBuilder != null) {
            mBuilder.setCompressListener(onCompressListener);
        }
        return this;
    }

    /**
     * 允许Alpha.
     *
     * @param focusAlpha
     * @return
     */
    public CompressBuilder setFocusAlpha(boolean focusAlpha) {
        if (mBuilder != null) {
            mBuilder.setFocusAlpha(focusAlpha);
        }
        return this;
    }

    /**
     * 小于此大小的文件不压缩.
     *
     * @param size
     * @return
     */
    public CompressBuilder ignoreBySize(int size) {
        if (mBuilder != null) {
            // Forwarded to Luban's ignoreBy, whose size is in KB; CommonGallery passes 100.
            mBuilder.ignoreBy(size);
        }
        return this;
    }

    /**
     * 过滤需要压缩的文件.
     *
     * @param predicate
     * @return
     */
    public CompressBuilder filter(CompressionPredicate predicate) {
        if (mBuilder != null) {
            // Files that the predicate rejects are skipped by compression.
            mBuilder.filter(predicate);
        }
        return this;
    }

    /**
     * 执行压缩.
     */
    public void start() {
        // Compresses everything added and set so far. Results and errors reach the listener given
        // to setCompressListener.
        mBuilder.launch();
    }

    /**
     * 构造图片压缩工具.
     *
     * @param context
     */
    private CompressBuilder(Context context) {
        // Luban.with needs a context. The resulting builder lives as long as this wrapper.
        this.mBuilder = Luban.with(context);
    }

    /*########################## method-over ##########################*/
    /*########################## tool-method-start ##########################*/
    /*########################## tool-method-over ##########################*/
}
