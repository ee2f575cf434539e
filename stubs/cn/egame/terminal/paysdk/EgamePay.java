package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

// Stand-in for China Telecom Egame's payment SDK, which no registry serves: no SMS is sent and nothing is bought.
// A payment answers as a user who cancels; only a test's own setPaid(true) makes it answer paid.
// A payment without "toolsAlias" fails.
public class EgamePay {

	public static final int ERROR_NO_ALIAS = -1;

	private static boolean paid = false;

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		String alias = params.get("toolsAlias");
		if (alias == null || alias.isEmpty()) {
			listener.payFailed(params, ERROR_NO_ALIAS);
		} else if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payCancel(params);
		}
	}
}
