/*
 * Stand-in for com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizerListener of Tencent
 * Cloud's flash (audio file) recognition SDK: the answer of one recognize call, on the main thread.
 */
package com.tencent.cloud.qcloudasrsdk.filerecognize;

public interface QCloudFlashRecognizerListener {
    /** result: the service's JSON answer (code 0 = success), or null with the exception that stopped it. */
    void recognizeResult(QCloudFlashRecognizer recognizer, String result, Exception exception);
}
