/*
 * Shows and saves the signed-in user's profile. onCreateView binds the views through initView,
 * fills them with values read through UserInfoUtil and wires the click handlers. The nickname and
 * signature rows open EditActivity for a result, and onActivityResult reloads the matching text
 * from storage when it returns. The save button checks the invite code, then saveNickName posts
 * the nickname and signature to the server through the hosting UserCenterActivity, adding the
 * invite code only while none is bound. A successful save stores the invite code and disables its
 * field, which is the same state bindCode sets on the next creation when a code is stored.
 */
package com.bralazo.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.albevo.xifan.R;
import com.bralazo.activity.EditActivity;
import com.bralazo.activity.FeedBackActivity;
import com.bralazo.activity.UserCenterActivity;
import com.bralazo.utils.UserInfoUtil;

import org.json.JSONObject;

public class UserInfoFragment extends Fragment {
	protected static final String TAG = "UserNickNameActivity";
	/**
	 * Set in onCreateView after initView runs. The click listeners and response callbacks read it
	 * only when they fire, and by then it holds the host activity.
	 */
	private Activity context;

	ImageView headview;
	TextView tv_nick;
	TextView tv_sign;
	TextView tv_sex;
	TextView tv_my_invite;
	EditText tv_invited;
    RelativeLayout relative_invited;
    RelativeLayout relative_nick;
    RelativeLayout relative_sign;
    Button loginOut;
/**
 * Set to true only by a "000000" save response; nothing in this class sets it back.
 */
private boolean isSaveSuccess = false;
	/**
	 * Set when onActivityResult receives EditActivity.INVITED.
	 */
	private boolean isNeedSetInvitedCode = false;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.userprofile_activity,container,false);
		//通过代码方式，修改输入模式,设置Activity窗口,当activity显示时让输入法保持隐藏，并按照需要调整输入法显示空间
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// binding view
		initView(view);
		
		// Assigned after initView has run. The feedback listener bound there reads context at
		// click time, not at binding time, so it sees this value.
		context = getActivity();
		// The registration time stored under "reg_time" is what fills tv_sex.
		String regTime = UserInfoUtil.getValue(context, "reg_time");
		tv_sex.setText(regTime);
		String nickName = UserInfoUtil.getValue(context, "nick_name");
		// 昵称
		tv_nick.setText(nickName);
		// EditActivity.NICK as both request code and editType picks the nickname editor; the
		// signature editor uses SIGN for both.
		relative_nick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, EditActivity.class);
						intent.putExtra("editType", EditActivity.NICK);
						startActivityForResult(intent, EditActivity.NICK);
					}
				});
        String userSign = UserInfoUtil.getValue(context, "user_intro");
        // A null or empty stored signature falls back to a placeholder, so tv_sign starts out
        // non-empty and the save check below does not stop on it.
        if(TextUtils.isEmpty(userSign)){
            userSign = "这个人很懒，什么也没写";
        }
        //个性签名
        tv_sign.setText(userSign);
        relative_sign.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, EditActivity.class);
						intent.putExtra("editType", EditActivity.SIGN);
						startActivityForResult(intent, EditActivity.SIGN);
					}
				});
		loginOut.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button named loginOut saves the profile, and it checks the invite
						// field first. For example, "ab12cd" passes, while "AB12cd" fails the
						// lowercase check and "abc12" fails the length check; both failures end in
						// the toast.
						String nickName = tv_nick.getText().toString();
						String userIntro = tv_sign.getText().toString();
						String invitedCode = tv_invited.getText().toString();
						if (invitedCode.length() == 6
								&& isInvitedCodeFit(invitedCode)) {
							// If either text is empty, nothing is sent and no message is shown.
							if (!TextUtils.isEmpty(nickName)
									&& !TextUtils.isEmpty(userIntro)) {
								// The signature sent is the stored "user_intro", not the tv_sign
								// text, which may be the placeholder.
								saveNickName(nickName, UserInfoUtil.getValue(context, "user_intro"),
										tv_invited.getText().toString());
							}
						} else {

							Toast.makeText(getActivity(), "请输入6位字母或数字组合",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// The user's own code, stored under "invite_token", is kept apart from the code they were
		// invited with, "invited_token", which bindCode handles.
		tv_my_invite.setText(UserInfoUtil.getValue(getActivity(), "invite_token"));
		bindCode();
	return view;
	}

	private void initView(View view) {
		headview = (ImageView) view.findViewById(R.id.headview);
		tv_nick = (TextView) view.findViewById(R.id.tv_nick);
		tv_sign = (TextView) view.findViewById(R.id.tv_sign);
		tv_sex = (TextView) view.findViewById(R.id.tv_sex);
		tv_my_invite = (TextView) view.findViewById(R.id.tv_my_invite);
		tv_invited = (EditText) view.findViewById(R.id.tv_invited);
        relative_invited = (RelativeLayout) view.findViewById(R.id.relative_invited);
        relative_nick = (RelativeLayout) view.findViewById(R.id.relative_nick);
        relative_sign = (RelativeLayout) view.findViewById(R.id.relative_sign);
        loginOut = (Button) view.findViewById(R.id.loginOut);
        view.findViewById(R.id.layout_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FeedBackActivity.class));
            }
        });
	}

	/**
	 * Once a code is stored under "invited_token", the invite field is disabled and shows that
	 * code. With none stored, the field stays editable so a code can be entered.
	 */
	private void bindCode() {
		String invitedCode = UserInfoUtil.getValue(getActivity(), "invited_token");
		if (TextUtils.isEmpty(invitedCode)) {
			tv_invited.setEnabled(true);
		} else {
			tv_invited.setEnabled(false);
			tv_invited.setText(invitedCode);
		}
	}

	/**
	 * 保存用户昵称、签名和邀请码
	 */
	private void saveNickName(final String nickName,final String userIntro,
			final String invited) {

		// These are the form parameters for the POST below, and userId comes from the stored "id".
		// The request goes through the host activity's abHttpUtil, so this fragment must be
		// attached to a UserCenterActivity, or the cast throws ClassCastException.
		AbRequestParams params = new AbRequestParams();
		params.put("userId", UserInfoUtil.getValue(context,
				"id"));
		params.put("nickName", nickName);
        params.put("userIntro", userIntro);
		// A bound code (stored under "invited_token") is not sent again.
		String boundInvitedCode = UserInfoUtil.getValue(context,
				"invited_token");
		// 根据是否成功绑定邀请码，来判断是否发送邀请码给服务器
		if (TextUtils.isEmpty(boundInvitedCode)) {
			params.put("invitedCode", invited);
		}

		((UserCenterActivity)getActivity()).abHttpUtil.post("http://api.example/happyshow/appBackUser/setUserInfo", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						try {
							// A body that is not valid JSON also throws here and lands in the
							// catch.
							JSONObject jsonObject = new JSONObject(content);
							// Either getString throws if its key is missing, which ends in the
							// catch with the failure toast.
							String code = jsonObject.getString("code");
							final String msg = jsonObject.getString("msg");
							// "000001" is the nickname taken, "000000" success.
							if ("000001".equals(code)) {
								new SweetAlertDialog(context,
										SweetAlertDialog.WARNING_TYPE)
										.setTitleText("修改失败")
										.setContentText("用户昵称已经存在了！")
										.show();
							} else if ("000000".equals(code)) {
								// Only this branch records the invite code. The field's text is
								// written under "invited_token" with AbSharedUtil and the field is
								// disabled, whether or not this request carried invitedCode.
								isSaveSuccess = true;
								Toast.makeText(getActivity(), "修改成功",
										Toast.LENGTH_SHORT).show();
								AbSharedUtil.putString(context,
										"invited_token", tv_invited.getText()
												.toString());
								tv_invited.setEnabled(false);
							} else {
								// Any other code shows the server's msg, or the generic failure
								// text when msg is empty.
								String failureString = "修改失败";
								if (!TextUtils.isEmpty(msg)) {
									failureString = msg;
								}
								Toast.makeText(getActivity(),
										failureString, Toast.LENGTH_SHORT)
										.show();
							}

						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onStart() {
						Log.d(TAG, "onStart");
						// A progress dialog stays up for the length of the request; onFinish
						// removes it.
						AbDialogUtil.showProgressDialog(context, 0, "正在查询...");
					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {
						// The error's message becomes the toast text.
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This branches on resultCode, not requestCode. EditActivity.NICK is 0, the same
		// value as Activity.RESULT_CANCELED, so a cancelled edit also reloads the nickname.
		if (resultCode == EditActivity.NICK) {
			tv_nick.setText(UserInfoUtil.getValue(context, "nick_name"));
		}else if (resultCode == EditActivity.SIGN) {
            tv_sign.setText(UserInfoUtil.getValue(context, "user_intro"));
        } else if (resultCode == EditActivity.INVITED) {
			// Records that an invite code came back from the editor and shows the stored
			// "invited_token".
			isNeedSetInvitedCode = true;
			tv_invited
					.setText(UserInfoUtil.getValue(context,
							"invited_token"));
		}
	}

	/**
	 * 邀请码只能由小写字母或数字组成
	 */
	private boolean isInvitedCodeFit(String str) {
		// The whole string must be one or more lowercase letters or digits. An empty string fails
		// because of the +, and "a-1" fails on the hyphen.
		String regex = "^[a-z0-9]+$";
		return str.matches(regex);
	}

}
