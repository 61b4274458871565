/*
 * Gson response model for a video detail request, where data is a list of DataEntity. Each entry
 * carries the video's name, description, URL and cover picture, its counts and times, and the
 * poster's id, nickname and picture. Every DataEntity field is a String, including the counts, and
 * the accessors only read and write fields.
 */
package com.bralazo.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 说明： 获取晒上的作品详情
 */
public class ShowVideoDetail extends BaseResponse {
    /**
     * This is null when the response has no "data" key, and as a list it may also be empty, so
     * check both before reading element 0.
     */
    @SerializedName("data")
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The getters and setters sit before the field declarations; neither Java nor Gson depends
         * on that order.
         */
        public String getVideoDesc() {
            return videoDesc;
        }

        public void setVideoDesc(String videoDesc) {
            this.videoDesc = videoDesc;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        /**
         * 视频描述
         */
        @SerializedName("videoDesc")
        private String videoDesc;
        /**
         * 视频名称
         */
        @SerializedName("videoName")
        private String videoName;

        /**
         * Counts are kept as text: Gson reads a JSON number such as 12 as "12". Parse with
         * Integer.parseInt before any arithmetic, and expect a NumberFormatException for an empty
         * or non-numeric value.
         */
        @SerializedName("commentNum")
        private String commentNum;
        /**
         * createTime and broadcastTime are plain strings, and no format is imposed on them here.
         */
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("playTimes")
        private String playTimes;
        @SerializedName("praiseNum")
        private String praiseNum;
        @SerializedName("shareNum")
        private String shareNum;
        @SerializedName("videoPic")
        private String videoPic;
        @SerializedName("userNickName")
        private String userNickName;
        @SerializedName("broadcastTime")
        private String broadcastTime;
        @SerializedName("userPicUrl")
        private String userPicUrl;
        @SerializedName("videoUrl")
        private String videoUrl;
        /**
         * userId is a String here, while GetComments and ShowVideoList map userId to int, so
         * comparing ids across these models needs a conversion.
         */
        @SerializedName("userId")
        private String userId;

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public void setBroadcastTime(String broadcastTime) {
            this.broadcastTime = broadcastTime;
        }

        public void setShareNum(String shareNum) {
            this.shareNum = shareNum;
        }

        public void setUserPicUrl(String userPicUrl) {
            this.userPicUrl = userPicUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setPlayTimes(String playTimes) {
            this.playTimes = playTimes;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getBroadcastTime() {
            return broadcastTime;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPlayTimes() {
            return playTimes;
        }

        public String getUserId() {
            return userId;
        }
    }
}
