/*
 * Edits one text value, chosen by the "editType" extra as nickname, intro or invite code. The
 * title is set per type. The tick in the title bar trims the text, stores it through UserInfoUtil
 * under a key for that type, sets the type as the result code and finishes. Empty input and a
 * malformed invite code keep the screen open. finish also hides the keyboard.
 */
package com.bralazo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.albevo.xifan.R;
import com.bralazo.utils.UserInfoUtil;

public class EditActivity extends AbActivity {
	private Activity context;
	private EditText et_nickname;
	/**
	 * The type constants double as the result codes given to setResult.
	 */
	public static final int NICK = 0;
		ImageView iv_savenickname;
		// 用户填写名字时，请勿为空，或者过多的空格
	public static final int SIGN = 2;
	public static final int INVITED = 3;
	private int editType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.nickname_activity);
		context = this;
		// A missing extra means NICK. Any unknown value gets the nickname title, and a tick then
		// finishes without storing anything.
		editType = getIntent().getIntExtra("editType", NICK);
		AbTitleBar mAbTitleBar = getTitleBar();
		
		View rightView = LayoutInflater.from(this)
				.inflate(R.layout.tick, null);
		mAbTitleBar.addRightView(rightView);
		switch (editType) {
		case NICK:
			mAbTitleBar.setTitleText(R.string.usernickname);
			break;
		case SIGN:
			mAbTitleBar.setTitleText(R.string.userprofile);
			break;
		case INVITED:
			mAbTitleBar.setTitleText(R.string.invited_title);
			break;
		default:
			mAbTitleBar.setTitleText(R.string.usernickname);
			break;
		}
		mAbTitleBar
				.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.getLogoView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditActivity.this.finish();
			}
		});
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		// The watcher only fires on text changes made after onCreate returns, by which time
		// iv_savenickname has been assigned below.
		et_nickname.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s))
                {
                	iv_savenickname.setClickable(false);
                }else {
                	iv_savenickname.setClickable(true);
				}
            }
        });
			
		iv_savenickname = (ImageView)rightView.findViewById(R.id.iv_savenickname);
			iv_savenickname.setOnClickListener(new View.OnClickListener() {
						@Override
					public void onClick(View v) {
				
						// Leading and trailing spaces are trimmed, so input of only spaces counts
						// as empty and nothing is saved.
						String text = et_nickname.getText().toString()
								.trim();
				if (!TextUtils.isEmpty(text)) {
						switch (editType) {
						case NICK:
							UserInfoUtil.setValue(context, "nick_name",text);
								// The result code equals the type, so the caller can tell which
								// value changed.
								setResult(EditActivity.NICK);
							break;
						case SIGN:
							setResult(EditActivity.SIGN);
							UserInfoUtil.setValue(context, "user_intro",text);
							break;
						case INVITED:
							// The code must be exactly 6 characters that pass isInvitedCodeFit.
							// For example, "ab12cd" is accepted, "AB12CD" fails the lowercase
							// pattern and "abc12" fails on length. A failure shows a toast and
							// returns without finishing.
							if(text.length() == 6 && isInvitedCodeFit(text)){
								
								setResult(EditActivity.INVITED);
								UserInfoUtil.setValue(context, "invited_token",text);
							}else {
								Toast.makeText(EditActivity.this,"请输入6位字母或数字组合",Toast.LENGTH_SHORT).show();
								return;
							}
							break;
						default:
							break;
						}
						
						// Reached for every type once the text is non-empty; the default case
						// stores nothing and sets no result.
						EditActivity.this.finish();
						
					}
			}
		});
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// Timeout is 10000 ms, set on the static shared instance, which each onCreate replaces.
		mAbHttpUtil.setTimeout(10000);
	}
	/**
	 * The whole string must consist of lowercase ASCII letters or digits, at least one character;
	 * the length rule is checked by the caller.
	 */
	private boolean isInvitedCodeFit(String code){
 		String regex= "^[a-z0-9]+$";
		return code.matches(regex);
	}
	@Override
	public void finish() {
		super.finish();
		// Hides the soft keyboard using the window token of the currently focused view, after the
		// screen has been asked to close.
		InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
		    InputMethodManager.HIDE_NOT_ALWAYS);  
	}
	protected static final String TAG = "EditActivity";
	 private static AbHttpUtil mAbHttpUtil = null;
}
