package com.bralerix.model.app;

import com.google.gson.annotations.SerializedName;

/**
 * The content server's answer envelope: errorCode 0 when the call succeeded, else the server's
 * message; the call's data.
 */
public class ResultData<T> {
    @SerializedName("errCode")
    public int errorCode;
    @SerializedName("errMessage")
    public String errorMsg;
    public T data;
}
