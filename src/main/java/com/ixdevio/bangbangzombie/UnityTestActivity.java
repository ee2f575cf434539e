/*
 * Hosts the Unity player and bridges it to the operator billing agents and to UMGameAgent
 * analytics. onCreate picks a PayInterface from the SIM's operator id and initialises it, then
 * sets up GamePoint event counting and analytics; the payment, counting and device-info methods
 * depend on that having run. Payment outcomes and log lines go back to Unity through
 * UnitySendMessage. They are addressed to the object name held in the static mSDK, which the
 * chosen agent reaches through the static returnBack and printLog.
 */
package com.ixdevio.bangbangzombie;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixdevio.gamePoint.GamePoint;
import com.ixdevio.sdk.EgamePayAgent;
import com.ixdevio.sdk.MMPayAgent;
import com.ixdevio.sdk.PayInterface;
import com.ixdevio.sdk.UniPayAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class UnityTestActivity extends UnityPlayerActivity {

	private static String TAG = "UnityTestActivity";		//日志的TAG
	/**
	 * Name of the Unity object that receives PayResult and ItsLog messages. onCreate overwrites it
	 * to match the chosen agent, so any message sent before then goes to this default name.
	 */
	private static String mSDK = "UnicomPayAgent";

	Context mContext = null;								// 应用程序的Context
	Activity mActivity = null;								// Activity
	
	/**
	 * Billing agent picked in onCreate. payment calls it directly, so payment must not be called
	 * before onCreate.
	 */
	private PayInterface mPay = null;
    private GamePoint gamePoint = null;
    /**
     * Holds the result of getMobileType, which only yields 1, 2 or 3.
     */
    private int operatorId;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "UnityTestActivity.onCreate");
		
		mContext = getApplicationContext();
		mActivity = this;

		//初始化计费代码
		// 1:移动 2：联通 3:电信
        this.operatorId = getMobileType(this);
        Log.d(TAG, "获取运营商（1:移动 2：联通 3:电信）:" +  this.operatorId);
        // Each id selects an agent and the Unity receiver name that goes with it; any other value
        // falls back to the MMPayAgent pairing used for id 1.
        switch(this.operatorId){
            case 1:
                mPay = new MMPayAgent();
                mSDK = "MobileMMPayAgent";
                break;
            case 2:
                mPay = new UniPayAgent();
                mSDK = "UnicomPayAgent";
                break;
            case 3:
                mPay = new EgamePayAgent();
                mSDK = "Egame3PayAgent";
                break;
            default:
                mPay = new MMPayAgent();
                mSDK = "MobileMMPayAgent";
                break;
        }
        // Each agent registers with its own SDK here, and this must happen before payment is
        // called on it.
        mPay.init(mActivity,mContext);

		//初始化计数代码
		gamePoint = new GamePoint();
		// GamePoint keeps this activity for its later UMGameAgent.onEvent calls.
		gamePoint.init(mActivity);

		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(mContext);
		UMGameAgent.updateOnlineConfig(mContext);
	    Log.d(TAG, "UnityTestActivity.onCreate End");
	}
	
	public void onResume() {
		super.onResume();
		
		// Paired with the UMGameAgent.onPause call in onPause so analytics sees each foreground
		// period.
		UMGameAgent.onResume(mContext);
	}
	
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(mContext);
	}



    /**
     * Returns the IMEI, or ANDROID_ID when the telephony service gives none, and also mirrors the
     * value to the Unity log via printLog.
     */
    public String GetDeviceID(){
		printLog(TAG,"GetDeviceID start");
		return this.DeviceId();
	}

    //--------------------------------独自计费代码ステージ------------------------------------
	//按当前运营商对应的计费SDK发起支付
	public void payment(String Item,String Desc)
	{
		// Hands the item code and description to whichever agent onCreate chose. The result
		// arrives later and asynchronously through returnBack, not as a return value.
		mPay.payment(Item,Desc);
	}
	//--------------------------------独自计费代码ここまで------------------------------------


//--------------------------------友盟计费，分析------------------------------------
	//支付请求接口
	public void UMGamePayMethod(double money, double currentCode, int currentOperators)
	{
		printLog(TAG,"调用友盟计费接口 start:" + money);
		// Only forwards the three values unchanged to UMGameAgent.pay; the actual billing goes
		// through payment.
		UMGameAgent.pay(money,currentCode,currentOperators);
	}
//--------------------------------友盟计费，分析------------------------------------

	//--------------------------------返回应用程序代码------------------------------------
	public static void returnBack(String successFlag,String Item)
	{
		Log.d(TAG,successFlag);
		
		// Unity receives one string such as 2000&coin10. The agents pass 2000 for success and 4000
		// for failure or cancel, and a null item becomes the text null.
		UnityPlayer.UnitySendMessage(mSDK, "PayResult", successFlag + "&" + Item);
	}
	//收集从SDK过来的日志
	public static void printLog(String TAG, String msg)
	{
		Log.d(TAG, msg);
		// Static so the agents can log without a reference to the activity; each line goes both to
		// logcat and to Unity's ItsLog handler as TAG: msg.
		UnityPlayer.UnitySendMessage(mSDK, "ItsLog", TAG + ": " + msg);
	}
	//--------------------------------各团队独自计费代码ここまで------------------------------------
	
	//--------------------------------各团计数代码ステージ------------------------------------
	//计数接口
	public void gamePointCountHandler(String gamePoint){
		Log.d(TAG, "打点计数：" + gamePoint);
		// Relies on gamePoint having been created in onCreate.
		this.gamePoint.countStatistics(gamePoint);
	}

	//计数接口
	public void gamePointDescHandler(String gamePoint,String desc){
		Log.d(TAG, "打点描述计数：" + gamePoint + "  desc:" + desc);
		this.gamePoint.countStatistics(gamePoint, desc);
	}

	//得到设备id
	private String DeviceId() {
		//获取手机保存的唯一IMEI号
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// A null IMEI falls back to the ANDROID_ID setting below.
		String imei = tm.getDeviceId();
		//设备保存的唯一id
		if (imei == null)
		{
			imei = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		printLog(TAG,"DeviceId = " + imei);
		return imei;
	}

	/**
	 * Builds a JSON string with mac and device_id. device_id falls back from IMEI to the Wi-Fi MAC
	 * and then to ANDROID_ID, each step taken only when the previous value is null or empty. Any
	 * exception is logged and yields null instead of JSON.
	 */
	public String getDeviceInfo(Context context) {
		try{
            printLog(TAG, "getDeviceInfo");
			JSONObject json = new JSONObject();
	        TelephonyManager tm = (TelephonyManager)
	        		context.getSystemService(Context.TELEPHONY_SERVICE);

	        String device_id = tm.getDeviceId();
	        
	        WifiManager wifi = (WifiManager) 
	        		context.getSystemService(Context.WIFI_SERVICE);
	 
	        // The MAC is stored in the JSON whether or not it is later reused as device_id.
	        String mac = wifi.getConnectionInfo().getMacAddress();
	        json.put("mac", mac);

	        if( TextUtils.isEmpty(device_id) ){
	            device_id = mac;
	        }

	        if( TextUtils.isEmpty(device_id) ){
	            device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
	        }

	        json.put("device_id", device_id);
	        return json.toString();

		}catch(Exception e){
			printLog(TAG,"getDeviceInfo error:" + e.getMessage());
			e.printStackTrace();
		}
		return null;

	}

	//--------------------------------各团计数代码ここまで------------------------------------
	

	//得到手机运营商类型
	//1: 移动电话  2：联通  3：电信（未知时按移动处理）
	public String getMobilePhoneType()
	{
		// Returns the id as text, e.g. "2" for a SIM that getMobileType maps to 2.
		return ""+getMobileType(mContext);
	}
	/**
	 * Maps the SIM's operator code to 1, 2 or 3 by exact match. Only when that yields nothing,
	 * because the operator string is empty, does it check the IMSI's leading digits against the
	 * same codes. Unknown non-empty codes, any exception and an unresolved result all become 1, so
	 * the return is always 1, 2 or 3. Example: an empty SIM operator and an IMSI beginning 46001
	 * give 2.
	 */
	public static int getMobileType(Context mContext) {
		int phoneType = 0;
		try{
			TelephonyManager telephonyManager;
			telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String simOperator = telephonyManager.getSimOperator();
			if (simOperator.length() > 0) {
				if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) 
				{
					phoneType = 1;  // 中国移动
				} 
				else if (simOperator.equals("46001") || simOperator.equals("46006")) 
				{
					phoneType = 2; // 中国联通
				} 
				else if (simOperator.equals("46003") || simOperator.equals("46005")) 
				{
					phoneType = 3; // 中国电信
				} 
				else 
				{
					phoneType = 1; // 未知运营商，我们可以统一采取中国移动的计费方式尝试一下
				}
			}
			//如果通过SIM卡获取的运营商不可知，则再通过IMSI重新获取一次。
			String imsi = telephonyManager.getSubscriberId();
			// The phoneType == 0 test means any result already taken from the SIM operator, known
			// or unknown, is never replaced by the IMSI check.
			if (imsi.length() > 0 && phoneType == 0) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) 
				{
					phoneType = 1; // 中国移动
				} 
				else if (imsi.startsWith("46001") || imsi.startsWith("46006")) 
				{
					phoneType = 2; // 中国联通
				} 
				else if (imsi.startsWith("46003") || imsi.startsWith("46005")) 
				{
					phoneType = 3; // 中国电信
				} 
				else 
				{
					phoneType = 1; // 未知运营商，我们可以统一采取中国移动的计费方式尝试一下
				}
			}
			
		} catch (Exception e) {
			// Any exception thrown while reading or matching the codes sets 1, replacing whatever
			// had been found.
			phoneType = 1; // 未知运营商，我们可以统一采取中国移动的计费方式尝试一下
		}
		if (phoneType == 0)
		{
			phoneType = 1; // 未知运营商，我们可以统一采取中国移动的计费方式尝试一下
		}
		
		return phoneType;
	}
	
}
