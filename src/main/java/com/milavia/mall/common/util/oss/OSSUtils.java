/*
 * Uploads a local file to Alibaba Cloud OSS in two steps. upload() posts the path to the app's
 * "ossFile/upload" endpoint, and its success callback stores the returned temporary credentials,
 * bucket, base URL and object key in static fields before calling uploadToOss(). That method reads
 * those fields, builds a client through initOSS() and starts an asynchronous put. The listener
 * then hears progress ticks and, at the end, either the public URL or a failure.
 */
package com.milavia.mall.common.util.oss;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavia.mall.common.common.BaseApplication;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.HzwLog;

import java.util.TreeMap;

public class OSSUtils {

    /**
     * Filled only from the response in upload(); uploadToOss reads them, so it must run after that
     * callback has set them.
     */
    private static String accessKeyId,accessKeySecret,securityToken,bucket,ossUrl,mallKey;

    /**
     * onUploading may fire many times during one upload; each upload then ends with either
     * onUploadSuccess or onUploadFail from the OSS callback.
     */
    public interface onUploadListener{
        void onUploading();
        void onUploadSuccess(String imgUrl);
        void onUploadFail();
    }

    /**
     * filePath does double duty: it is sent as the "fileName" request parameter and later read as
     * the local file to upload.
     */
    public static void upload(String tag,String filePath,onUploadListener onUploadListener) {
        // Only onSuccess is overridden here, so this class calls no listener method when the first
        // request fails.
        new HttpRequest.Builder().setParameters(new TreeMap<String, Object>() {
            {
                put("fileName", filePath);
            }
        }).setHttpCallBack(new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String Tag, ResponseResultBean responseResultBean) {
                // The credentials sit one level down, inside a "data" object within the response
                // data.
                JSONObject jsonObject = responseResultBean.getData();
                accessKeyId=jsonObject.getJSONObject("data").getString("AccessKeyId");
                accessKeySecret=jsonObject.getJSONObject("data").getString("AccessKeySecret");
                securityToken=jsonObject.getJSONObject("data").getString("SecurityToken");
                bucket=jsonObject.getJSONObject("data").getString("bucketName");
                ossUrl=jsonObject.getJSONObject("data").getString("ossUrl");
                mallKey=jsonObject.getJSONObject("data").getString("mallKey");
                // The server's mallKey, not the local file name, becomes the object key, so the
                // server decides where the file is stored.
                uploadToOss(mallKey,filePath,onUploadListener);
                return false;
            }
        }).setUrl("ossFile/upload")
                .builder().httpPost();

    }

    private static void uploadToOss(String objectKey, String filePath,onUploadListener onUploadListener) {
        HzwLog.e("准备上传");
        OSS oss = OSSUtils.initOSS(accessKeyId, accessKeySecret, securityToken);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);
        // Plain concatenation with no separator added: a base of "base/" and a key of "a.jpg" give
        // "base/a.jpg", so the slash must come from one of the two values.
        final String imgUrl = ossUrl + objectKey;


        // The byte counts are not passed on; the listener only learns that progress happened.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                onUploadListener.onUploading();
            }
        });



        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                HzwLog.e("OSS上传成功");
                HzwLog.e(imgUrl);
                onUploadListener.onUploadSuccess(imgUrl);
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
            }

            // Either exception may be null, so each one is checked before it is logged.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());

                }
                // Called after logging whatever errors were present, so every failure path reaches
                // the listener exactly once.
                onUploadListener.onUploadFail();
            }
        });

    }

    /**
     * Builds a new client for each upload, because the STS credentials come fresh from every
     * upload() response.
     */
    private static OSS initOSS(String accessKeyId, String accessKeySecret, String securityToken) {
        // the system property card.oss.endpoint points uploads elsewhere (tests: the server stand-in)
        String endPoint = System.getProperty("card.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");

        // Signs requests with the temporary key pair plus the security token from the server.
        OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyId,
                accessKeySecret, securityToken);

        // With these settings each request gets 15 seconds to connect and 15 seconds of socket
        // time, is retried at most twice, and the client runs no more than five requests at once.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // Socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSS oss=new OSSClient(BaseApplication.getContext(), endPoint, ossCredentialProvider, conf);
        // Turns on SDK logging again each time a client is built.
        OSSLog.enableLog();
        return oss;

    }
}
