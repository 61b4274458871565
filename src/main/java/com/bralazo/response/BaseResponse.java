package com.bralazo.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;

    public String getCode() {
        return code;
    }
}
