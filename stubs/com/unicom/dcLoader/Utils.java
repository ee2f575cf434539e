package com.unicom.dcLoader;

import android.content.Context;

// Stand-in for China Unicom's payment SDK, which no registry serves: no SMS is sent and nothing is bought.
// A 3-digit pay code answers as a user who cancels; only a test's own setPaid(true) makes it answer paid (9).
// Any other code answers failed (2) with "参数错误".
public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String error);
	}

	private static Utils instance;
	private static boolean paid = false;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public void initSDK(Context context, int type) {
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		if (paycode == null || !paycode.matches("\\d{3}")) {
			listener.PayResult(paycode, 2, "参数错误");
		} else if (paid) {
			listener.PayResult(paycode, 9, "");
		} else {
			listener.PayResult(paycode, 3, "用户取消");
		}
	}
}
