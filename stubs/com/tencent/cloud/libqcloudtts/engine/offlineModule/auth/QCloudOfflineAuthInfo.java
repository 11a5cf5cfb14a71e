/*
 * Stand-in for com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo of
 * Tencent Cloud's text-to-speech SDK: the licence state of its offline engine. The app only names the
 * type in TtsResultListener.onOfflineAuthInfo; only the online mode runs here, so none is ever made.
 */
package com.tencent.cloud.libqcloudtts.engine.offlineModule.auth;

public class QCloudOfflineAuthInfo {
}
