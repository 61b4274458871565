/*
 * Shows the stored profile of the logged-in user and lets the nickname, intro and invited code be
 * edited and saved. Tapping the nickname or intro, or the invited row while no invited code is
 * stored, opens EditActivity with an edit type. onActivityResult then rereads the stored value
 * into the label. The title-bar tick posts the user id, nickname and stored intro to setUserInfo,
 * plus the invited code after an invited-code edit. isSaveSuccess and isNeedSetInvitedCode link
 * the save reply with finish, which drops a stored invited code that was entered here but never
 * saved.
 */
package com.bralazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.ab.view.titlebar.AbTitleBar;
import com.albevo.xifan.R;
import com.bralazo.base.BaseActivity;
import com.bralazo.utils.UserInfoUtil;

import org.json.JSONObject;

public class UserProfileActivity extends BaseActivity {

    protected static final String TAG = "UserNickNameActivity";
    /**
     * Set to this in onCreate; used by the click listeners and the request callbacks.
     */
    private Activity context;

    @AbIocView(id = R.id.headview)
    ImageView headview;
    @AbIocView(id = R.id.tv_nick)
    TextView tv_nick;
    @AbIocView(id = R.id.tv_sex)
    TextView tv_sex;
    @AbIocView(id = R.id.tv_sign)
    TextView tv_sign;
    @AbIocView(id = R.id.relative_invited)
    RelativeLayout relative_invited;
    @AbIocView(id = R.id.tv_my_invite)
    TextView tv_my_invite;
    @AbIocView(id = R.id.tv_invited)
    TextView tv_invited;

    ImageView iv_savenickname;

    /**
     * Set only when the server answers with code "000000"; finish reads it.
     */
    private boolean isSaveSuccess = false;
    /**
     * Set when EditActivity returns the invited result. It makes saveNickName send invitedCode and
     * arms the cleanup in finish.
     */
    private boolean isNeedSetInvitedCode = false;

    /**
     * Sends the nickname and intro in one POST, and the invited code too when isNeedSetInvitedCode
     * is set. The callbacks show a progress dialog from onStart until onFinish.
     */
    private void saveNickName(String userNickName, String userSign, String invitedCode) {
        AbRequestParams params = new AbRequestParams();
        params.put("userId", UserInfoUtil.getValue(context, "id"));
        params.put("nickName", userNickName);
        params.put("userIntro", userSign);
        if (isNeedSetInvitedCode)
            params.put("invitedCode", invitedCode);

        abHttpUtil.post("http://www.clipshare.example/happyshow/appBackUser/setUserInfo", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Code "000001" shows a dialog saying the nickname is taken, "000000" marks
                    // success and "300001" shows the server's msg. Any other code, or a reply that
                    // is not a JSON object with code and msg, shows nothing.
                    if (code.equals("000001")) {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("修改失败")
                                .setContentText("用户昵称已经存在了！").show();
                    } else if (code.equals("000000")) {
                        isSaveSuccess = true;
                        Toast.makeText(UserProfileActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (code.equals("300001")) {
                        Toast.makeText(UserProfileActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
                AbDialogUtil.showProgressDialog(context, 0, "正在查询...");
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A failed request only shows the error text; isSaveSuccess stays false.
                AbToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");
                AbDialogUtil.removeDialog(context);
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // If an invited code was entered on this screen and the save did not report success, the
        // stored "invited_token" is removed on leaving, whether by the back button or any other
        // finish call.
        if (!isSaveSuccess && isNeedSetInvitedCode) {
            AbSharedUtil.remove(context, "invited_token");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.userprofile_activity);
        this.context = this;
        AbTitleBar mAbTitleBar = this.getTitleBar();
        View rightView = LayoutInflater.from(this).inflate(R.layout.tick, null);
        mAbTitleBar.addRightView(rightView);
        mAbTitleBar.setTitleText(R.string.userprofile);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
        //返回
        mAbTitleBar.getLogoView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String headPic = UserInfoUtil.getValue(context, "userPicUrl");
        abImageLoader.display(headview, headPic);
        // The stored "reg_time" value is shown in tv_sex.
        String regTime = UserInfoUtil.getValue(context, "reg_time");
        tv_sex.setText(regTime);
        String nickName = UserInfoUtil.getValue(context, "nick_name");
        tv_nick.setText(nickName);
        tv_nick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit type is sent both as an extra and as the request code;
                // onActivityResult, however, dispatches on the result code.
                Intent intent = new Intent(context, EditActivity.class);
                intent.putExtra("editType", EditActivity.NICK);
                UserProfileActivity.this.startActivityForResult(intent, EditActivity.NICK);
            }
        });
        String userSign = UserInfoUtil.getValue(context, "user_intro");
        // An empty intro shows a placeholder, which also keeps the label non-empty for the save
        // check below.
        if (TextUtils.isEmpty(userSign)) {
            userSign = "这个人很懒，什么也没写";
        }
        tv_sign.setText(userSign);
        tv_sign.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditActivity.class);
                intent.putExtra("editType", EditActivity.SIGN);
                UserProfileActivity.this.startActivityForResult(intent, EditActivity.SIGN);
            }
        });
        iv_savenickname = (ImageView) rightView.findViewById(R.id.iv_savenickname);
        iv_savenickname.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = tv_nick.getText().toString();
                String userSign = tv_sign.getText().toString();
                // The check uses the label texts, but the intro sent is the stored "user_intro"
                // rather than the label, so the placeholder is never sent.
                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(userSign)) {
                    saveNickName(nickName, UserInfoUtil.getValue(context, "user_intro"), tv_invited.getText().toString());
                }
            }
        });
        // Shows the user's own "invite_token", which is separate from the "invited_token" handled
        // by bindCode.
        tv_my_invite.setText(UserInfoUtil.getValue(this, "invite_token"));


        bindCode();
    }

    private void bindCode() {
        // With no stored invited code, the row opens the invited editor; once a code exists, the
        // row is made unclickable and only displays it.
        String invitedCode = UserInfoUtil.getValue(this, "invited_token");
        if (TextUtils.isEmpty(invitedCode)) {
            relative_invited.setClickable(true);
            relative_invited.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditActivity.class);
                    intent.putExtra("editType", EditActivity.INVITED);
                    UserProfileActivity.this.startActivityForResult(intent, EditActivity.INVITED);
                }
            });
        } else {
            relative_invited.setClickable(false);
            tv_invited.setText(invitedCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, which EditActivity is expected to set to the edit
        // type. The new value is read back from stored user info, and codes matching none of the
        // three are ignored.
        if (resultCode == EditActivity.NICK) {
            tv_nick.setText(UserInfoUtil.getValue(context, "nick_name"));
        } else if (resultCode == EditActivity.SIGN) {
            tv_sign.setText(UserInfoUtil.getValue(context, "user_intro"));
        } else if (resultCode == EditActivity.INVITED) {
            // At this point the code is stored only locally. It is sent on the next tick press,
            // and finish removes it if that save has not succeeded.
            isNeedSetInvitedCode = true;
            tv_invited.setText(UserInfoUtil.getValue(context, "invited_token"));
        }
    }
}
