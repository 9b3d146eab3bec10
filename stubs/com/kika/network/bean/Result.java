// Stand-in for the vendor network library's response envelope, which can't be had here: the content
// server's answers come wrapped as {"code": 0, "message": ..., "data": ...}; errorCode and
// errorMessage carry the older form of an error (errCode and errMessage, as the store's calls answer).
package com.kika.network.bean;

import com.google.gson.annotations.SerializedName;

public class Result<T> {
    private int code = -1;
    private String message;
    @SerializedName(value = "errorCode", alternate = {"errCode"})
    private int errorCode = -1;
    @SerializedName(value = "errorMessage", alternate = {"errMessage"})
    private String errorMessage;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
