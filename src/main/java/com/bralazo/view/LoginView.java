package com.bralazo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.albevo.xifan.R;
import com.bralazo.utils.UserInfoUtil;
import com.umeng.socialize.SocialService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方登录：选择平台授权后在服务器登录，保存用户信息
 */
public class LoginView implements View.OnClickListener {

    public interface LoginCallBack {
        void loginSuccess();
    }

    /**
     * 服务器字段 -> 本地保存的key
     */
    private static final String[][] USER_KEYS = {{"id", "id"}, {"nickName", "nick_name"},
            {"userPicUrl", "userPicUrl"}, {"userIntro", "user_intro"}, {"inviteToken", "invite_token"},
            {"invitedToken", "invited_token"}, {"regTime", "reg_time"}};

    private Activity activity;
    private LoginCallBack loginCallBack;
    private Dialog dialog;

    public LoginView(Activity activity) {
        this.activity = activity;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public void showLoginDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_login);
        dialog.findViewById(R.id.login_weixin).setOnClickListener(this);
        dialog.findViewById(R.id.login_qq).setOnClickListener(this);
        dialog.findViewById(R.id.login_sina).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        if (v.getId() == R.id.login_qq) {
            platform = SHARE_MEDIA.QQ;
        } else if (v.getId() == R.id.login_sina) {
            platform = SHARE_MEDIA.SINA;
        }
        SocialService.get(activity).login(activity, platform, new SocialService.AuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, Map<String, String> account) {
                login(platform, account);
            }
        });
    }

    private void login(SHARE_MEDIA platform, Map<String, String> account) {
        AbRequestParams params = new AbRequestParams();
        params.put("platform", platform.name());
        params.put("openId", account.get("openId"));
        params.put("nickName", account.get("nickName"));
        params.put("picUrl", account.get("picUrl"));
        AbHttpUtil.getInstance(activity).post("http://www.clipshare.example/happyshow/appBackUser/login", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject result = new JSONArray(content).getJSONObject(0);
                    if (!"000000".equals(result.getString("code"))) {
                        AbToastUtil.showToast(activity, result.optString("msg"));
                        return;
                    }
                    JSONObject user = result.getJSONObject("data");
                    for (String[] key : USER_KEYS) {
                        UserInfoUtil.setValue(activity, key[1], user.isNull(key[0]) ? null : user.getString(key[0]));
                    }
                    if (loginCallBack != null) {
                        loginCallBack.loginSuccess();
                    }
                } catch (JSONException e) {
                    AbLogUtil.e(activity, "login==" + content);
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(activity, "登录失败");
            }
        });
    }

    public void onCallBackResult(int requestCode, int resultCode, Intent data) {
        SocialService.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
