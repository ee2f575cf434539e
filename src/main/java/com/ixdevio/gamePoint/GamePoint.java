/*
 * Records named game events with UMGameAgent on behalf of the activity stored by init, optionally
 * attaching a description under the desc attribute. init must come before either countStatistics
 * call.
 */
package com.ixdevio.gamePoint;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class GamePoint
{
	private final static String TAG = "Unity.GamePoint";
	
	private Activity mActivity = null;				// Activity
	
	public void init(Activity act)
	{
		Log.d(TAG,"init");
		mActivity = act;
	}
	
	public void countStatistics(String key)
	{
		Log.d(TAG,"countStatistics1");
		UMGameAgent.onEvent(mActivity, key);
		Log.d(TAG,"countStatistics2");
	}

	public void countStatistics(String key,String desc)
	{
		HashMap<String, String> map = new HashMap<String, String>(); 
		map.put("desc", desc);
		Log.d(TAG,"countStatistics3");
		UMGameAgent.onEvent(mActivity,key,map);
		Log.d(TAG,"countStatistics4");
	}

}
