/*
 * Stand-in for com.tencent.aai.exception.ServerException of Tencent Cloud's real-time speech
 * recognition SDK: a failure of the recognition service (here: the pocketsphinx run).
 */
package com.tencent.aai.exception;

public class ServerException extends Exception {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ServerException{code=" + code + ", message='" + getMessage() + "'}";
    }
}
