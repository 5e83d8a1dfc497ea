/*
 * Keeps the list of chosen images under a size cap and starts their uploads. It relays each
 * image's upload events to an OnImagesUploadListener. startUpload sets this manager as the
 * callback of the first image that still needs uploading and starts only that image. uploadSucceed
 * then reports allSucceed once no image needs uploading, or onSucceed otherwise. getUploadedAids
 * joins the server ids of the uploaded images.
 */
package com.milavia.mall.common.upload;

import android.text.TextUtils;
import android.util.Log;

import com.milavia.mall.common.widget.MyToast;
import com.milavia.util.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BasicUploadManager implements OnImageUploadListener {

    private OnImagesUploadListener onImagesUploadListener;

    /**
     * setImgSize lowers any value above 9 down to 9.
     */
    private int uploadMaxSize = 9;

    private boolean hasDefault = false;

    //选择的图片列表
    private final List<EntityChooseImage> chooseImages = new ArrayList();

    public BasicUploadManager() {
    }

    public void setOnMoreUpListener(OnImagesUploadListener onImagesUploadListener) {
        this.onImagesUploadListener = onImagesUploadListener;
    }

    public void setImgSize(int size) {
        if (size > 9) {
            size = 9;
        }

        this.uploadMaxSize = size;
    }

    public void setHasDefault(boolean hasDefault) {
        this.hasDefault = hasDefault;
    }

    public void clear() {
        this.chooseImages.clear();
    }

    public boolean isEmpty() {
        return this.chooseImages.isEmpty();
    }

    public int getSize() {
        return this.chooseImages.size();
    }

    public List<EntityChooseImage> getImages() {
        return this.chooseImages;
    }

    /**
     * The list may hold uploadMaxSize + 1 entries before it counts as full. With the default of 9,
     * it is maxed at 10 entries.
     */
    public boolean isMaxed() {
        return this.getSize() >= this.uploadMaxSize + 1;
    }

    /**
     * Duplicates are detected through equalBy, so an image counts as present only if every field
     * serialised by EntityPhotoInfo matches.
     */
    public boolean isExist(EntityPhotoInfo pathInfo) {
        if (this.chooseImages.isEmpty()) {
            return false;
        } else {
            for(int i = 0; i < this.chooseImages.size(); ++i) {
                if (this.chooseImages.get(i).equalBy(pathInfo)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Inserts before the current last entry, so the last entry stays at the end. With 3 entries
     * the new image goes to index 2 and the old last moves to index 3. With none, it goes to index
     * 0.
     */
    public boolean addImage(EntityChooseImage image) {
        int mSize = this.chooseImages.size();
        int position;
        if (mSize == 0) {
            position = 0;
        } else {
            position = mSize - 1;
        }

        return this.addImage(position, image);
    }

    public boolean addImage(int position, EntityChooseImage image) {
        if (!this.isMaxed() && !this.isExist(image)) {
            this.chooseImages.add(position, image);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The toast appears only if the list is already full before adding. Images rejected later,
     * whether for the cap or as duplicates, are skipped without notice.
     */
    public void addImages(List<EntityChooseImage> mList) {
        if (this.isMaxed()) {
            MyToast.getInstance().show("图片数量已达上限");
        } else {
            if (mList != null && !mList.isEmpty()) {
                for (EntityChooseImage image : mList) {
                    this.addImage(image);
                }

            }
        }
    }

    /**
     * position must be below getSize(), because only the lower bound is checked here.
     */
    public void deleteImage(int position) {
        if (!this.chooseImages.isEmpty() && position >= 0) {
            this.chooseImages.remove(position);
        }
    }
    /**
     * If several entries share the path, the last one is removed. If none matches, index stays -1,
     * and the position >= 0 check in deleteImage makes this a no-op.
     */
    public void deleteImage(String path) {
        if (!this.chooseImages.isEmpty()) {
            int index = -1;

            for(int i = 0; i < this.getSize(); ++i) {
                if (path.equals(this.chooseImages.get(i).getPath())) {
                    index = i;
                }
            }

            this.deleteImage(index);
        }
    }

    /**
     * Images without an aid, such as ones not yet uploaded or ones whose path was changed, are
     * left out. For example, aids "12" and "15" give "12,15".
     */
    public String getUploadedAids() {
        if (this.chooseImages.isEmpty()) {
            return "";
        } else {
            List<String> list = new ArrayList();

            for(int i = 0; i < this.getSize(); ++i) {
                if (!TextUtils.isEmpty(this.chooseImages.get(i).getAid())) {
                    list.add(this.chooseImages.get(i).getAid());
                }
            }

            return StringUtils.toString(list, ",");
        }
    }

    public void uploadStart(String path) {
        if (this.onImagesUploadListener != null) {
            this.onImagesUploadListener.onStart(path);
        }

    }

    public void uploadFailed(String path, String error) {
        if (this.onImagesUploadListener != null) {
            this.onImagesUploadListener.onFailed(path, error);
        }

    }

    public void uploading(String path, long allBytes, long currentBytes, boolean isRefresh) {
        Log.d(BasicUploadManager.class.getSimpleName(),"path:"+path);
        if (this.onImagesUploadListener != null) {
            this.onImagesUploadListener.onLoading(path, allBytes, currentBytes);
        }

    }

    public void uploadSucceed(String path, JSONObject result) {
        // The calling image has already set its state to succeeded, so it no longer counts as
        // needing upload in this check.
        if (this.isAllUploadSucceed()) {
            if (this.onImagesUploadListener != null) {
                this.onImagesUploadListener.allSucceed();
            }
        } else {
            if (this.onImagesUploadListener != null) {
                this.onImagesUploadListener.onSucceed(path);
            }
        }
    }

    /**
     * Returns after the first match, so each call starts at most one image. Images further on need
     * another call.
     */
    public void startUpload() {
        if (!this.chooseImages.isEmpty()) {
            int size = this.getSize();

            for(int i = 0; i < size; ++i) {
                if (this.chooseImages.get(i).isNeedUpload()) {
                    this.chooseImages.get(i).setPostResult(this);
                    this.chooseImages.get(i).startUpload();
                    return;
                }
            }

        }
    }

    /**
     * Local resources and images in state 3 count as done. An empty list counts as all succeeded.
     */
    public boolean isAllUploadSucceed() {
        if (this.chooseImages.isEmpty()) {
            return true;
        } else {
            for(int i = 0; i < this.getSize(); ++i) {
                if (this.chooseImages.get(i).isNeedUpload()) {
                    return false;
                }
            }

            return true;
        }
    }

    public int getUploadMaxSize() {
        return this.uploadMaxSize;
    }

}
