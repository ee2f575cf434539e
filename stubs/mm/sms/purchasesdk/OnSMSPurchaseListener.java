package mm.sms.purchasesdk;

import java.util.HashMap;

// Stand-in for China Mobile MM's purchase SDK (no registry serves it): the listener that SMSPurchase answers.
public interface OnSMSPurchaseListener {

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
