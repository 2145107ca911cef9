package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * STAND-IN for Google's GCM client library (served by no registry): register sends GCM's
 * registration request; Google's answer comes back as a REGISTRATION intent, which a run or test
 * sends in its place.
 */
public class GCMRegistrar {

	public static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
	public static final String GSF_PACKAGE = "com.google.android.gsf";

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(ACTION_REGISTER);
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", context.getPackageName());
		intent.putExtra("sender", TextUtils.join(",", senderIds));
		context.startService(intent);
	}
}
