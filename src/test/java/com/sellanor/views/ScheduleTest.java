/*
 * Starts ChannelDetailActivity with the two extras it reads. It checks the online and offline
 * paths, the purge of earlier days, and the ShowDetailsActivity screen that a tapped row opens.
 * storeShow writes rows through DataBase with the same ddMMyyyy text the activity uses, so stored
 * and downloaded days meet under one key.
 */
package com.sellanor.views;

import static com.sellanor.views.Host.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.tvschedule.R;
import com.sellanor.adapters.DataBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The channel schedule (ChannelDetailActivity) and the show details screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
	/**
	 * Same pattern and locale as ChannelDetailActivity, so DAY.format(new Date()) equals the
	 * activity's dateofShow.
	 */
	static final SimpleDateFormat DAY = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);

	static ListView schedule(String name, String code) throws Exception {
		Intent intent = new Intent().putExtra("displaychannelName", name).putExtra("channelName", code);
		return start(ChannelDetailActivity.class, intent).findViewById(R.id.channellistView);
	}

	static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static void storeShow(DataBase database, String code, String title, String time, Date day) {
		// Only the code, title and time are filled; every detail field is empty and the order text
		// is 0.
		database.insertShowdetails(code, DAY.format(day), title, time, "", "", "", "", "", "", "", "",
				"", "", "", "", "", "0", day);
	}

	@Test
	public void downloadsTheDayListsItInOrderAndOpensAShow() throws Exception {
		String today = DAY.format(new Date());
		DataBase database = new DataBase(RuntimeEnvironment.getApplication());
		// A stored row for today that the download must replace, so exactly the three downloaded
		// rows remain.
		storeShow(database, "filmnine", "Replaced", "09:00:00", DAY.parse(today));
		ListView list = schedule("Film Nine", "filmnine");
		waitForRows(list, 3);
		assertEquals("The Long Road", text(list, 0, R.id.showName));
		assertEquals("Harbour Lights", text(list, 1, R.id.showName));
		assertEquals("22:30:00", text(list, 2, R.id.showtime));

		click(list, 1);
		Intent intent = nextStarted();
		assertEquals(ShowDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("filmnine", intent.getStringExtra("channelName"));
		assertEquals(today, intent.getStringExtra("showDate"));
		// The position is the row tapped, 1, and showDate is today's text form.
		assertEquals(1, intent.getIntExtra("position", -1));
		assertEquals("Film Nine", intent.getStringExtra("channelHeading"));
	}

	@Test
	public void offlineListsTheStoredDayAndWarns() throws Exception {
		offline();
		// Offline nothing is downloaded, so the one row listed can only come from the database.
		storeShow(new DataBase(RuntimeEnvironment.getApplication()), "musicbox", "Stored", "10:00:00",
				DAY.parse(DAY.format(new Date())));
		ListView list = schedule("Music Box", "musicbox");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Stored", text(list, 0, R.id.showName));
		click(list, 0);
		ShowDetailsActivity show = (ShowDetailsActivity) startNext(nextStarted());
		// The details screen also warns when there is no connection.
		assertEquals(show.getString(R.string.interneterrormsg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPurgeRemovesEarlierDaysOnly() throws Exception {
		DataBase database = new DataBase(RuntimeEnvironment.getApplication());
		// Their Date.toString() texts sort in another order than the days.
		for (String day : new String[] { "13122026", "14122026", "18122026" })
			storeShow(database, "citynews", "News", "07:00:00", DAY.parse(day));
		// The cut-off day and the later day both survive, while the day before the cut-off goes;
		// the comparison follows the Date values, not their text.
		database.deleteOldValues(DAY.parse("14122026"));
		assertEquals(0, database.getShowDetailsList("citynews", "13122026").size());
		assertEquals(1, database.getShowDetailsList("citynews", "14122026").size());
		assertEquals(1, database.getShowDetailsList("citynews", "18122026").size());
	}

	static ShowDetailsActivity details(String name, String code, int position) throws Exception {
		ListView list = schedule(name, code);
		// Waits for more rows than the position, since the download is asynchronous and row counts
		// differ per channel.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		click(list, position);
		return (ShowDetailsActivity) startNext(nextStarted());
	}

	@Test
	public void showDetailsListTheRepeatsAndTheNonEmptyDetails() throws Exception {
		ShowDetailsActivity show = details("Film Nine", "filmnine", 0);
		assertEquals("Film Nine", ((TextView) show.findViewById(R.id.channelName)).getText().toString());
		assertEquals("The Long Road", ((TextView) show.findViewById(R.id.showName)).getText().toString());
		// Both times of The Long Road that day, each followed by a space, so rows with the same
		// title are gathered into one line.
		assertEquals("14:00:00 22:30:00 ", ((TextView) show.findViewById(R.id.showtime)).getText().toString());
		String details = ((TextView) show.findViewById(R.id.showdetailstextview)).getText().toString();
		for (String label : new String[] { "Genre:", "IMDB Rating:", "Cast:", "Show Description:", "Directed By:",
				"Written By:", "Produced By:", "Music By:", "Release Date:", "Awards:", "Nominated For:", "Trivia:" })
			assertTrue(label, details.contains(label));
		assertTrue(details.contains("Shot in forty days."));
		// The thumbnail arrives through ImageLoader, so it is waited for rather than read at once.
		waitFor(() -> ((ImageView) show.findViewById(R.id.showThumb)).getDrawable() != null);

		show.findViewById(R.id.back).performClick();
		assertTrue(show.isFinishing());

		// Row 1's show has only a genre, so the labels of its empty fields are left out.
		String sparse = ((TextView) details("Film Nine", "filmnine", 1).findViewById(R.id.showdetailstextview))
				.getText().toString();
		assertEquals("Genre: Thriller", sparse.trim());
	}

	@Test
	public void theReminderOpensTheEventEditor() throws Exception {
		ShowDetailsActivity show = details("City News", "citynews", 1);
		show.findViewById(R.id.addreminder).performClick();
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_EDIT, intent.getAction());
		assertEquals("vnd.android.cursor.item/event", intent.getType());
		long begin = new SimpleDateFormat("ddMMyyyy HH:mm", Locale.ENGLISH)
				.parse(DAY.format(new Date()) + " 12:30").getTime();
		assertEquals(begin, intent.getLongExtra("beginTime", 0));
		assertEquals("To watch City Talk on City News", intent.getStringExtra("title"));
	}
}
