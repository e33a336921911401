/*
 * Lists channels from three parallel string resource arrays: shown names, names passed on as
 * channelName, and thumbnails. It filters them as the user types, opens ChannelDetailActivity for
 * a tapped channel and offers the same drawer actions as the database-backed screen. searchchannel
 * records the indexes of matching channels in searchlistChannels, and setupsearchChannelListview
 * builds an adapter from those slices. The item click maps a tapped position back through the same
 * indexes. The three arrays must share length and order, because one index selects the same
 * channel in each.
 */
package com.sellanor.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elroro.tvschedule.R;
import com.sellanor.adapters.ChannelListAdpater;
import com.sellanor.adapters.DataBase;
import com.sellanor.adapters.DrawerAdapter;

import java.util.ArrayList;

public class HomeChannelActivity extends Activity {
	Button moreoptions;
	private String[] optionslist;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	ListView channelListview;
	String[] channelThumbnail;
	String[] channelList;
	String[] displaychannel;
	EditText searchitem;
	ChannelListAdpater channellistadpater;

	/**
	 * Indexes into the full arrays for channels that matched the last search, stored as boxed
	 * Integers in a raw list. It is empty before any search and after a search with no match.
	 */
	ArrayList searchlistChannels = new ArrayList();
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		optionslist = getResources().getStringArray(R.array.extraoptions);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		moreoptions = (Button) findViewById(R.id.moreoptions);
		searchitem = (EditText) findViewById(R.id.searchitem);
		channelThumbnail = getResources().getStringArray(R.array.channelThumb);
		channelList = getResources().getStringArray(R.array.channel);
		// These arrays are read once; searches and clicks only index into them.
		displaychannel = getResources().getStringArray(R.array.displaychannel);
		
		

		// Config the Banner for the application.

		adView = new AdView(getApplicationContext());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.addid));
		LinearLayout layout = (LinearLayout) findViewById(R.id.addBanner);
		// The banner is added in code to the addBanner container of the shared activity_main
		// layout.
		layout.addView(adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		searchitem.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// Each edit reruns the search using the whole current text.
				searchchannel(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Adding drawers

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		mDrawerList.setAdapter(new DrawerAdapter(this, optionslist));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {
			public void onDrawerClosed(View view) {
			}

			public void onDrawerOpened(View drawerView) {
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		channelListview = (ListView) findViewById(R.id.channellistView);

		// Starts with every channel, so a row's position equals its array index until a search
		// finds a match.
		channellistadpater = new ChannelListAdpater(HomeChannelActivity.this,
				displaychannel, channelThumbnail);
		channelListview.setAdapter(channellistadpater);
		
		moreoptions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		channelListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				Intent intent = new Intent(HomeChannelActivity.this,
						ChannelDetailActivity.class);
				// Search results hold indexes into the full channel arrays
				if (searchlistChannels.size() > 0) {
					// For example, if matches are at indexes 2 and 5, tapping row 1 opens channel
					// 5. When searchlistChannels is empty, position is used directly as the array
					// index.
					intent.putExtra("displaychannelName", displaychannel[Integer
							.parseInt(searchlistChannels.get(position).toString())]);
					intent.putExtra("channelName", channelList[Integer
							.parseInt(searchlistChannels.get(position).toString())]);
				} else {
					intent.putExtra("displaychannelName", displaychannel[position]);
					intent.putExtra("channelName", channelList[position]);
				}
				startActivity(intent);

			}

		});

	}

	/**
	 * Collects every index whose shown name contains the typed text. String.contains is
	 * case-sensitive, and an empty key matches every name, so clearing the box restores the full
	 * list. For example, the key TV against names A TV, B and TV C gives indexes 0 and 2.
	 */
	public void searchchannel(CharSequence searchkey) {
		searchlistChannels.clear();

		for (int i = 0; i < displaychannel.length; i++) {

			if (displaychannel[i].contains(searchkey)) {

				searchlistChannels.add(i);

			}

		}
		setupsearchChannelListview();

	}

	/**
	 * Builds the three filtered arrays in match order and sets a new adapter from them. When
	 * nothing matches, the adapter is left unchanged, so the list keeps showing the previous
	 * result.
	 */
	public void setupsearchChannelListview() {
		String[] searchchannelList = new String[searchlistChannels.size()];
		String[] searchchannelThumbnail = new String[searchlistChannels.size()];
		String[] searchdisplaychannel = new String[searchlistChannels.size()];
		if (searchlistChannels.size() > 0) {
			for (int i = 0; i < searchlistChannels.size(); i++) {
				// The raw list holds Objects, so each index is read back through toString and
				// parseInt.
				searchchannelList[i] = channelList[Integer
						.parseInt(searchlistChannels.get(i).toString())];
				searchdisplaychannel[i] = displaychannel[Integer
						.parseInt(searchlistChannels.get(i).toString())];
				searchchannelThumbnail[i] = channelThumbnail[Integer
						.parseInt(searchlistChannels.get(i).toString())];
			}

			channellistadpater = new ChannelListAdpater(
					HomeChannelActivity.this, searchdisplaychannel,
					searchchannelThumbnail);
			channelListview.setAdapter(channellistadpater);
		}
	}

	/**
	 * Uses the same position-to-action mapping as Home's drawer; positions follow the extraoptions
	 * array.
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				mDrawerLayout.clearAnimation();
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				Intent intent = new Intent(HomeChannelActivity.this,
						ShowUserFavoriteChannelList.class);
				startActivity(intent);
				break;
			case 1:
				mDrawerLayout.clearAnimation();
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				Intent intent1 = new Intent(HomeChannelActivity.this,
						AddFavoriteChannelList.class);
				startActivity(intent1);
				break;

			case 2:
				String urlToShare = "https://play.google.com/store/apps/details?id=com.elroro.tvschedule&hl=en";
				Intent intent2 = null;
				try {
					// See if official Facebook app is found
					intent2 = new Intent();
					intent2.setClassName("com.facebook.katana",
							"com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
					intent2.setAction(Intent.ACTION_SEND);
					intent2.setType("text/plain");
					intent2.putExtra(Intent.EXTRA_TEXT, urlToShare);
					// If that explicit component is absent, startActivity throws and the catch
					// opens the web sharer instead.
					startActivity(intent2);

				} catch (Exception e) {
					// If the Facebook app is not installed, share through
					// the web sharer
					String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
							+ Uri.encode(urlToShare);
					// Encoding keeps the link's own query characters inside the u parameter.
					intent2 = new Intent(Intent.ACTION_VIEW,
							Uri.parse(sharerUrl));
					startActivity(intent2);
				}

				break;
			case 3:
				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/html");
				// An empty recipient lets the user enter the address in the chosen mail app.
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Indian TV Schedule");
				emailIntent
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"Hello, I found Sample Studio's Indian TV Schedule App very useful. Give it try. You can download it from https://play.google.com/store/apps/details?id=com.elroro.tvschedule&hl=en");

				startActivity(Intent.createChooser(emailIntent,
						"Send mail...."));

				break;
			case 4:
				Uri uri = Uri
						.parse("https://play.google.com/store/apps/developer?id=Sample+Studio&hl=en");
				Intent apps = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(apps);

				break;
			case 5:
				Uri uri1 = Uri.parse("http://developer-site.example/");
				Intent blog = new Intent(Intent.ACTION_VIEW, uri1);
				startActivity(blog);
				break;

			case 6:
				final Intent comtactemail = new Intent(
						android.content.Intent.ACTION_SEND);
				comtactemail.setType("text/html");
				comtactemail.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "contact@developer-site.example" });
				comtactemail.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Indian TV Schedule");
				comtactemail.putExtra(android.content.Intent.EXTRA_TEXT,
						"Hello,");

				// This case runs on into default, which only breaks.
				startActivity(Intent.createChooser(comtactemail,
						"Send mail...."));
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the offline warning repeats each time the screen returns
		// without a connection.
		if (!DataBase.isConnectingToInternet(this)) {
			Toast.makeText(this,getString(R.string.interneterrormsg), 2000).show();
		}
	}
}
