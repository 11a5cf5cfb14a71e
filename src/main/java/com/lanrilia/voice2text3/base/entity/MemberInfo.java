/*
 * Holds one member's account record as parsed from a JSON string by objectFromData: identity,
 * login history, VIP expiry and remaining uses, member type and flags, and contact details. Gson
 * fills each field from the JSON key of the same name. Every member is a plain get or set with no
 * checks, so values arrive exactly as the server sent them.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/**
 * 会员信息
 */
@Keep
public class MemberInfo {
    private String loginName;//登录名称
    private String userName;//用户名
    private String appMemberId;//会员id
    private String appCode;//平台代码
    private String password;//密码
    /**
     * The expiry and the other dates below are kept as unparsed Strings, so any comparison with
     * the current time has to parse them first.
     */
    private String vipExpirationTime;//会员到期时间
    /**
     * This is the only numeric field. A missing key leaves it 0, which reads the same as no
     * remaining uses.
     */
    private long vipUsageCount;//剩余会员使用次数
    /**
     * Type, flag, status and delete flag are code Strings, not numbers or enums, so a test such as
     * "2".equals(getMemberType()) is needed. An absent key gives null, which matches none of the
     * listed codes.
     */
    private String memberType;//会员类型("1":游客,"2":会员)
    /**
     * This String is passed through unchanged; nothing here generates or validates it.
     */
    private String deviceUniqueCode;//设备唯一码
    private String memberFlag;//会员标记(( "0":普通用户,"1":内部用户)
    private String avatar;//头像
    private String phonenumber;//手机号码
    private String sex;//性别
    private String status;//状态("0":停用,"1":正常)
    private String delFlag;//删除标志("0":存在,"1":删除)
    private String loginIp;//最后登陆IP
    private String loginDate;//最后登陆时间
    private String pwdUpdateDate;//密码最后更新时间
    private String email;//邮箱

    /**
     * Returns a new instance built from str by Gson().fromJson. It never updates an existing instance.
     */
    public static MemberInfo objectFromData(String str) {
        return new Gson().fromJson(str, MemberInfo.class);
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppMemberId() {
        return appMemberId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public String getEmail() {
        return email;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMemberFlag() {
        return memberFlag;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getPassword() {
        return password;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getPwdUpdateDate() {
        return pwdUpdateDate;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipExpirationTime() {
        return vipExpirationTime;
    }

    public long getVipUsageCount() {
        return vipUsageCount;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppMemberId(String appMemberId) {
        this.appMemberId = appMemberId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeviceUniqueCode(String deviceUniqueCode) {
        this.deviceUniqueCode = deviceUniqueCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMemberFlag(String memberFlag) {
        this.memberFlag = memberFlag;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPwdUpdateDate(String pwdUpdateDate) {
        this.pwdUpdateDate = pwdUpdateDate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipExpirationTime(String vipExpirationTime) {
        this.vipExpirationTime = vipExpirationTime;
    }

    /**
     * Accepts any long, negative values included; no floor at 0 is applied here.
     */
    public void setVipUsageCount(long vipUsageCount) {
        this.vipUsageCount = vipUsageCount;
    }
}
