/*
 * Adds no members of its own, so all behavior comes from WXCallbackActivity.
 */
package com.albevo.xifan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


}
