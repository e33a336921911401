/*
 * Reads three resource arrays (display names, R.array.channel and thumbnails) that must describe
 * the same channel at each index. It lists them through AddFavoriteChannelAdapter, and on save
 * rewrites the favourites from that adapter's static selection of positions.
 */
package com.sellanor.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.tvschedule.R;
import com.sellanor.adapters.AddFavoriteChannelAdapter;
import com.sellanor.adapters.DataBase;

/**
 * The built-in channels with a check box each. Saving replaces the saved favourites with the ticked
 * channels.
 */
public class AddFavoriteChannelList extends Activity {
	ListView channelListview;
	TextView back;
	Button save;
	String[] channelThumbnail;
	String[] channelList;
	String[] displaychannel;
	DataBase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addfavoritechannel);
		channelThumbnail = getResources().getStringArray(R.array.channelThumb);
		channelList = getResources().getStringArray(R.array.channel);
		displaychannel = getResources().getStringArray(R.array.displaychannel);
		database = new DataBase(this);

		channelListview = (ListView) findViewById(R.id.channellistView);
		// The adapter gets only the display names and thumbnails; on save, the selection it keeps
		// is read back by position.
		channelListview.setAdapter(new AddFavoriteChannelAdapter(this, displaychannel, channelThumbnail));
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection holds row positions as text; channelNumber keeps that form.
				database.deleteUserFavorite();
				// Everything saved is deleted first, so a channel no longer ticked does not stay a
				// favourite. Each ticked position then indexes all three arrays, so it must lie
				// within them.
				for (Object number : AddFavoriteChannelAdapter.getuserFavoriteChannels()) {
					int i = Integer.parseInt(number.toString());
					database.insertUserfavorite(displaychannel[i], channelList[i], channelThumbnail[i],
							number.toString());
				}
				finish();
			}
		});
	}
}
