/*
 * Wraps one existing local file for the ordinary upload endpoint and tracks its upload state and
 * result. The constructor checks that the file exists and records its absolute path, name and
 * size. It also sets "file" as the form key and type=circle as the default parameter. startUpload
 * sends a multipart request through HttpRequest. The callback it installs updates the state and
 * stores src, domain_src and size from the response data. It also reports each step, keyed by
 * path, to an optional OnSingleFileUploadListener.
 */
package com.milavia.mall.common.upload_news.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpUploadCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.upload_news.listener.OnSingleFileUploadListener;
import com.milavia.util.util.file.FileSizeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 常规文件上传类（upload/main.html 上传接口）
 */
public class UploadFileBean extends BaseUploadBean {

    private String id;
    /**
     * Absolute path fixed at construction. startUpload rebuilds the File from it and checks again
     * that it exists.
     */
    private final String path;
    private String type;
    private String name;
    private long size;
    private long uploadSize;
    /**
     * Form field name for the file part; it defaults to "file" and must be changed before
     * startUpload to take effect.
     */
    private String uploadKey;
    /**
     * Extra form fields copied into every request. It starts with type=circle, and addParam
     * replaces a value on a duplicate key.
     */
    private final Map<String, String> uploadParam;

    private String url;
    private String domainSrc;
    private String imageSize;

    // 0：未上传，1：上传中，2：上传成功，3：上传失败
    private int state;
    /**
     * Optional. It receives progress, success and failure, each identified by the file's absolute
     * path.
     */
    private OnSingleFileUploadListener fileUploadListener;

    public UploadFileBean(String filePath, String type){
        // Builds a File from the path and chains to the File constructor, so the same existence
        // check applies.
        this(new File(filePath),type);
    }

    public UploadFileBean(File file, String type){
        this(file);
        setType(type);
    }

    public UploadFileBean(File file){
        id = "";
        size = 0;
        uploadSize = 0;
        uploadKey = "file";
        if(file == null || ! file.exists()){
            // A missing or null file throws at once, so no bean exists without a real path.
            throw new NullPointerException("文件不存在！");
        }
        path = file.getAbsolutePath();
        state = 0;
        uploadParam = new HashMap<>();
        uploadParam.put("type","circle");

        this.setName(file.getName());
        // Size is taken from FileSizeUtils when the bean is built and is not refreshed before
        // upload.
        this.setSize(FileSizeUtils.getFileSize(file));
    }

    public void startUpload(){
        if(TextUtils.isEmpty(path)){
            throw new NullPointerException("上传路径不能为空！");
        }
        final File file = new File(path);
        if(! file.exists()){
            throw new NullPointerException("上传文件不存在！");
        }
        // An already uploaded bean is skipped with no request and no listener call. A failed bean
        // (state 3) is sent again.
        if(!isUploadSucceed()){
            setState(1);
            httpUploadFile(file);
        }
    }

    public boolean isUploadSucceed(){
        // Both conditions must hold: state 2 with no src URL still counts as not uploaded, so
        // startUpload would send it again.
        return (!TextUtils.isEmpty(url) && state == 2);
    }

    public boolean isFailed(){
        return state == 3;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDomainSrc(String domainSrc) {
        this.domainSrc = domainSrc;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void addParam(String key, String value) {
        this.uploadParam.put(key,value);
    }

    public void setOnSingleFileUploadListener(OnSingleFileUploadListener listener) {
        this.fileUploadListener = listener;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    public String getUrl() {
        return url;
    }

    public String getDomainSrc() {
        return domainSrc;
    }

    public String getImageSize() {
        return imageSize;
    }

    public int getState() {
        return state;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public Map<String, String> getUploadParam() {
        return uploadParam;
    }

    public OnSingleFileUploadListener getFileUploadListener() {
        return fileUploadListener;
    }

    /**
     * Gives "src" and "size" as the server returned them. Both are null before a successful
     * upload, and "size" is the server's string, not the byte count.
     */
    public JSONObject toJSONObject(){
        final JSONObject json = new JSONObject();
        json.put("src",url);
        json.put("size",imageSize);
        return json;
    }

    protected final void httpUploadFile(final File file){
        // Exactly one file part, keyed by uploadKey.
        final TreeMap<String, File> fileMap = new TreeMap<>();
        fileMap.put(uploadKey, file);
        final TreeMap<String, Object> param = new TreeMap<>();
        // Parameters are copied into a TreeMap, so they go out sorted by key.
        if(!uploadParam.isEmpty()){
            for(String key : uploadParam.keySet()){
                param.put(key,uploadParam.get(key));
            }
        }
        // Callbacks report this captured path, not the File argument that onProgress receives.
        final String uploadPath = file.getAbsolutePath();
        new HttpRequest.Builder()
                .setUploadCallback(new HttpUploadCallBack() {
                    @Override
                    public void onProgress(File file, long uploadSize, long totalSize, float progress, int location, int sum) {
                        // Each progress event sets state 1 again, so a bean in progress always
                        // reads as uploading.
                        setState(1);
                        if (fileUploadListener != null) {
                            fileUploadListener.onSingleProgress(uploadPath, uploadSize, totalSize, progress);
                        }
                    }

                    @Override
                    public boolean onSuccess(String tag, ResponseResultBean resultBean) {
                        // Success is marked before the data is read. src becomes the URL that
                        // isUploadSucceed and toJSONObject rely on.
                        setState(2);
                        JSONObject jsonObject = resultBean.getData();
                        setUrl(jsonObject.getString("src"));
                        setDomainSrc(jsonObject.getString("domain_src"));
                        setImageSize(jsonObject.getString("size"));
                        if (fileUploadListener != null) {
                            fileUploadListener.onSingleSucceed(uploadPath, getUrl(), tag);
                        }
                        return false;
                    }

                    @Override
                    public boolean onError(String tag, String msg) {
                        setState(3);
                        if (fileUploadListener != null) {
                            // The listener tells the outcomes apart by code: 0 means an error
                            // reply and -1 means a cancel. Both leave state 3.
                            fileUploadListener.onSingleFailed(uploadPath, 0, tag);
                        }
                        return false;
                    }

                    @Override
                    public void onCancel(String tag) {
                        setState(3);
                        if (fileUploadListener != null) {
                            fileUploadListener.onSingleFailed(uploadPath, -1, tag);
                        }
                    }
                })
                .setFileMap(fileMap)
                .setParameters(param)
                .setUrl("upload/main.html")
                .builder()
                .upload();
    }
}
