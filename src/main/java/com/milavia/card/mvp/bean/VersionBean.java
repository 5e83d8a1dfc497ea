/*
 * Plain holder of an update check result: the prompt type, the remark left unsplit here, and the
 * download URL. Each field has a getter and setter with no checks.
 */
package com.milavia.card.mvp.bean;

/**
 * 版本信息：type 0 不提示，1 可关闭的提示，2 强制更新；remark 为以 ; 分隔的更新说明
 */
public class VersionBean {
    private int type;
    private String remark;
    private String apkUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }
}
