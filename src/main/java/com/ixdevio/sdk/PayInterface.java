/*
 * Contract for carrier billing agents: initialise with activity and context, then request
 * payments.
 */
package com.ixdevio.sdk;

import android.app.Activity;
import android.content.Context;

//各运营商计费SDK的统一接口
public interface PayInterface {

	void init(Activity act, Context ctx);

	void payment(String item, String desc);
}
