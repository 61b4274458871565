package com.bralazo.utils;

import android.app.Activity;

import com.umeng.socialize.SocialService;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ThirdSharedUtil {

    private static ThirdSharedUtil instance;
    private SocialService socialService;
    private SocialService.ShareContent shareContent;

    public static synchronized ThirdSharedUtil getInstance() {
        if (instance == null) {
            instance = new ThirdSharedUtil();
        }
        return instance;
    }

    public void init(Activity activity) {
        socialService = SocialService.get(activity);
    }

    public void setShareContent(String title, String content, String url, String picUrl) {
        shareContent = new SocialService.ShareContent(title, content, url, picUrl);
    }

    /**
     * 打开分享面板：微信、朋友圈、QQ、微博
     */
    public void addCustomPlatforms(Activity activity) {
        socialService.openShareBoard(activity, shareContent, null, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
    }
}
