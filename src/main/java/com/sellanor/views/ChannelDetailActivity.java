/*
 * Reads the channel from the intent and fixes the day as today's ddMMyyyy text plus a Date. With a
 * connection, FetchSchedule downloads the day off the main thread and parseJsonValues stores it.
 * Without one, the list is filled from the database at once. Both paths end in setListViewAdapter,
 * which always reads back from the database. A tapped row opens ShowDetailsActivity with the
 * channel, the day text and the row position.
 */
package com.sellanor.views;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elroro.tvschedule.R;
import com.sellanor.adapters.DataBase;
import com.sellanor.adapters.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Today's schedule of one channel. Online, the day is downloaded and replaces what the database
 * holds for that channel; offline, the stored day is shown.
 */
public class ChannelDetailActivity extends Activity {

	TextView channelNameHead, back;
	ListView showListview;
	String displayChannelname, channelName, dateofShow;
	Date actualDate;
	DataBase database;
	ImageLoader imageloader;
	ArrayList<HashMap<String, String>> showList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.channeldetail);

		// Both extras are read through getExtras(), so the starting intent must carry them.
		displayChannelname = getIntent().getExtras().getString("displaychannelName");
		channelName = getIntent().getExtras().getString("channelName");
		// showDate is ddMMyyyy, as ShowDetailsActivity's reminder parses it; actualDate is the
		// start of that day.
		SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
		dateofShow = df.format(new Date());
		try {
			actualDate = df.parse(dateofShow);
		} catch (ParseException e) {
			// The text was just produced by df, so this branch only satisfies the checked
			// exception and keeps actualDate non-null.
			actualDate = new Date();
		}

		database = new DataBase(this);
		imageloader = new ImageLoader(this);
		channelNameHead = (TextView) findViewById(R.id.channelName);
		back = (TextView) findViewById(R.id.back);
		showListview = (ListView) findViewById(R.id.channellistView);
		channelNameHead.setText(displayChannelname);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		showListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChannelDetailActivity.this, ShowDetailsActivity.class);
				intent.putExtra("channelName", channelName);
				intent.putExtra("showDate", dateofShow);
				intent.putExtra("position", position);
				intent.putExtra("channelHeading", displayChannelname);
				startActivity(intent);
			}
		});

		// The choice is made once, here. A connection lost later makes the download fail, and
		// parseJsonValues then lists the stored day.
		if (DataBase.haveInternet(this)) {
			new FetchSchedule().execute();
		} else {
			setListViewAdapter();
		}
	}

	private class FetchSchedule extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Any error returns null. The body is returned whatever the HTTP status, and
			// parseJsonValues decides whether it is a schedule.
			try {
				HttpResponse response = new DefaultHttpClient().execute(new HttpGet(
						DataBase.baseURL + "channel=" + channelName + "&date=" + dateofShow));
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String results) {
			parseJsonValues(results);
		}
	}

	/**
	 * Replaces the channel's day with the downloaded shows, in their order, and purges earlier days.
	 * A failed download leaves the database as it was.
	 */
	public void parseJsonValues(String scheduleJSON) {
		try {
			// Parsing comes before the delete: a null or non-array body throws here, before the
			// stored day is touched.
			JSONArray shows = new JSONArray(scheduleJSON);
			database.deleteShowDetails(channelName, dateofShow);
			for (int i = 0; i < shows.length(); i++) {
				JSONObject show = shows.getJSONObject(i);
				// optString gives an empty string for a missing key, so a show lacking a field is
				// still stored. The loop index is stored as the show's order within the day.
				database.insertShowdetails(channelName, dateofShow, show.optString("showTitle"),
						show.optString("showTime"), show.optString("showThumb"), show.optString("Genre"),
						show.optString("Show_Description"), show.optString("IMDB_Rating"),
						show.optString("showCast"), show.optString("Directed_By"),
						show.optString("Written_By"), show.optString("Produced_By"),
						show.optString("Music_By"), show.optString("Release_Date"), show.optString("Awards"),
						show.optString("Nominated_For"), show.optString("Trivia"), String.valueOf(i),
						actualDate);
			}
			// Runs only once every show has been inserted. It removes days before actualDate and
			// keeps today, as aPurgeRemovesEarlierDaysOnly checks.
			database.deleteOldValues(actualDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the list is rebuilt from the database even when the download or the
		// parse failed.
		setListViewAdapter();
	}

	public void setListViewAdapter() {
		showList = database.getShowDetailsList(channelName, dateofShow);
		// The three keys are read from each map that getShowDetailsList returns and are bound, in
		// order, to the three view ids.
		showListview.setAdapter(new SimpleAdapter(this, showList, R.layout.showrow,
				new String[] { "showTitle", "showTime", "showThumb" },
				new int[] { R.id.showName, R.id.showtime, R.id.showThumb }) {

			@Override
			public void setViewImage(ImageView v, String value) {
				// SimpleAdapter would otherwise treat the text as a resource id or URI. Routing it
				// here loads the address through ImageLoader, off the main thread.
				imageloader.DisplayImage(value, v);
			}
		});
	}
}
