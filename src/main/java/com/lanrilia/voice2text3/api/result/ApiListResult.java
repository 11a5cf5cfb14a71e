/*
 * Has the same code and msg as ApiResult, with data typed as a List. It has only getters, and
 * @Keep stops shrinking from removing or renaming it.
 */
package com.lanrilia.voice2text3.api.result;

import androidx.annotation.Keep;

import java.util.List;

/** The envelope whose data is a list. */
@Keep
public class ApiListResult<T> {
    private String code;
    private String msg;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
