/*
 * Shows the full details of one scheduled show. onCreate reads the channel, date and list position
 * from the launching intent, asks DataBase for that show's fields and fills the header, time,
 * thumbnail and an HTML description built from whichever fields are non-empty. A banner ad is
 * added to its container and loaded. The back button closes the screen, and the reminder button
 * opens a calendar event editor for the show's start time. onResume warns with a toast when
 * DataBase reports no internet connection.
 */
package com.sellanor.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.elroro.tvschedule.R;
import com.sellanor.adapters.DataBase;
import com.sellanor.adapters.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ShowDetailsActivity extends Activity {

	/**
	 * The views are looked up once in onCreate and are used by the click listeners later.
	 */
	TextView showName, showdetailstextview, channelNameHead;
	ImageView showThumb, addreminder;
	TextView showTime, back;
	ImageLoader imageloader;
	String displayChannelname;
	/**
	 * showDescription starts empty so each non-empty field can be appended to it as an HTML
	 * paragraph.
	 */
	String channelName, dateofShow, showDescription = "";
	DataBase database;
	int position;
	/**
	 * Positional list of the show's fields: index 0 is the name, 1 the start time, 2 the thumbnail
	 * image and 3 to 14 the labelled detail fields below.
	 */
	ArrayList showdetails = new ArrayList();
	private AdView adView;
	ArrayList showRepeat = new ArrayList();
	/**
	 * Holds either the space-joined repeat times or the single start time that is shown in
	 * showTime.
	 */
	String showTiming = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showcompletedetails);

		// All four extras must be present in the launching intent. getInt returns 0 for a missing
		// position.
		channelName = getIntent().getExtras().getString("channelName");
		dateofShow = getIntent().getExtras().getString("showDate");
		position = getIntent().getExtras().getInt("position");
		displayChannelname = getIntent().getExtras().getString(
				"channelHeading");

		database = new DataBase(this);
		imageloader = new ImageLoader(this);

		// ////////////////Add View Created//////////////////

		adView = new AdView(getApplicationContext());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.addid));

		// The ad view is created in code and inserted into the addBanner container before the
		// request is sent.
		LinearLayout layout = (LinearLayout) findViewById(R.id.addBanner);

		layout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		channelNameHead = (TextView) findViewById(R.id.channelName);
		showName = (TextView) findViewById(R.id.showName);
		showThumb = (ImageView) findViewById(R.id.showThumb);
		showTime = (TextView) findViewById(R.id.showtime);
		showdetailstextview = (TextView) findViewById(R.id.showdetailstextview);
		addreminder = (ImageView) findViewById(R.id.addreminder);
		back = (TextView) findViewById(R.id.back);

		// The position is sent as a string. Indices up to 14 are read below, so the result must
		// hold at least 15 entries.
		showdetails = database.getshowIndividualDetails(channelName, dateofShow,
				String.valueOf(position));

		channelNameHead.setText(displayChannelname);
		showName.setText(showdetails.get(0).toString());
		// Looks up repeat airings of the same show name on the same date.
		showRepeat = database.getRepeatTelecastDetails(showdetails.get(0)
				.toString(), dateofShow);
		// With repeats, each time is followed by a space, for example "10:00 14:00 ". Without
		// repeats, only the time at index 1 is shown.
		if (showRepeat.size() > 0) {
			for (int i = 0; i < showRepeat.size(); i++) {
				showTiming = showTiming + showRepeat.get(i).toString() + " ";
			}
		} else {
			showTiming = showdetails.get(1).toString();
		}

		showTime.setText(showTiming);
		// Index 2 is passed to ImageLoader together with the view that should display it.
		imageloader.DisplayImage(showdetails.get(2).toString(), showThumb);

		// Each block appends a labelled paragraph only when its field is non-empty. Output order
		// is the order of these blocks, not the index order: Genre (3), rating (5), Cast (14),
		// then 4 and 6 to 13.
		if (!showdetails.get(3).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Genre:</b></font>     "
					+ showdetails.get(3).toString() + "</p>";
		}
		if (!showdetails.get(5).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>IMDB Rating:</b></font>     "
					+ showdetails.get(5).toString() + "</p>";
		}

		if (!showdetails.get(14).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Cast:</b></font>     "
					+ showdetails.get(14).toString() + "</p>";
		}

		if (!showdetails.get(4).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Show Description:</b></font>     "
					+ showdetails.get(4).toString() + "</p>";
		}
		if (!showdetails.get(6).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Directed By:</b></font>     "
					+ showdetails.get(6).toString() + "</p>";
		}
		if (!showdetails.get(7).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Written By:</b></font>     "
					+ showdetails.get(7).toString() + "</p>";
		}
		if (!showdetails.get(8).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Produced By:</b></font>     "
					+ showdetails.get(8).toString() + "</p>";
		}
		if (!showdetails.get(9).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Music By:</b></font>     "
					+ showdetails.get(9).toString() + "</p>";
		}
		if (!showdetails.get(10).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Release Date:</b></font>     "
					+ showdetails.get(10).toString() + "</p>";
		}
		if (!showdetails.get(11).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Awards:</b></font>     "
					+ showdetails.get(11).toString() + "</p>";
		}
		if (!showdetails.get(12).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Nominated For:</b></font>     "
					+ showdetails.get(12).toString() + "</p>";
		}
		if (!showdetails.get(13).toString().equalsIgnoreCase("")) {
			showDescription = showDescription
					+ "<p><font color='#3885C0'><b>Trivia:</b></font>     "
					+ showdetails.get(13).toString() + "</p>";
		}

		// If every field was empty, the text view is set to empty text.
		showdetailstextview.setText(Html.fromHtml(showDescription));

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		addreminder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The locale is fixed so parsing does not depend on the device's locale.
				SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHH:mm:ss",
						Locale.ENGLISH);
				long timestamp = 0;
				try {
					// Date and time are joined with no separator, so the text must be ddMMyyyy
					// directly followed by HH:mm:ss. dateofShow must therefore be eight digits and
					// index 1 a 24-hour time in HH:mm:ss form. If parsing fails, timestamp stays 0 and the
					// editor still opens.
					timestamp = df.parse(
							dateofShow + (showdetails.get(1).toString()))
							.getTime();

				} catch (ParseException e) {
					// After a failed parse, timestamp is still 0 and that value is passed as the
					// begin time.
					e.printStackTrace();
				}
				// Open the calendar app with a prefilled event for this show
				Intent intent = new Intent(Intent.ACTION_EDIT);
				// The event item MIME type, together with ACTION_EDIT, asks a calendar app to open
				// a new event editor.
				intent.setType("vnd.android.cursor.item/event");
				// beginTime is in epoch milliseconds, which is the value returned by Date.getTime.
				intent.putExtra("beginTime", timestamp);
				intent.putExtra("allDay", false);
				// For example, a show "News" on "Channel One" gets the title "To watch News on
				// Channel One".
				intent.putExtra(
						"title",
						"To watch " + showdetails.get(0).toString() + " on "
								+ displayChannelname);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs each time the activity returns to the foreground, so the warning repeats on
		// every resume while offline.
		if (!DataBase.isConnectingToInternet(this))
			Toast.makeText(this, getString(R.string.interneterrormsg), 2000)
					.show();

	}

}
