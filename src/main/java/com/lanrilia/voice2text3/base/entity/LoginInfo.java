/*
 * Holds the result of a login, a user name and a token, parsed from JSON by objectFromData.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class LoginInfo {
    private String userName;
    /**
     * The snake_case name must match the JSON key exactly, since Gson maps keys to field names.
     */
    private String app_sso_token;

    public static LoginInfo objectFromData(String str) {
        return new Gson().fromJson(str, LoginInfo.class);
    }

    public String getApp_sso_token() {
        return app_sso_token;
    }

    public String getUserName() {
        return userName;
    }

    public void setApp_sso_token(String app_sso_token) {
        this.app_sso_token = app_sso_token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
