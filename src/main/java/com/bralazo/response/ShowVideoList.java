/*
 * Gson response model for a video list, where data is one DataEntity object wrapping videoList, so
 * the items are reached through getData().getVideoList(). Each VideoListEntity carries a video's
 * URL, cover URL, id and play count, plus the poster's id and picture, and has a toString for
 * logging.
 */
package com.bralazo.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowVideoList extends BaseResponse {
    /**
     * This is null if the JSON lacks "data", and the videoList inside may be null too, so guard
     * both levels.
     */
    @SerializedName("data")
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        @SerializedName("videoList")
        private List<VideoListEntity> videoList;

        public void setVideoList(List<VideoListEntity> videoList) {
            this.videoList = videoList;
        }

        public List<VideoListEntity> getVideoList() {
            return videoList;
        }

        public static class VideoListEntity {
            @SerializedName("videoUrl")
            private String videoUrl;
            @SerializedName("userPic")
            private String userPic;
            /**
             * Unlike in ShowVideoDetail, the counts and ids here are int. An absent key leaves 0,
             * and a fractional value such as 12.5 makes Gson's parse fail.
             */
            @SerializedName("playTimes")
            private int playTimes;
            @SerializedName("videoPicUrl")
            private String videoPicUrl;
            @SerializedName("videoId")
            private int videoId;
            @SerializedName("userId")
            private int userId;

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public void setPlayTimes(int playTimes) {
                this.playTimes = playTimes;
            }

            public void setVideoPicUrl(String videoPicUrl) {
                this.videoPicUrl = videoPicUrl;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getUserPic() {
                return userPic;
            }

            public int getPlayTimes() {
                return playTimes;
            }

            public String getVideoPicUrl() {
                return videoPicUrl;
            }

            public int getVideoId() {
                return videoId;
            }

            public int getUserId() {
                return userId;
            }

            @Override
            public String toString() {
                // Joins all six fields into one string. A null string prints as text, for example
                // videoUrl='null', so a missing URL shows up in the output instead of throwing.
                return "VideoListEntity{" +
                        "videoUrl='" + videoUrl + '\'' +
                        ", userPic='" + userPic + '\'' +
                        ", playTimes=" + playTimes +
                        ", videoPicUrl='" + videoPicUrl + '\'' +
                        ", videoId=" + videoId +
                        ", userId=" + userId +
                        '}';
            }
        }
    }
}
