/*
 * Receives the callbacks of the SMS purchase SDK started by MMPayAgent. The init result is wrapped
 * as an INIT_FINISH message for IAPHandler. A billing result shows a toast and is reported to
 * Unity through UnityTestActivity.returnBack, as 2000 for code 1001 and 4000 for any other code,
 * keyed by the returned paycode.
 */
package com.ixdevio.sdk;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixdevio.bangbangzombie.UnityTestActivity;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {
	private final String TAG = "UnityIAPListener";
	
	private UnityTestActivity context;
	private IAPHandler iapHandler;
	
	public IAPListener(Context context, IAPHandler iapHandler) {
		Log.d(TAG, "IAPListener init");
		// The cast requires the given context to be the UnityTestActivity itself; any other
		// Context throws ClassCastException here.
		this.context = (UnityTestActivity)context;
		this.iapHandler = iapHandler;
	}
	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：";
		
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		result += SMSPurchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap payInfo) {
		UnityTestActivity.printLog(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		String paycode = null;
		String tradeID = null;
		// Without payInfo the paycode stays null, so Unity receives 2000&null or 4000&null.
		if (payInfo != null) {
			paycode = (String)payInfo.get("Paycode");
			tradeID = (String)payInfo.get("TradeID");
		}
		
		// 1001: 订购成功
		if(code == 1001){
			Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
			UnityTestActivity.printLog(TAG, "订购成功 = " + code);
			if (paycode != null && paycode.trim().length() != 0) {
				/* 获取交易的计费代码 */
				result += ",Paycode:" + paycode;
			}

			if (tradeID != null && tradeID.trim().length() != 0) {
				/* 获取交易的交易代码 */
				result += ",tradeid:" + tradeID;
			}
			
			UnityTestActivity.returnBack("2000", paycode);
		}
		else
		{
			Toast.makeText(context, "订购失败 : " + SMSPurchase.getReason(code), Toast.LENGTH_SHORT).show();
			UnityTestActivity.printLog(TAG, "订购失败 = " + SMSPurchase.getReason(code));
			result = "订购结果：" + SMSPurchase.getReason(code);
			
			UnityTestActivity.returnBack("4000", paycode);
		}
		
		// The summary built in result only goes to the log. On success it includes any paycode and
		// trade id.
		UnityTestActivity.printLog(TAG, result);
	}
	
	
}
