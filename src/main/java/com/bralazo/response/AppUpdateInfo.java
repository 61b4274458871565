package com.bralazo.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 当前版本需要加载的补丁列表
 */
public class AppUpdateInfo extends BaseResponse {
    @SerializedName("data")
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        @SerializedName("id")
        private String id;
        @SerializedName("updateUrl")
        private String updateUrl;

        public String getId() {
            return id;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
