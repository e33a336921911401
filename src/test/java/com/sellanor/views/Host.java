/*
 * Gives the tests one way to start screens. Each start brings up StandInServer and builds the
 * activity through to resume, and a started intent is read back and started in turn. waitFor
 * alternates real sleeps with draining the main looper, which is how AsyncTask results and
 * ImageLoader posts reach the views. Rows are read by asking the adapter for a fresh view, so
 * values come from adapter data.
 */
package com.sellanor.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/** What the tests share: the stand-in server, starts as Android makes them, waiting and reading. */
public final class Host {

	/** Starts the activity that the manifest names for the launcher intent. */
	public static Activity startLauncher() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// get(0) takes the first match and throws IndexOutOfBoundsException when the manifest
		// declares no launcher activity.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		return startNext(launcher.setClassName(app, info.activityInfo.name));
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		StandInServer.start();
		// setup() drives create, start, post-create, resume and visible, so onCreate's network
		// work has already begun when this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the intent names, with that intent. */
	public static Activity startNext(Intent intent) throws Exception {
		// The intent must name its component; an implicit intent has none, and getComponent()
		// returns null.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Lets background work and the main looper run until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20); // real time: Robolectric's SystemClock.sleep only moves its clock
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static Intent nextStarted() {
		// Consumes a recorded started intent, or gives null when none is left, so each click is
		// checked against the intent it caused.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Checks that the next started intent opens the schedule of that channel. */
	public static void assertOpensChannel(String name, String code) {
		Intent intent = nextStarted();
		assertEquals(ChannelDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(name, intent.getStringExtra("displaychannelName"));
		assertEquals(code, intent.getStringExtra("channelName"));
	}

	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clears both the network list and the active network, so a check through either one
		// reports no connection.
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Waits until the list shows that many rows. */
	public static void waitForRows(ListView list, int rows) throws InterruptedException {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	/** The row's view as the list draws it. */
	public static android.view.View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static void click(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}
}
