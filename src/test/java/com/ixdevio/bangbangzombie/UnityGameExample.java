/*
 * Runs the game once on a phone whose SIM comes from the sim property, 46000 by default. It calls
 * each method Unity uses and prints the return values. ShadowLog is pointed at stdout so every log
 * line shows, and nothing is asserted.
 */
package com.ixdevio.bangbangzombie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

//示例：在-Dsim给定运营商的手机上启动游戏，按Unity脚本的方式调用各接口，打印返回值和全部日志
//mvn -B -q test -Dtest=UnityGameExample -Dsim=46000 -Ditem=5
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<UnityTestActivity> controller = UnityTestActivityTest.launch(System.getProperty("sim", "46000"));
		UnityTestActivity game = controller.get();
		System.out.println("GetDeviceID = " + game.GetDeviceID());
		System.out.println("getMobilePhoneType = " + game.getMobilePhoneType());
		System.out.println("getDeviceInfo = " + game.getDeviceInfo(game));
		game.payment(System.getProperty("item", "5"), "example");
		game.gamePointCountHandler("example_count");
		game.gamePointDescHandler("example_desc", "example");
		game.UMGamePayMethod(6.0, 600.0, 1);
		// Drains queued main-thread messages so payment results are logged before the activity
		// pauses and Umeng's onPause is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause();
	}
}
