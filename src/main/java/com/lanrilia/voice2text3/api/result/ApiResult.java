package com.lanrilia.voice2text3.api.result;

import androidx.annotation.Keep;

/** The server's envelope: code ("200" success, "205" login expired), message and data. */
@Keep
public class ApiResult<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
