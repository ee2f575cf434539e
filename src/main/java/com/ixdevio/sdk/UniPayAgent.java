/*
 * Implements PayInterface with the dcLoader Utils SDK. init starts the SDK. Each payment stores
 * the item code, counts the attempt and posts a pay call with the code zero-padded to three
 * digits. PayResultListener turns the SDK's flag into a 2000 or 4000 report to Unity keyed by the
 * stored code. It retries once through the activity when the first attempt fails with the
 * parameter-error message.
 */
package com.ixdevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ixdevio.bangbangzombie.UnityTestActivity;
import com.unicom.dcLoader.Utils;

public class UniPayAgent implements PayInterface{

	private final static String TAG = "Unity.UniPayAgent";
	
	private Activity mActivity = null;				// Activity
	private Context mContext = null;				// Context

	private String mPayCode = "";
	/**
	 * Counts payment calls over the agent's lifetime; the retry rule below only fires while it is
	 * 1.
	 */
	private int mPayCount = 0;

	public void init(Activity act,Context ctx) {
		Log.d(TAG,"init");
		mActivity = act;
		mContext = ctx;
		initPayment();
	}

	public String initPayment()
	{
		Log.d(TAG, "initPayment() start");
		// 初始化联通计费
		Utils.getInstances().initSDK(mContext, 0);
		UnityTestActivity.printLog(TAG, "initPayment success");
		return "";
	}

	public void payment(String pay, String intro) {
		UnityTestActivity.printLog(TAG, "payment start. Item1 = " + pay);
		this.mPayCode = pay;
		this.mPayCount++;
		
		 new Handler(Looper.getMainLooper()).post(new Runnable() {  
		        @Override  
		        public void run() {  
					// Example: item 7 is sent as 007.
					String sItemID = zeroPadding(pay, 3);	// 3: 表示计费代码为3位
					UnityTestActivity.printLog(TAG, "payment start. Item2 = " + sItemID);
					// 启动联通计费
					Utils.getInstances().pay(mActivity, sItemID, new PayResultListener());
		        }  
		     }); 
	}
	
	public class PayResultListener implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, String error) {
			UnityTestActivity.printLog(TAG, "paycode:" + paycode + " flag:" + flag + " error:" + error + " mPayCode:" + UniPayAgent.this.mPayCode);
					// Flags 9, 1 and 15 all count as success; flags other than these, 2 and 3 are
					// only logged.
					if (flag == 9 || flag == 1 || flag == 15){
						Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
						UnityTestActivity.returnBack("2000", UniPayAgent.this.mPayCode);
					}else if (flag == 2 ) {
					//第一次支付即参数错误时，重新发起一次支付
					if (UniPayAgent.this.mPayCount == 1 && error.equals("参数错误"))
					{
						((UnityTestActivity)mActivity).payment(UniPayAgent.this.mPayCode,"");
					}
					else
					{
						Toast.makeText(mActivity, "支付失败 " + error, Toast.LENGTH_SHORT).show();
						// Reached on any later failure, including the retried attempt. Going back
						// through the activity's payment bumps mPayCount to 2 when this agent is
						// the activity's mPay.
						UnityTestActivity.returnBack("4000", UniPayAgent.this.mPayCode);
					}
						
					}else if (flag == 3 ) {
						Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
						UnityTestActivity.returnBack("4000",  UniPayAgent.this.mPayCode);
					}
		}
	}

	/**
	 * Same padding as MMPayAgent.zeroPadding: trims, then left-pads with zeros to width, leaving
	 * longer values uncut.
	 */
	public static String zeroPadding(String str, int width) {
		str = str == null ? "" : str;
		String sTemp = str.trim();
		if (sTemp.length() < width) {
			for (int i = sTemp.length(); i < width; i++) {
				sTemp = "0" + sTemp;
			}
		}
		else
		{
			return sTemp;
		}
		return sTemp;
	}
}
