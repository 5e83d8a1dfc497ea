/*
 * Handles one local video in two steps. httpRequestVideoAuth asks the app server for upload
 * credentials (VideoId, UploadAddress, UploadAuth). httpUploadToAliYun then sends the file through
 * the VOD upload client and supplies those credentials when the upload starts. Both constructors
 * set uploadAfterAuth to true, so a successful auth that returns both id and auth starts the
 * upload by itself. The path constructor reads the file name, size and pixel dimensions. toCache
 * and parseByCache save and restore a subset of fields as JSON.
 */
package com.milavia.mall.common.upload_news.bean;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.milavia.mall.common.common.BaseApplication;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.upload_news.listener.OnVideoUploadListener;
import com.milavia.util.util.file.FileSizeUtils;

import java.io.File;
import java.util.TreeMap;

public class VideoBean extends BaseUploadBean{

    /**
     * Log tag used by the upload callbacks.
     */
    private final String TAG = "common";

    /**
     * Created on the first httpUploadToAliYun call and reused after that.
     */
    private VODUploadClientImpl uploadClient;
    private OnVideoUploadListener.OnVideoAuthListener videoAuthListener;
    private OnVideoUploadListener.OnVideoUpload2AliYunListener upload2AliYunListener;

    // 视频地址鉴权完成后，是否自动上传到阿里云服务器
    public boolean uploadAfterAuth;

    public String mVideoPath;
    public String mVideoFileName;
    public long mVideoFileSize;
    public int mVideoWidth;
    public int mVideoHeight;

    // 阿里云上传凭证
    public String mVideoId;
    public String mVideoUploadAddress;
    public String mVideoUploadAuth;

    public String title;
    public String desc;


    /**
     * No file check happens here. Path, size and dimensions stay at defaults until they are set
     * directly or through parseByCache.
     */
    public VideoBean(){
        uploadAfterAuth = true;
    }

    public VideoBean(String videoPath){
        uploadAfterAuth = true;
        mVideoPath = videoPath;
        File file = new File(mVideoPath);
        if(! file.exists()){
            // A missing file throws before any metadata is read.
            throw new NullPointerException("视频文件不存在！");
        }
        // Title and description both default to the file name, and both go to the VOD client as
        // metadata.
        title = desc = mVideoFileName = file.getName();
        mVideoFileSize = FileSizeUtils.getFileSize(file);
        if(mVideoFileSize == 0){
            // Falls back to File.length() when FileSizeUtils reports 0.
            mVideoFileSize = file.length();
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try{
            media.setDataSource(mVideoPath);
            String sWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String sHeight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // If a dimension is missing, parseInt throws and the catch keeps whatever was parsed.
            // Example: width "1280" with missing height gives width 1280 and height 0.
            mVideoWidth = Integer.parseInt(sWidth);
            mVideoHeight = Integer.parseInt(sHeight);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            try {
                // The retriever is released on every path, including failed parsing.
                media.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnVideoAuthListener(OnVideoUploadListener.OnVideoAuthListener listener) {
        this.videoAuthListener = listener;
    }

    public void setOnUpload2AliYunListener(OnVideoUploadListener.OnVideoUpload2AliYunListener listener) {
        this.upload2AliYunListener = listener;
    }

    public boolean hasAuth() {
        // Only id and auth are checked; the upload address is not.
        return (!TextUtils.isEmpty(mVideoId) && !TextUtils.isEmpty(mVideoUploadAuth));
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public String getVideoFileName() {
        return mVideoFileName;
    }

    public long getVideoFileSize() {
        return mVideoFileSize;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public String getVideoId(){
        return mVideoId;
    }

    public String getVideoUploadAddress() {
        return mVideoUploadAddress;
    }

    public String getVideoUploadAuth() {
        return mVideoUploadAuth;
    }

    public void httpRequestVideoAuth(){
        // Name and size go to the server as parameters of a GET request.
        final TreeMap<String, Object> map = new TreeMap<>();
        map.put("filename", mVideoFileName);
        map.put("filesize", mVideoFileSize);
        new HttpRequest.Builder()
                .setParameters(map)
                .setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String tag, ResponseResultBean resultBean) {
                        JSONObject data = resultBean.getData();
                        mVideoUploadAddress = data.getString("UploadAddress");
                        mVideoId = data.getString("VideoId");
                        mVideoUploadAuth = data.getString("UploadAuth");
                        if(videoAuthListener != null){
                            videoAuthListener.onVideoAuthSucceed(VideoBean.this);
                        }
                        // The upload starts only with both credentials present and the flag on.
                        // Otherwise the caller must call httpUploadToAliYun.
                        if(hasAuth() && uploadAfterAuth){ // 自动上传视频
                            httpUploadToAliYun();
                        }
                        return false;
                    }

                    @Override
                    public void onComplete(String tag) {
                        // The listener hears about completion apart from onVideoAuthSucceed, which
                        // runs only in onSuccess.
                        super.onComplete(tag);
                        if(videoAuthListener != null){
                            videoAuthListener.onVideoAuthComplete(VideoBean.this);
                        }
                    }
                })
                .setUrl("upload/main.html?do=getVideoAuth")
                .builder()
                .httpGet();
    }

    public void httpUploadToAliYun(){
        if(uploadClient == null){
            uploadClient = new VODUploadClientImpl(BaseApplication.getContext());
        }
        VodInfo info = new VodInfo();
        info.setTitle(title);
        info.setDesc(desc);
        // The file is queued with title and description before the client is initialised with the
        // callback and started.
        uploadClient.addFile(mVideoPath, info);
        uploadClient.init(new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);
                Log.d(TAG,"视频上传成功");
                if(upload2AliYunListener != null){
                    upload2AliYunListener.onVideoUploadSucceed(VideoBean.this,info);
                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String errorCode, String errorMsg) {
                super.onUploadFailed(info, errorCode, errorMsg);
                Log.d(TAG,"视频上传失败："+errorMsg);
                if(upload2AliYunListener != null){
                    upload2AliYunListener.onVideoUploadFailed(VideoBean.this,info,errorCode,errorMsg);
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                super.onUploadProgress(info, uploadedSize, totalSize);
                Log.d(TAG,"视频正在上传："+uploadedSize+"/"+totalSize);
                if(upload2AliYunListener != null){
                    upload2AliYunListener.onVideoUploadProgress(VideoBean.this,info,uploadedSize,totalSize);
                }
            }

            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();
            }

            @Override
            public void onUploadRetry(String code, String msg) {
                super.onUploadRetry(code, msg);
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                super.onUploadStarted(info);
                // Credentials are attached per file as its upload starts. They come from the auth
                // request, so without it the upload starts with null values.
                uploadClient.setUploadAuthAndAddress(info,mVideoUploadAuth,mVideoUploadAddress);
            }
        });
        // Upload runs inside the client, and results arrive only through the callback above.
        uploadClient.start();
    }

    /**
     * Only path, dimensions and video id are stored. A bean restored from this has no upload auth,
     * so hasAuth returns false until the auth request runs again.
     */
    public String toCache(){
        final JSONObject json = new JSONObject();
        json.put("path",mVideoPath);
        json.put("width",mVideoWidth);
        json.put("height",mVideoHeight);
        json.put("video_id",mVideoId);
        return json.toJSONString();
    }

    public void parseByCache(JSONObject json){
        // A null object leaves every field unchanged.
        if(json != null){
            mVideoPath = json.getString("path");
            // getIntValue gives 0 for a missing width or height.
            mVideoWidth = json.getIntValue("width");
            mVideoHeight = json.getIntValue("height");
            mVideoId = json.getString("video_id");
        }
    }

}
