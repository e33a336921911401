/*
 * Walks through the launcher, the first channel and its first show in turn. It waits on each
 * list's adapter before reading it, and takes each next screen from the intent its tap started.
 */
package com.sellanor.views;

import static com.sellanor.views.Host.*;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.tvschedule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with the stand-in server, and prints what it shows: Home's channel
 * list, then the schedule of the first channel tapped, then the details of its first show tapped.
 * Not one of the tests: README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void start() throws Exception {
		Activity home = startLauncher();
		ListView channels = home.findViewById(R.id.channellistView);
		// Waits for any rows at all, since the number of channels is not fixed here.
		waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 0);
		System.out.println("Home lists:");
		for (int i = 0; i < channels.getAdapter().getCount(); i++)
			System.out.println("  " + HomeTest.name(channels, i));

		click(channels, 0);
		Activity schedule = startNext(nextStarted());
		ListView shows = schedule.findViewById(R.id.channellistView);
		waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
		System.out.println("Tapped the first channel; " + text(schedule, R.id.channelName) + " today:");
		for (int i = 0; i < shows.getAdapter().getCount(); i++)
			System.out.println("  " + ScheduleTest.text(shows, i, R.id.showtime) + "  "
					+ ScheduleTest.text(shows, i, R.id.showName));

		// Row 0 of the schedule as listed, the first time printed above.
		click(shows, 0);
		Activity show = startNext(nextStarted());
		System.out.println("Tapped the first show: " + text(show, R.id.showName) + " at " + text(show, R.id.showtime));
		// The details text is trimmed and each line break indented, so it prints under its
		// heading.
		System.out.println("  " + text(show, R.id.showdetailstextview).trim().replace("\n", "\n  "));
	}
}
