/*
 * Forwards SDK init results to the Unity log. The handler runs on the activity's main looper.
 * handleMessage logs the message text only when its what is INIT_FINISH.
 */
package com.ixdevio.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixdevio.bangbangzombie.UnityTestActivity;

//接收IAPListener的消息，转给Unity
public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;	// 初始化结果

	private final static String TAG = "Unity.IAPHandler";

	public IAPHandler(Activity act) {
		super(act.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			// For INIT_FINISH, obj must be a String, or this cast throws ClassCastException.
			UnityTestActivity.printLog(TAG, (String) msg.obj);
		}
	}
}
