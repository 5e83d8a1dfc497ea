/*
 * A plain holder of local user fields, all of them Strings, age and level included, so no number
 * parsing or checking happens here. Getters return exactly what the setters stored.
 */
package com.sytera.android.database.entity;

/**
 * 本地用户信息
 */
public class DBUserBean {
    private String uid;
    private String userName;
    private String nickName;
    private String realName;
    private String userAvatar;
    private String passWord;
    private String phone;
    /**
     * Age is a String like the others and is never computed from birthday here.
     */
    private String age;
    private String sex;
    private String birthday;
    private String level;

    /**
     * Sets nothing, so every field is null until its setter runs.
     */
    public DBUserBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
