// Stand-in for the Umeng share and third-party sign-in SDK (no network).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialService {

    public interface AuthListener {
        void onComplete(SHARE_MEDIA platform, Map<String, String> account);
    }

    public interface ShareListener {
        void onComplete(SHARE_MEDIA platform, boolean success);
    }

    public static class ShareContent {
        public final String title, text, url, imageUrl;
        public SHARE_MEDIA platform;

        public ShareContent(String title, String text, String url, String imageUrl) {
            this.title = title;
            this.text = text;
            this.url = url;
            this.imageUrl = imageUrl;
        }
    }

    private static final String[] NAMES = {"微信", "微信朋友圈", "QQ", "新浪微博"};
    private static SocialService instance;
    public static final List<ShareContent> shared = new ArrayList<ShareContent>();

    public static SocialService get(Context context) {
        if (instance == null) {
            instance = new SocialService();
        }
        return instance;
    }

    /**
     * Unlike the real SDK, no platform sign-in or network is used: the account is made from
     * ANDROID_ID and the listener is called at once.
     */
    public void login(Activity activity, SHARE_MEDIA platform, AuthListener listener) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = "0";
        }
        String prefix = platform == SHARE_MEDIA.QQ ? "qq_" : platform == SHARE_MEDIA.SINA ? "wb_" : "wx_";
        Map<String, String> account = new HashMap<String, String>();
        account.put("openId", platform.name() + "_" + id);
        account.put("nickName", prefix + id.substring(0, Math.min(6, id.length())));
        account.put("picUrl", "");
        listener.onComplete(platform, account);
    }

    /**
     * Sends nothing; it only stores the content in the static shared list and always reports
     * success.
     */
    public void share(Activity activity, SHARE_MEDIA platform, ShareContent content, ShareListener listener) {
        content.platform = platform;
        shared.add(content);
        if (listener != null) {
            listener.onComplete(platform, true);
        }
    }

    public void openShareBoard(final Activity activity, final ShareContent content, final ShareListener listener,
                               final SHARE_MEDIA... platforms) {
        String[] items = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            items[i] = NAMES[platforms[i].ordinal()];
        }
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(activity, platforms[which], content, listener);
            }
        }).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
