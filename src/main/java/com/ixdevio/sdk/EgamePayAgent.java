/*
 * Implements PayInterface on top of EgamePay. payment packs the item code and description into the
 * parameter map that EgamePay.pay reads, and posts the call onto the main thread. The listener
 * shows a toast and reports the outcome to Unity through UnityTestActivity.returnBack: 2000 on
 * success and 4000 on failure or cancel, keyed by the item code. init must run first so EgamePay
 * is initialised and mActivity is set.
 */
package com.ixdevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.ixdevio.bangbangzombie.UnityTestActivity;

import java.util.HashMap;
import java.util.Map;

public class EgamePayAgent implements PayInterface{

	private final static String TAG = "Unity.EgamePay";
	
	private Activity mActivity = null;				// Activity
	
	public void init(Activity act, Context ctx) {
		Log.d(TAG,"init");
		mActivity = act;
		EgamePay.init(mActivity);
	}

	public void payment(String item,String desc) {
		UnityTestActivity.printLog(TAG, "payment start. Item = " + item);
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", item); //购买道具代码
		payParams.put("toolsDesc", desc);
		Pay(payParams);
	}
	
	/**
	 * 开始支付
	 * @param payParams 支付参数
	 * toolsAlias 购买道具代码
	 * toolsDesc 商品说明
	 */
	private void Pay(final HashMap<String, String> payParams){

		 // Posting to the main looper lets payment be called from any thread while EgamePay.pay
		 // and the toasts run on the UI thread.
		 new Handler(Looper.getMainLooper()).post(new Runnable() {  
		        @Override  
		        public void run() { 
					EgamePay.pay(mActivity, payParams, new EgamePayListener() {
								
										@Override
										public void payFailed(Map<String, String> params, int errorInt) {
											Toast.makeText(mActivity, "支付失败：错误代码："+errorInt, Toast.LENGTH_SHORT).show();
											// The item is read from the map captured at payment
											// time, not from the params the SDK hands back.
											UnityTestActivity.returnBack("4000",  payParams.get("toolsAlias"));
										}
								
										@Override
										public void paySuccess(Map<String, String> params) {
											Toast.makeText(mActivity, "支付成功 : toolsAlias", Toast.LENGTH_SHORT).show();
											UnityTestActivity.returnBack("2000",  payParams.get("toolsAlias"));
										}
									
										@Override
										public void payCancel(Map<String, String> params) {
											Toast.makeText(mActivity, "支付已取消", Toast.LENGTH_SHORT).show();
											UnityTestActivity.returnBack("4000",  payParams.get("toolsAlias"));
										}
			
								});
								
		        }  });

	}
}
