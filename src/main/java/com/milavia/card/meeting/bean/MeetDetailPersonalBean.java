/*
 * Describes one meeting participant and adapts it to BasePeopleBean. userId serves as the unique
 * value, userName as the title, identityName as the subtitle and userHeadImg as the image, while
 * getLetter returns the stored index letter.
 */
package com.milavia.card.meeting.bean;

import android.text.TextUtils;

import com.milavia.mall.common.widget.choose_people.bean.BasePeopleBean;
import com.milavia.widget.sort.ChineseCharToEn;

public class MeetDetailPersonalBean extends BasePeopleBean {

    private String userHeadImg;//用户头像
    private String identityName;//身份
    private String createTime;//入会时间
    private String userName;//参会用户名称
    private String meetId;//会议id
    private String userId;//用户id
    private String letter;//姓名首字母

    @Override
    public String getUniqueValue() {
        return userId;
    }

    @Override
    public String getLetter() {
        return letter;
    }

    @Override
    public String getTitle() {
        return userName;
    }

    @Override
    public String getSubTitle() {
        return identityName;
    }

    @Override
    public String getImage() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }


    /**
     * Derives the index letter from the first character of userName through ChineseCharToEn and
     * uppercases the result. This must run after setUserName, because it reads the current name. A
     * null or empty name gives "#". substring(0, 1) takes a single UTF-16 unit.
     */
    public void setLetter() {
        if (TextUtils.isEmpty(userName)) {
            letter = "#";
        } else {
            letter = ChineseCharToEn.getFirstLetter(userName.substring(0, 1)).toUpperCase();
        }

    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getIdentityName() {
        return identityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getMeetId() {
        return meetId;
    }

    public String getUserId() {
        return userId;
    }
}
