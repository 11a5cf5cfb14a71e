/*
 * Callbacks a login screen implements so its caller can show a toast from text or a string
 * resource, show and dismiss a waiting dialog, and hand over the LoginInfo after a successful
 * login.
 */
package com.lanrilia.voice2text3.login.view;

import androidx.annotation.Keep;

import com.lanrilia.voice2text3.base.entity.LoginInfo;

import mvp.BaseView;

@Keep
public interface LoginView extends BaseView {
    /**
     * 显示Toast
     */
    void showToast(String message);
    /**
     * 显示Toast
     */
    void showToast(int messageRes);

    /**
     * 显示等待弹窗
     */
    void showLoadingDialog();

    /**
     * 登录成功
     * @param loginInfo 登录信息
     */
    void loginSuc(LoginInfo loginInfo);
    /**
     * 取消等待弹窗
     */
    void cancelLoadingDialog();

}
