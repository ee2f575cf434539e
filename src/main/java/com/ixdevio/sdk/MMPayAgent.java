/*
 * Implements PayInterface with the SMS purchase SDK. init reads APPID and APPKEY from the manifest
 * meta-data. Only when both are non-empty does it register them with SMSPurchase and start the SDK
 * with an IAPListener, which later reports billing results to Unity. payment places an order for
 * the stored paycode on the main thread, and purchase is only set on that non-empty path.
 */
package com.ixdevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.ixdevio.bangbangzombie.UnityTestActivity;
import com.unicom.dcLoader.Utils;

import mm.sms.purchasesdk.SMSPurchase;

public class MMPayAgent  implements PayInterface{

	private final static String TAG = "Unity.MMPayAgent";
	
	private Activity mActivity = null;				// Activity
	private Context mContext = null;				// Context

	

	public SMSPurchase purchase;					// 计费
	private String mPaycode;						// 计费代码
	private static String APPID = "";
	private static String APPKEY = "";
	private IAPListener mListener;					// 监听

	public void init(Activity act,Context ctx) {
		Log.d(TAG,"init");
		mActivity = act;
		mContext = ctx;

		//获取APPID
		APPID = getMetaDataValue("APPID").replaceFirst("APPID", "");
		APPKEY = getMetaDataValue("APPKEY");
		Log.d(TAG, "UnityTestActivity　APPID:" + APPID);

		if (!"".equals(APPID) && !"".equals(APPKEY)){
			IAPHandler iapHandler = new IAPHandler(mActivity);
			mListener = new IAPListener(mActivity, iapHandler);
			purchase = SMSPurchase.getInstance();
			// Failures in setAppInfo or smsInit are only printed, so init still returns normally.
			try {
				purchase.setAppInfo(APPID, APPKEY, 1);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				purchase.smsInit(mContext, mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			Log.d(TAG, "UnityTestActivity　APPID is null~");
		}
	}

	public void payment(String pay, String intro) {
		UnityTestActivity.printLog(TAG, "payment start. pay : " + pay);
		this.mPaycode = pay;
		
		 // The posted runnable reads mPaycode when it runs, so the order uses the most recently
		 // stored code.
		 new Handler(Looper.getMainLooper()).post(new Runnable() {  
		        @Override  
		        public void run() {  
					UnityTestActivity.printLog(TAG, "payment start. Looper pay : " + pay);
					MMPayAgent.this.purchase.smsOrder(mActivity, mPaycode, mListener, "MMPay");
		        }  
		     }); 
	}

	//从manifest的meta-data中读取配置值
	private String getMetaDataValue(String name) {
		String value = null;
		PackageManager packageManager = mContext.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null && applicationInfo.metaData != null) {
				value = applicationInfo.metaData.getString(name);
			}

		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		if (value == null) {
			throw new RuntimeException("The name '" + name + "' is not defined in the manifest file's meta data.");
		}
		return value;
	}

	/**
	 * Maps a result flag to Unity: 9 sends 2000, 2 or 3 send 4000, and any other flag is only
	 * logged.
	 */
	public class PayResultListener implements Utils.UnipayPayResultListener{
		public void PayResult(String paycode, int flag, String error) {
			UnityTestActivity.printLog(TAG, "paycode:" + paycode + " flag:" + flag + " error:" + error);
					if (flag == 9){
						Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
						UnityTestActivity.returnBack("2000",  paycode);
					}else if (flag == 2 ) {
						Toast.makeText(mActivity, "支付失败 : " + error, Toast.LENGTH_SHORT).show();
						UnityTestActivity.returnBack("4000", paycode);
					}else if (flag == 3 ) {
						Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
						UnityTestActivity.returnBack("4000",  paycode);
					}
		}
	}

	/**
	 * Trims the input and left-pads it with zeros up to width; longer values come back trimmed but
	 * uncut. Examples: 5 with width 3 gives 005, 1234 stays 1234, and null gives 000.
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
