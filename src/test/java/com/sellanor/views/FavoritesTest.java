/*
 * Drives the favourites flow through Home's drawer: entry 1 opens the tick list and entry 0 the
 * saved favourites, each started as the launcher would start it. Host.row rebuilds each row with
 * no recycled view. So a check box read after a click reflects the selection the adapter keeps,
 * not the state of an old view.
 */
package com.sellanor.views;

import static com.sellanor.views.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elroro.tvschedule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/** The screen that Home's drawer entry starts. */
	static ListView fromDrawer(int entry) throws Exception {
		click((ListView) startLauncher().findViewById(R.id.left_drawer), entry);
		return startNext(nextStarted()).findViewById(R.id.channellistView);
	}

	static ListView choices() throws Exception {
		return fromDrawer(1);
	}

	static CheckBox box(ListView list, int position) {
		return row(list, position).findViewById(R.id.channelcheckBox);
	}

	static void save(ListView list) {
		Activity screen = (Activity) list.getContext();
		screen.findViewById(R.id.save).performClick();
		assertTrue(screen.isFinishing());
	}

	static ListView favourites() throws Exception {
		return fromDrawer(0);
	}

	@Test
	public void savedFavouritesAreListedTickedAndOpen() throws Exception {
		ListView list = choices();
		// Positions 0 and 2 are City News and Kids Planet, and the saved list shows them in that
		// order.
		box(list, 0).performClick();
		box(list, 2).performClick();
		save(list);

		ListView saved = favourites();
		assertEquals(2, saved.getAdapter().getCount());
		assertEquals("City News", HomeTest.name(saved, 0));
		click(saved, 1);
		assertOpensChannel("Kids Planet", "kidsplanet");

		ListView again = choices();
		assertTrue(box(again, 0).isChecked());
		assertFalse(box(again, 1).isChecked());
		assertTrue(box(again, 2).isChecked());
	}

	@Test
	public void anUntickedFavouriteStaysUntickedAndIsRemoved() throws Exception {
		ListView list = choices();
		// Positions 1 and 3 are saved first; unticking 1 and saving again must leave only position
		// 3, Music Box.
		box(list, 1).performClick();
		box(list, 3).performClick();
		save(list);

		ListView again = choices();
		box(again, 1).performClick();
		assertFalse(box(again, 1).isChecked());
		save(again);
		ListView saved = favourites();
		assertEquals(1, saved.getAdapter().getCount());
		assertEquals("Music Box", HomeTest.name(saved, 0));
	}
}
