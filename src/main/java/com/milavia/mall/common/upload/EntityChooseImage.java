/*
 * A chosen photo that can upload itself and tracks its upload state. The state is 1 while waiting,
 * 5 while uploading, 3 on success, 2 on failure, and -1 for bundled drawable entries. setState
 * also refreshes the text shown for the state. startUpload sends the base file under uploadKey,
 * together with any extra files and parameters, and reports start, progress, success and failure
 * to postResult. On success the response fields fill successInfo, and its aid is what the manager
 * gathers. postResult must be set before startUpload for any events to be delivered.
 */
package com.milavia.mall.common.upload;

import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpUploadCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityChooseImage extends EntityPhotoInfo {


    public static final int STATUS_OTHER = -1;
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_SUCCEED = 3;
    public static final int STATUS_UPLOADING = 5;
    private int state = 1;
    private String uploadKey = "file";
    private OnImageUploadListener postResult;
    private String stateStr = "等待上传";
    private int progress = 0;
    private long upLoadedSize = 0;
    private long fileSize = 0;
    private EntityChooseImage.SuccessInfo successInfo;
    private int drawableResource = 0;
    private boolean isLocalResource = false;
    private String httpUrl = "";
    /**
     * Keys are compared by reference here. When merged into the TreeMap at upload, keys with equal
     * text collapse to one, and a key equal to uploadKey replaces the base file.
     */
    private Map<String, File> fileMap = new IdentityHashMap();
    private TreeMap<String, Object> uploadParam;

    /**
     * Leaves uploadParam and successInfo null, so addParam, getAid and setInfo need one of the
     * other constructors.
     */
    public EntityChooseImage() {
    }

    public EntityChooseImage(String path) {
        super(path);
        this.uploadParam = new TreeMap();
        this.successInfo = new EntityChooseImage.SuccessInfo("", "", "");
        this.setState(1);
        this.setIsLocalResource(false);
    }

    /**
     * A drawable entry has an empty path and state -1. Because isLocalResource is true, it never
     * needs upload and cannot be deleted.
     */
    public EntityChooseImage(int drawableResource) {
        super("");
        this.uploadParam = new TreeMap();
        this.successInfo = new EntityChooseImage.SuccessInfo("", "", "");
        this.setState(-1);
        this.setDrawableResource(drawableResource);
        this.setIsLocalResource(true);
    }

    public void setPostResult(OnImageUploadListener postResult) {
        this.postResult = postResult;
    }

    public void addParam(String key, String value) {
        this.uploadParam.put(key, value);
    }

    public void addFile(String key, String path) {
        if (this.fileMap != null) {
            this.fileMap.put(key, new File(path));
        }

    }

    /**
     * The base constructor calls this override before successInfo is assigned, which is why the
     * null check is needed. Clearing aid removes the image from getUploadedAids until it is
     * uploaded again.
     */
    public void setPath(String path) {
        super.setPath(path);
        if (this.successInfo != null) {
            this.successInfo.aid = "";
        }

    }

    public boolean isUploaded() {
        // Only state 3 counts, so failed or waiting images still report that they need upload.
        return this.state == 3;
    }

    public boolean isNeedUpload() {
        return !this.isLocalResource && !this.isUploaded();
    }

    /**
     * An image cannot be deleted while its state is 5 (uploading).
     */
    public boolean isCanDelete() {
        return !this.isLocalResource && this.state != 5;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
        switch(this.state) {
            case -1:
            default:
                this.stateStr = "";
                break;
            case 1:
                this.stateStr = "等待上传";
                break;
            case 2:
                this.stateStr = "上传失败";
                break;
            case 3:
                this.stateStr = "上传成功";
                break;
            case 5:
                // Integer percentage of bytes sent, for example 512 of 2048 bytes gives "25%".
                // Before any byte counts arrive, the generic uploading text is shown.
                if (this.upLoadedSize > 0L && this.fileSize > 0L) {
                    this.stateStr = this.upLoadedSize * 100L / this.fileSize + "%";
                } else {
                    this.stateStr = "正在上传";
                }
        }

    }

    public String getStateStr() {
        return this.stateStr;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return this.progress;
    }

    public String getAid() {
        return this.successInfo.aid;
    }

    public void setInfo(JSONObject json) {
        if (null != json) {
            this.successInfo.aid = json.optString("aid");
            this.successInfo.src = json.optString("src");
            this.successInfo.size = json.optString("size");
        }

    }

    public EntityChooseImage.SuccessInfo getSuccessInfo() {
        return this.successInfo;
    }

    public int getDrawableResource() {
        return this.drawableResource;
    }

    public void setDrawableResource(int drawableResource) {
        this.drawableResource = drawableResource;
    }

    public boolean isLocalResource() {
        return this.isLocalResource;
    }

    public void setIsLocalResource(boolean isLocalResource) {
        this.isLocalResource = isLocalResource;
    }

    public void startUpload() {
        // Resets to waiting before reporting start, so a failed image that is retried shows the
        // waiting state again.
        this.setState(1);
        if (this.postResult != null) {
            this.postResult.uploadStart(this.getPath());
        }

        // For this exact path, the start event is reported but no request is made, and the state
        // stays waiting.
        if ("camara_img".equals(super.getPath())) {
            return;
        }

        HttpRequest httpRequest = new HttpRequest.Builder().setUploadCallback( new HttpUploadCallBack() {
            @Override
            public void onProgress(File file, long l, long l1, float v, int i, int i1) {
                // l is the bytes sent and l1 the total, which is why they are passed to uploading
                // in the order (allBytes = l1, currentBytes = l).
                upLoadedSize = l;
                fileSize = l1;
                setState(5);
                // v is scaled by 100, for example 0.25 becomes progress 25.
                setProgress((int) (v * 100f));
                if (postResult != null && i1 > 0 && l > 0) {
                    postResult.uploading(getPath(), l1, l, true);
                }
            }

            @Override
            public boolean onSuccess(String s, ResponseResultBean responseResultBean) {
                try {
                    // The state is set to succeeded before uploadSucceed is called, so the
                    // manager's isAllUploadSucceed already sees this image as done.
                    setState(3);
                    setProgress(100);
                    // The response data is reparsed into an org.json object. If that throws, the
                    // state stays succeeded but the aid stays empty and no success is reported.
                    JSONObject data = new JSONObject(responseResultBean.getData().toJSONString());
                    setInfo(data);
                    if (postResult != null) {
                        postResult.uploadSucceed(getPath(), data);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                return false;
            }
            @Override
            public boolean onError(String s, String s1) {
                // State 2 keeps isNeedUpload true, so a later startUpload on the manager can pick
                // this image again.
                setState(2);
                dealBug("上传失败：" + s1);
                return false;
            }

            @Override
            public void onCancel(String s) {
                // A cancel reports a failure message but leaves the state unchanged.
                dealBug("取消上传");
            }
        })
         //****************************** 在这里设置文件 ***************************//
        .setFileMap(new TreeMap<String, File>(){
            {
                // Sends the base class's file under uploadKey, then the files given to addFile.
                put(uploadKey, EntityChooseImage.super.getFile());
                putAll(fileMap);
            }
        })
        //****************************** 在这里设置参数 ***************************//
        .setParameters(new TreeMap<String, Object>() {
            {
                // Entries from uploadParam are put after this one, so a "type" key there overrides
                // this value.
                put("type", "circle");
                if (uploadParam != null) {
                    putAll(uploadParam);
                }
            }
        })
        .setUrl("upload/main.html")
        .builder();

        httpRequest.upload();
    }

    /**
     * Sends failure and cancel messages to uploadFailed along with the current path.
     */
    private void dealBug(String errorInfo) {
        if (this.postResult != null) {
            this.postResult.uploadFailed(this.getPath(), errorInfo);
        }

    }

    public String getHttpUrl() {
        return this.httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    /**
     * Holds the aid, src and size strings read from the upload response by setInfo.
     */
    public static class SuccessInfo {
        private String aid = "";
        private String src = "";
        private String size = "";

        public SuccessInfo(String aid, String src, String size) {
            this.aid = aid;
            this.src = src;
            this.size = size;
        }

        public String getAid() {
            return this.aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getSrc() {
            return this.src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getSize() {
            return this.size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
