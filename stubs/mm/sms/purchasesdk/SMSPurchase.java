package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

// Stand-in for China Mobile MM's purchase SDK, which no registry serves: no SMS is sent and nothing is bought.
// An order answers as a user who does not confirm it; only a test's own setPaid(true) makes it answer paid.
public class SMSPurchase {

	public static final int INIT_OK = 100;
	public static final int INIT_NO_APP_INFO = 101;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_CANCELLED = 1002;
	public static final int ORDER_NO_PAYCODE = 1003;

	private static SMSPurchase instance;
	private static boolean paid = false;
	private String appId;
	private String appKey;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public void setAppInfo(String appId, String appKey, int type) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		boolean ready = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
		listener.onInitFinish(ready ? INIT_OK : INIT_NO_APP_INFO);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		int code = ORDER_CANCELLED;
		if (paycode == null || paycode.trim().isEmpty()) {
			code = ORDER_NO_PAYCODE;
		} else if (paid) {
			code = ORDER_OK;
			result.put("TradeID", Long.toString(System.currentTimeMillis()));
		}
		listener.onBillingFinish(code, result);
	}

	public static String getReason(int code) {
		switch (code) {
			case INIT_OK: return "初始化成功";
			case INIT_NO_APP_INFO: return "初始化失败：没有应用信息";
			case ORDER_OK: return "订购成功";
			case ORDER_CANCELLED: return "用户取消订购";
			case ORDER_NO_PAYCODE: return "计费代码为空";
			default: return "未知结果：" + code;
		}
	}
}
