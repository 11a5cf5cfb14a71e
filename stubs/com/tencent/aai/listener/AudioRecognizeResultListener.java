/*
 * Stand-in for com.tencent.aai.listener.AudioRecognizeResultListener of Tencent Cloud's real-time
 * speech recognition SDK: the result callbacks, called on the client's worker threads.
 */
package com.tencent.aai.listener;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

public interface AudioRecognizeResultListener {
    /** An interim text of the segment seq while it is still being spoken. */
    void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    /** The final text of segment seq. */
    void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq);

    /** After a stop: the whole text, every segment's text in order. */
    void onSuccess(AudioRecognizeRequest request, String result);

    void onFailure(AudioRecognizeRequest request, ClientException clientException,
                   ServerException serverException, String response);
}
