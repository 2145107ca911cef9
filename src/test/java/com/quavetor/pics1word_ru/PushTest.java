/*
 * Drives the push path end to end: an intent goes out as a broadcast, the receiver starts
 * GCMIntentService, and the test runs that service itself and drains every looper. Notifications
 * are then read back from the notification manager. The registration test also starts a local HTTP
 * server and points the server config at it through a system property, so the registration id the
 * service posts can be checked.
 */
package com.quavetor.pics1word_ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavetor.serverconfig.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** Plays Google's part: a GCM broadcast to the app, then its service runs what it was handed. */
	static void fromGcm(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		// The app's package is added as the intent's category, as GCM's own broadcasts carry it.
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
		// Idling the main looper delivers the broadcast, so the receiver's startService call is
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records started services, so the service is built and given the
		// recorded intent by hand; all loopers are then idled so work it posted to them finishes.
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers())
			shadowOf(looper).idle();
	}

	static List<Notification> notificationsFor(String json) {
		fromGcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("json", json));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void aMessageBecomesANotificationThatOpensTheStorePage() {
		// A JSON object, not an array, yields no notification; as getAllNotifications collects
		// every one posted, the later size of 1 shows that only the array message produced one.
		assertTrue(notificationsFor("{'contextTitle':'not an array'}").isEmpty());
		List<Notification> shown = notificationsFor("[{'contextTitle':'Новые уровни'}]");
		assertEquals(1, shown.size());
		Notification notification = shown.get(0);
		assertEquals("Новые уровни", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
				notification.extras.getString(Notification.EXTRA_TITLE));
		// getSavedIntent gives the intent inside the PendingIntent, which a tap on the
		// notification would fire.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		assertEquals("market://details?id=com.quavetor.pics1word_ru", tap.getDataString());
	}

	@Test
	public void theStartRegistersAndTheIdGoesToTheGameServer() throws Exception {
		// setup() runs the activity's start, which must send the REGISTER request with the app's
		// sender id.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent register = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals(Constants.GCM_SENDER_ID, register.getStringExtra("sender"));

		// Port 0 takes any free port, read back with getPort for the URL.
		GameServerStandIn server = new GameServerStandIn(0);
		System.setProperty("serverconfig.local.url", "http://127.0.0.1:" + server.getPort() + "/register");
		try {
			fromGcm(new Intent("com.google.android.c2dm.intent.REGISTRATION")
					.putExtra("registration_id", "123_ABC"));
			assertEquals(Arrays.asList("[{'app':'ru','registerId':'123_ABC'}]"), server.getReceived());
		} finally {
			// Cleared in finally so later tests never post to a stopped server.
			System.clearProperty("serverconfig.local.url");
			server.stop();
		}
	}
}
