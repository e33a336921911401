/*
 * Lists the user's favourite channels and opens the detail screen of the channel that is tapped.
 * onCreate loads the favourites from DataBase once and splits each map into three parallel lists.
 * The adapter receives the display names and thumbnails. A row click uses its position to read the
 * matching display name and channel name, which works because all three lists share one order.
 */
package com.sellanor.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elroro.tvschedule.R;
import com.sellanor.adapters.DataBase;
import com.sellanor.adapters.UserFavoriteAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowUserFavoriteChannelList extends Activity {
	ListView channelListview;
	DataBase database;
	TextView back;
	/**
	 * Each map has the keys displaychannelName, channelName and channelThumb.
	 */
	ArrayList<HashMap<String, String>> favoriteChannelList = new ArrayList<HashMap<String, String>>();
	ArrayList displayChannelName = new ArrayList();
	ArrayList ChannelName = new ArrayList();
	ArrayList ChannelThumb = new ArrayList();
	ArrayList userSelectedchannelList = new ArrayList();
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.channelselection);
		database = new DataBase(this);
		channelListview = (ListView) findViewById(R.id.channellistView);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// The list is loaded only in onCreate, so changes made elsewhere appear only when the
		// activity is created again.
		favoriteChannelList = database.getUserFavoriteChannelList();

		// Adding to all three lists in the same pass keeps them index-aligned with the adapter
		// rows.
		for (int i = 0; i < favoriteChannelList.size(); i++) {

			displayChannelName.add(favoriteChannelList.get(i).get(
					"displaychannelName").toString());
			ChannelName.add(favoriteChannelList.get(i).get("channelName").toString());
			ChannelThumb.add(favoriteChannelList.get(i).get("channelThumb").toString());

		}
		channelListview.setAdapter(new UserFavoriteAdapter(this,
				displayChannelName, ChannelThumb));
		channelListview
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Intent showCompleteDetails = new Intent(
								ShowUserFavoriteChannelList.this,
								ChannelDetailActivity.class);
						// The extra keys must match the names that ChannelDetailActivity reads.
						showCompleteDetails.putExtra("displaychannelName",
								displayChannelName.get(position).toString());
						showCompleteDetails
								.putExtra("channelName", ChannelName.get(
										position).toString());

						startActivity(showCompleteDetails);

					}
				});

	}

	

}
