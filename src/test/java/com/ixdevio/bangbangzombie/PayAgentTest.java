/*
 * Tests that a payment started the way Unity starts one reaches the agent for the SIM's carrier.
 * Each test launches the game with a SIM code and switches each SDK's static setPaid flag. It then
 * calls pay and checks the last PayResult message Unity received. Paid answers are expected to end
 * in 2000 and unpaid ones in 4000. The flags are static and outlive a test, so unpaid turns all
 * three off after each test.
 */
package com.ixdevio.bangbangzombie;

import static com.ixdevio.bangbangzombie.UnityTestActivityTest.launch;
import static com.ixdevio.bangbangzombie.UnityTestActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayAgentTest {

	@After
	public void unpaid() {
		SMSPurchase.setPaid(false);
		Utils.setPaid(false);
		EgamePay.setPaid(false);
	}

	//Unity发起支付，等主线程处理完后，返回Unity收到的最后一个支付结果
	static String pay(UnityTestActivity game, String item) {
		game.payment(item, "desc");
		// Results reach Unity through main-thread messages, so the looper must be drained before
		// the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		String last = null;
		// The log builds up across calls in one test, so the last PayResult entry is this
		// payment's result; pay returns null if there is none.
		for (String msg : logs("UnityPlayer")) {
			if (msg.contains(" PayResult ")) {
				last = msg;
			}
		}
		return last;
	}

	@Test
	public void chinaMobileMM() {
		UnityTestActivity game = launch("46000").get();
		assertEquals("MobileMMPayAgent PayResult 4000&30000888888801", pay(game, "30000888888801"));
		SMSPurchase.setPaid(true);
		assertEquals("MobileMMPayAgent PayResult 2000&30000888888802", pay(game, "30000888888802"));
	}

	@Test
	public void chinaUnicom() {
		UnityTestActivity game = launch("46001").get();
		Utils.setPaid(true);
		assertEquals("UnicomPayAgent PayResult 2000&5", pay(game, "5"));
		// The agent pads "5" to "005", the three-digit form the Unicom SDK accepts.
		assertTrue(logs("UnityPlayer").contains("UnicomPayAgent ItsLog Unity.UniPayAgent: payment start. Item2 = 005"));
		Utils.setPaid(false);
		assertEquals("UnicomPayAgent PayResult 4000&5", pay(game, "5"));
	}

	@Test
	public void chinaUnicomPaysOnceMoreOnFirstParameterError() {
		UnityTestActivity game = launch("46001").get();
		Utils.setPaid(true);
		// "1234" is not three digits, so the SDK answers a parameter error. The first such error
		// is retried once, so two attempts are logged.
		assertEquals("UnicomPayAgent PayResult 4000&1234", pay(game, "1234"));
		assertEquals(2, logs("Unity.UniPayAgent").stream().filter(m -> m.contains("Item2 = 1234")).count());
		ShadowLog.clear();
		// After the log is cleared, a second failing payment shows one attempt, so the retry
		// happens only the first time.
		assertEquals("UnicomPayAgent PayResult 4000&1234", pay(game, "1234"));
		assertEquals(1, logs("Unity.UniPayAgent").stream().filter(m -> m.contains("Item2 = 1234")).count());
	}

	@Test
	public void chinaTelecomEgame() {
		UnityTestActivity game = launch("46003").get();
		assertEquals("Egame3PayAgent PayResult 4000&tool1", pay(game, "tool1"));
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		// An empty item gives an empty toolsAlias, so the SDK reports a failure instead of a
		// cancel.
		assertEquals("Egame3PayAgent PayResult 4000&", pay(game, ""));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
		EgamePay.setPaid(true);
		assertEquals("Egame3PayAgent PayResult 2000&tool1", pay(game, "tool1"));
	}
}
