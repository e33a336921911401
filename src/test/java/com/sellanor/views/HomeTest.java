/*
 * Runs Home as the launcher starts it, with StandInServer.start() called on each start. It checks
 * the channel list, search, row taps, the drawer's seven entries and the offline warning. Starts
 * within a test share one database, so a later start lists what an earlier one stored.
 */
package com.sellanor.views;

import static com.sellanor.views.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.tvschedule.R;
import com.sellanor.adapters.DataBase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static String name(ListView list, int position) {
		// Host.row builds the row afresh, so the text is what the adapter binds at that position.
		return ((TextView) row(list, position).findViewById(R.id.channelName)).getText().toString();
	}

	@Test
	public void downloadsChannelsOnFirstStartAndWhenAskedOnly() throws Exception {
		Home home = (Home) startLauncher();
		ListView list = home.findViewById(R.id.channellistView);
		waitForRows(list, 5);
		assertEquals("City News", name(list, 0));
		assertNull(ShadowToast.getLatestToast());

		// A later start lists the database as it is; newchannels=true downloads again.
		DataBase database = new DataBase(home);
		// Replacing the stored channels with one row makes a download visible: a start without the
		// extra must still list that one row.
		database.deleteChaneelList();
		database.insertChannels("Kept", "kept", "http://channels-server.example/images/news.png");
		ListView again = start(Home.class, new Intent()).findViewById(R.id.channellistView);
		assertEquals(1, again.getAdapter().getCount());
		ListView refreshed = start(Home.class, new Intent().putExtra("newchannels", true))
				.findViewById(R.id.channellistView);
		waitForRows(refreshed, 5);
		assertEquals("Sports One", name(refreshed, 4));

		// An answer that is not channel JSON keeps the stored channels, and the list shows them.
		Home failed = start(Home.class, new Intent());
		// Called on a started Home that listed the five rows stored by the refresh above; the
		// non-JSON text must neither clear them nor empty the list.
		failed.parseJsonValues("Service unavailable");
		assertEquals(5, database.getChannelList().size());
		assertEquals(5, ((ListView) failed.findViewById(R.id.channellistView)).getAdapter().getCount());
	}

	@Test
	public void searchListsTheMatchingChannels() throws Exception {
		Home home = (Home) startLauncher();
		ListView list = home.findViewById(R.id.channellistView);
		waitForRows(list, 5);
		((EditText) home.findViewById(R.id.searchitem)).setText("Film");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Film Nine", name(list, 0));
	}

	@Test
	public void tapOpensTheChannelSchedule() throws Exception {
		ListView list = startLauncher().findViewById(R.id.channellistView);
		waitForRows(list, 5);
		click(list, 2);
		assertOpensChannel("Kids Planet", "kidsplanet");
	}

	@Test
	public void drawerEntriesStartTheirIntents() throws Exception {
		Home home = (Home) startLauncher();
		home.findViewById(R.id.moreoptions).performClick();
		DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
		// The drawer slides as it is drawn: draw the window while the clock runs.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		// At most 20 rounds of 50 ms, one second of clock in all, stopping early once the drawer
		// reports open.
		for (int i = 0; i < 20 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			home.getWindow().getDecorView().draw(canvas);
		}
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		ListView options = home.findViewById(R.id.left_drawer);
		// Row 6 is the last of seven entries. Each click below fires the drawer's listener, and
		// nextStarted consumes the intent that listener started.
		assertEquals("Contact Us", ((TextView) row(options, 6)).getText().toString());

		click(options, 0);
		assertEquals(ShowUserFavoriteChannelList.class.getName(), nextStarted().getComponent().getClassName());
		click(options, 1);
		assertEquals(AddFavoriteChannelList.class.getName(), nextStarted().getComponent().getClassName());
		click(options, 2);
		assertEquals("com.facebook.katana", nextStarted().getComponent().getPackageName());
		click(options, 3);
		// Entries 3 and 6 start a chooser, so the intent to check is the one it wraps under
		// EXTRA_INTENT.
		Intent tell = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, tell.getAction());
		assertTrue(tell.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.elroro.tvschedule"));
		click(options, 4);
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio&hl=en",
				nextStarted().getDataString());
		click(options, 5);
		assertEquals("http://developer-site.example/", nextStarted().getDataString());
		click(options, 6);
		Intent contact = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "contact@developer-site.example" },
				contact.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// Without the Facebook app, the share goes to the web sharer.
		ComponentName browser = new ComponentName("org.example.browser", "Browser");
		IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
		view.addCategory(Intent.CATEGORY_DEFAULT);
		view.addDataScheme("https");
		// A browser that answers https views is registered, and checkActivities(true) makes a
		// start fail when nothing resolves the intent. Entry 2's app package is not installed, so
		// its first intent fails and the web address is started instead.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, view);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(options, 2);
		assertTrue(nextStarted().getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));
	}

	@Test
	public void warnsWhenNoNetworkIsConnected() throws Exception {
		offline();
		// Offline is set before the start, because the warning toast is read right after it.
		Home home = (Home) startLauncher();
		assertEquals(home.getString(R.string.interneterrormsg), ShadowToast.getTextOfLatestToast());
	}
}
