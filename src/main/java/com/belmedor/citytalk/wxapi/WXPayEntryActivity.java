/*
 * Receives WeChat SDK callbacks carrying payment results. onCreate creates the API object and
 * passes it the launching intent, and onNewIntent does the same for later intents; the SDK then
 * calls onResp. Pay responses are handled by result code: success sends a local broadcast, while
 * other codes show a toast, and each of these cases finishes the activity.
 */
package com.belmedor.citytalk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.le.xuanyuantong.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = WXPayEntryActivity.class.getSimpleName();

	/**
	 * Set in onCreate, which runs before any onNewIntent on the same instance.
	 */
	private IWXAPI iwxapi;

	
	/**
	 * Compared against baseResp.errCode in onResp.
	 */
	private static final int PAY_RESULT_SUCCESS = 0;
	
	private static final int PAY_RESULT_CANCELED = -2;
	
	private static final int PAY_RESULT_FAILED = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		iwxapi = WXAPIFactory.createWXAPI( this, "YOUR_WECHAT_APP_ID");
		iwxapi.handleIntent(getIntent(), this);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent instead of the launching one.
		setIntent(intent);
	    iwxapi.handleIntent(intent, this);
	}


	@Override
	public void onReq(BaseReq baseReq) {}


	@Override
	public void onResp(BaseResp baseResp) {
		
		Logger.e(String.format(TAG, "resp = " + baseResp.toString()), "resp = " + baseResp.toString());

		// 5: WeChat pay command type
		if (baseResp.getType() == 5) {
			
			// Responses of any other type are only logged, and the activity stays open.
			String str = "";
			switch (baseResp.errCode) {
			case PAY_RESULT_SUCCESS:
				Intent intent = new Intent();
				intent.setAction("weixin_pay_done");
				// A local broadcast stays inside this app: no other app receives the
				// "weixin_pay_done" action or can send it to the pay screens. Success shows no
				// toast here; a receiver for that action reacts instead.
				intent.setPackage(getPackageName());
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
				
				finish();
				break;

			case PAY_RESULT_CANCELED:
				str = "\u652f\u4ed8\u53d6\u6d88";
				showShortToast(str);
				finish();
				break;

			case PAY_RESULT_FAILED:

				// A failure without an error text falls back to a fixed message.
				if (baseResp.errStr == null) {
					str = "\u8bf7\u91cd\u8bd5";
				} else {
					str = baseResp.errStr;
				}
				showShortToast(str);
				finish();
				break;

			// Any other code shows the same text as a cancel.
			default:
				str = "\u652f\u4ed8\u53d6\u6d88";
				showShortToast(str);
				finish();
				break;
			}
		}
	}

}
