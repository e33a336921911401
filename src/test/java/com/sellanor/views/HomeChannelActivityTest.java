/*
 * Starts HomeChannelActivity directly, with an empty intent, and checks its search filter and its
 * drawer on their own.
 */
package com.sellanor.views;

import static com.sellanor.views.Host.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elroro.tvschedule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeChannelActivityTest {

	@Test
	public void searchListsTheMatchesAndATapOpensTheOneShown() throws Exception {
		HomeChannelActivity screen = start(HomeChannelActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.channellistView);
		assertEquals(5, list.getAdapter().getCount());
		((EditText) screen.findViewById(R.id.searchitem)).setText("Sports");
		// Typing filters the five channels to the one whose name matches. Position 0 of the
		// filtered list must then open that channel, not the first of the five.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Sports One", HomeTest.name(list, 0));
		click(list, 0);
		assertOpensChannel("Sports One", "sportsone");
	}

	@Test
	public void drawerAndNoNetworkWarning() throws Exception {
		offline();
		HomeChannelActivity screen = start(HomeChannelActivity.class, new Intent());
		assertEquals(screen.getString(R.string.interneterrormsg), ShadowToast.getTextOfLatestToast());
		// Drawer entry 1 opens the favourites choice even with no network.
		click((ListView) screen.findViewById(R.id.left_drawer), 1);
		assertEquals(AddFavoriteChannelList.class.getName(), nextStarted().getComponent().getClassName());
	}
}
