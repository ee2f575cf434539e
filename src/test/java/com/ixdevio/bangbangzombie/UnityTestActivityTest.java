/*
 * Tests UnityTestActivity on a simulated phone. launch sets the SIM operator and IMSI on
 * Robolectric's telephony shadow, then builds the activity through full setup. logs reads back
 * what was recorded under one tag, and that is how tests see messages sent to Unity and calls made
 * to Umeng. Both helpers are reused by the other tests in this package. The tests cover carrier
 * agent choice, phone type, device-id fallbacks and the analytics calls.
 */
package com.ixdevio.bangbangzombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityTestActivityTest {

	/**
	 * Tests change this shadow after launch and expect the running activity to see the new values.
	 */
	static ShadowTelephonyManager phone() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
	}

	//以给定的SIM启动游戏
	static ActivityController<UnityTestActivity> launch(String sim) {
		phone().setSimOperator(sim);
		// The IMSI is the SIM code followed by ten digits, e.g. 46001 gives 460010123456789.
		phone().setSubscriberId(sim + "0123456789");
		// setup() drives the activity through create, start, resume and visible, so carrier init
		// and onResume have already run when this returns.
		return Robolectric.buildActivity(UnityTestActivity.class).setup();
	}

	//记录中某个TAG下的所有内容（UnityPlayer：Unity收到的消息，UMGameAgent：友盟收到的调用）
	static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		// Entries build up for the whole test, including earlier launches, until ShadowLog.clear()
		// is called.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	@Test
	public void startsTheAgentOfTheSimsCarrier() {
		// Three activities are launched in one test, and each assertion looks only for its own
		// carrier's line.
		launch("46000");
		assertTrue(logs("UnityPlayer").contains("MobileMMPayAgent ItsLog Unity.IAPHandler: 初始化结果：初始化成功"));
		launch("46001");
		assertTrue(logs("UnityPlayer").contains("UnicomPayAgent ItsLog Unity.UniPayAgent: initPayment success"));
		launch("46003");
		assertEquals("[init]", logs("Unity.EgamePay").toString());
	}

	@Test
	public void mobilePhoneTypeFollowsSimOperatorThenImsi() {
		UnityTestActivity game = launch("46000").get();
		// Each row is SIM operator, IMSI and expected type. A known operator decides the type, so
		// 46001 with a 46003 IMSI still gives 2. An empty operator falls back to the IMSI prefix.
		// Unknown or empty values give 1.
		String[][] cases = {
			{"46000", "", "1"}, {"46002", "", "1"}, {"46007", "", "1"},
			{"46001", "", "2"}, {"46006", "", "2"}, {"46003", "", "3"}, {"46005", "", "3"},
			{"31026", "", "1"}, {"46001", "460030123456789", "2"},
			{"", "460010123456789", "2"}, {"", "460050123456789", "3"}, {"", "310260123456789", "1"}, {"", "", "1"}};
		for (String[] c : cases) {
			phone().setSimOperator(c[0]);
			phone().setSubscriberId(c[1]);
			// The row's operator and IMSI form the failure message, so a failing case can be
			// identified.
			assertEquals(c[0] + "/" + c[1], c[2], game.getMobilePhoneType());
		}
	}

	@Test
	public void deviceIdIsImeiElseAndroidId() {
		UnityTestActivity game = launch("46000").get();
		// With no IMEI set, the Android ID is returned; once an IMEI is set it takes precedence.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", game.GetDeviceID());
		phone().setDeviceId("861234567890123");
		assertEquals("861234567890123", game.GetDeviceID());
		assertTrue(logs("UnityPlayer").contains("MobileMMPayAgent ItsLog UnityTestActivity: DeviceId = 861234567890123"));
	}

	@Test
	public void deviceInfoFallsBackFromImeiToMacToAndroidId() throws Exception {
		UnityTestActivity game = launch("46000").get();
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		WifiManager wifi = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// An empty MAC counts as missing, so device_id falls back to the Android ID.
		shadowOf(wifi.getConnectionInfo()).setMacAddress("");
		assertEquals("a1b2c3", new JSONObject(game.getDeviceInfo(game)).getString("device_id"));
		shadowOf(wifi.getConnectionInfo()).setMacAddress("00:11:22:33:44:55");
		JSONObject info = new JSONObject(game.getDeviceInfo(game));
		assertEquals("00:11:22:33:44:55", info.getString("mac"));
		assertEquals("00:11:22:33:44:55", info.getString("device_id"));
		// An IMEI outranks both the MAC and the Android ID.
		phone().setDeviceId("861234567890123");
		assertEquals("861234567890123", new JSONObject(game.getDeviceInfo(game)).getString("device_id"));
	}

	@Test
	public void umengGetsLifecyclePayAndEvents() {
		ActivityController<UnityTestActivity> controller = launch("46000");
		UnityTestActivity game = controller.get();
		game.UMGamePayMethod(6.0, 600.0, 1);
		game.gamePointCountHandler("level1");
		game.gamePointDescHandler("level2", "boss");
		controller.pause();
		// Umeng logs the Context through toString, so the expected lines are built from the
		// application context's string.
		String app = game.getApplicationContext().toString();
		List<String> umeng = logs("UMGameAgent");
		assertTrue(umeng.contains("init " + app));
		assertTrue(umeng.contains("onResume " + app));
		assertTrue(umeng.contains("onPause " + app));
		assertTrue(umeng.contains("pay 6.0 600.0 1"));
		assertTrue(umeng.contains("onEvent level1"));
		// An event with a description is passed as a map, which prints as {desc=boss}.
		assertTrue(umeng.contains("onEvent level2 {desc=boss}"));
	}
}
