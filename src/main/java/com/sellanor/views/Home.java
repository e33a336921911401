/*
 * Shows the list of TV channels kept by DataBase, filters it as the user types, opens
 * ChannelDetailActivity for a tapped channel and offers extra actions from a side drawer. On
 * creation it either downloads a fresh channel list in FetchNewChannels or shows the stored
 * channels. After a download, parseJsonValues replaces the stored rows and setListViewAdapter
 * reloads them. Every path ends in setListViewAdapter or searchchannel, which replace
 * mChannelDataArraylist and the adapter together, so a tapped position indexes the list on screen.
 * A banner ad is added to its layout container at start.
 */
package com.sellanor.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.sellanor.adapters.ChannelAdpater;
import com.sellanor.adapters.DataBase;
import com.sellanor.adapters.DrawerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Activity {
	Button moreoptions;
	private String[] optionslist;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	private ActionBarDrawerToggle mDrawerToggle;
	ListView channelListview;
	ArrayList<HashMap<String,String>> mChannelSearchDataArraylist = new ArrayList<HashMap<String,String>>();
	/**
	 * Static list that backs the channel adapter. The item click reads channel_name and
	 * channelcode from it by position, so it must always be replaced together with the adapter.
	 */
	public static ArrayList<HashMap<String, String>> mChannelDataArraylist = new ArrayList<HashMap<String, String>>();
	String[] channelThumbnail;
	String[] channelList;
	String[] displaychannel;
	EditText searchitem;
	ChannelAdpater channellistadpater;
	DataBase database;
	/**
	 * Read from the launching Intent's extra; true forces a download even when one has already
	 * been recorded.
	 */
	boolean newchannels = false;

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
		displaychannel = getResources().getStringArray(R.array.displaychannel);
		database = new DataBase(this);
		// Config the Banner for the application.

		adView = new AdView(getApplicationContext());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.addid));
		LinearLayout layout = (LinearLayout) findViewById(R.id.addBanner);
		// The banner is added in code to the addBanner container, so the layout must provide that
		// LinearLayout.
		layout.addView(adView);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		searchitem.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// Each edit reruns the database search using the whole current text, not only the
				// changed part, so every keystroke replaces the list and its adapter.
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
			@Override
			public void onDrawerClosed(View view) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		channelListview = (ListView) findViewById(R.id.channellistView);
		newchannels = getIntent().getBooleanExtra("newchannels",false);
		System.out.println("in home newchannels------"+newchannels);
		// A last download time of 0 means no download has been recorded yet, so the list is
		// fetched on first run as well as when the caller asks for it. Otherwise the stored rows
		// are shown without any network access.
		if(newchannels || DataBase.getLastDownloadTime(this) == 0){
			new FetchNewChannels().execute();
		}
		else{
			setListViewAdapter(); // initial listview
		}

		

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
				Intent intent = new Intent(Home.this,
						ChannelDetailActivity.class);
				// Position indexes mChannelDataArraylist, which matches the rows on screen only
				// because the adapter was built from that same list. channel_name becomes the
				// shown name and channelcode becomes the channelName extra.
				intent.putExtra("displaychannelName", mChannelDataArraylist
						.get(position).get("channel_name").toString());
				intent.putExtra("channelName", mChannelDataArraylist
						.get(position).get("channelcode").toString());
				startActivity(intent);
			}

		});

	}

	
	
	/**
	 * Downloads the channel JSON off the main thread, then passes it to parseJsonValues on the
	 * main thread. A null result means the request or the read threw, and the stored list is shown
	 * instead.
	 */
	private class FetchNewChannels extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		/**
		 * Reads the entity stream in 4096-byte chunks until read returns 0 or -1, decoding each
		 * chunk with the platform default charset. n starts at 1 only so the loop is entered.
		 */
		protected String getASCIIContentFromEntity(HttpEntity entity)
				  throws IllegalStateException, IOException {
				     InputStream in = entity.getContent();

				     StringBuffer out = new StringBuffer();
				     int n = 1;

				     while (n > 0) {
				         byte[] b = new byte[4096];
				         n =  in.read(b);
				         if (n>0) 
				            out.append(new String(b, 0, n));           
				     }
				     in.close();
				     return out.toString();
				}		
		@Override
		protected String doInBackground(Void... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet("http://channels-server.example/tvschedule/channels.php");
			String text = null;
			try {
			  // Any exception returns null. The status code is not checked, so any response body
			  // is returned, and parseJsonValues keeps the stored rows if that body is not a JSON
			  // array.
			  HttpResponse response = httpClient.execute(httpGet, localContext);

			  HttpEntity entity = response.getEntity();
			     text = getASCIIContentFromEntity(entity);
			    System.out.println(text);
			} catch (Exception e) {
			    return null;
			}
			return text;
		}
		@Override
		 protected void onPostExecute(String results) {
		  if (results != null)
		   parseJsonValues(results);
		  else
		   setListViewAdapter(); // the fetch failed: list the stored channels
		 }
	}

	/**
	 * Expects a JSON array of objects, each with channel_name, channelcode and channel_image_url.
	 * If the text is not an array, the constructor throws before the delete and the stored rows
	 * are kept. The delete runs before any insert, so a missing key stops the loop with only
	 * earlier rows stored and no download time recorded. For example, three entries where the
	 * second lacks channelcode leave only the first row.
	 */
	public void parseJsonValues(String channelJSON) {
		try {
			JSONArray mainJsonResponse = new JSONArray(channelJSON);
			database.deleteChaneelList();
			for(int i = 0;i<mainJsonResponse.length();i++){
				HashMap<String,String> individualChannelMap = new HashMap<String,String>();
				JSONObject individualChanneldata = mainJsonResponse.getJSONObject(i);
				individualChannelMap.put("channel_name", individualChanneldata.get("channel_name").toString());
				individualChannelMap.put("channelcode", individualChanneldata.get("channelcode").toString());
				individualChannelMap.put("channel_image_url", individualChanneldata.get("channel_image_url").toString());
				database.insertChannels(individualChanneldata.get("channel_name").toString(), individualChanneldata.get("channelcode").toString(), individualChanneldata.get("channel_image_url").toString());
			}
			DataBase.setLastDownloadTime(System.currentTimeMillis(), this);
			setListViewAdapter(); // change the listview to latest updated list

		} catch (JSONException e) {
			e.printStackTrace();
			setListViewAdapter(); // not channel JSON: list the stored channels
		}
	}
	
	/**
	 * Reloads every stored channel into the shared list and builds a fresh adapter on it. Each
	 * fetch outcome ends here, so the screen always reflects the table.
	 */
	public void setListViewAdapter(){
		mChannelDataArraylist = database.getChannelList();
		channellistadpater = new ChannelAdpater(Home.this, mChannelDataArraylist);
		channelListview.setAdapter(channellistadpater);
	}
	
	/**
	 * Reads help.json into a buffer sized by available() and decodes it as UTF-8; returns null if
	 * opening or reading throws.
	 */
	public String loadJSONAsset() {
		String json = null;
		try {
			InputStream is = getAssets().open("help.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}

	
	
	
	/**
	 * Replaces the shown list with the rows the database returns for the typed text; the database
	 * is queried a second time only for the log line. The old list is cleared before reassignment,
	 * and the current adapter may hold it, so the new adapter is set straight after.
	 */
	public void searchchannel(CharSequence searchkey) {
		System.out.println("searching........");
		mChannelSearchDataArraylist.clear();
		 System.out.print("value from database---"+database.getSearchedChannelList(searchkey.toString()));
		mChannelDataArraylist.clear();
		mChannelDataArraylist  = database.getSearchedChannelList(searchkey.toString());
		channellistadpater = new ChannelAdpater(Home.this, mChannelDataArraylist);
		channelListview.setAdapter(channellistadpater);
	}

	/**
	 * Maps drawer rows by position. Rows 0 and 1 open the favourite screens, 2 shares the store
	 * link, 3 sends a recommendation mail, 4 and 5 open web pages and 6 writes to the contact
	 * address. The order must follow the extraoptions array given to DrawerAdapter.
	 */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				mDrawerLayout.clearAnimation();
				// The drawer is closed before the next activity starts, so it is shut when the
				// user comes back.
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				Intent intent = new Intent(Home.this,
						ShowUserFavoriteChannelList.class);
				startActivity(intent);
				break;
			case 1:
				mDrawerLayout.clearAnimation();
				mDrawerLayout.closeDrawer(Gravity.LEFT);
				Intent intent1 = new Intent(Home.this,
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
					// startActivity throws ActivityNotFoundException when that component is
					// absent, which sends control to the web sharer in the catch.
					startActivity(intent2);

				} catch (Exception e) {
					// If the Facebook app is not installed, share through
					// the web sharer
					String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
							+ Uri.encode(urlToShare);
					// Encoding keeps the link's own ? and & characters inside the u parameter.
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

				// The chooser asks the user to pick a mail app each time instead of using a
				// default.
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
		// Checked on every resume, so the warning appears again each time the screen returns while
		// offline. The list itself is not reloaded.
		if (!DataBase.isConnectingToInternet(this)) {
			Toast.makeText(this,getString(R.string.interneterrormsg), 2000).show();
		}
	}
}
