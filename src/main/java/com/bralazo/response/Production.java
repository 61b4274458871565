package com.bralazo.response;

import java.io.Serializable;

/**
 * 个人中心的作品、喜欢、关注和粉丝条目：用户字段和作品字段
 */
public class Production implements Serializable {
    private String userId;
    private String nickName;
    private String userIntro;
    private String userPicUrl;
    private String videoId;
    private String videoName;
    private String videoPic;
    private String videoUrl;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIntro() {
        return userIntro;
    }

    public void setUserIntro(String userIntro) {
        this.userIntro = userIntro;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
