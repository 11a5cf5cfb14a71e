/*
 * Stand-in for com.tencent.aai.exception.ClientException of Tencent Cloud's real-time speech
 * recognition SDK: a failure on the client side (credentials, microphone).
 */
package com.tencent.aai.exception;

public class ClientException extends Exception {
    private final int code;

    public ClientException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ClientException{code=" + code + ", message='" + getMessage() + "'}";
    }
}
