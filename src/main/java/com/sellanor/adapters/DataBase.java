/*
 * Keeps channels, daily show schedules and a user's favourite channels in one private SQLite file,
 * and adds static helpers for network state and the last download time. Each data method opens the
 * file, runs one statement or query, and closes it again, so myDb is only usable between
 * openConnection and closeConnection and callers never hold it open. Values are bound as ?
 * arguments rather than spliced into the SQL, and cursor rows are copied into lists of string
 * maps, or flat lists, before the cursor closes. The constructor creates all three tables, so any
 * instance can be used right after new.
 */
package com.sellanor.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DataBase {

	/**
	 * Table names used by the query calls; the SQL strings below spell the same names directly, so
	 * a rename needs both.
	 */
	public static final String Channel_Table = "channel_table";
	public static final String ShowDetails_Table = "showdetails_table";
	public static final String UserFavorite_Table = "userFavorite_table";
	public static final String DATABASE_NAME = "TVSchedule_db";
	public static final int DATABASE_VERSION = 1;
	public static String baseURL = "http://schedule-service.example/listing?";
	
	/**
	 * No key or uniqueness constraint, so inserting a channel twice stores two rows.
	 */
	public static final String CREATE_CHANNEL_TABLE ="CREATE TABLE IF NOT EXISTS channel_table"+"(channel_name" +
	" TEXT,channelcode TEXT,channel_image_url TEXT)";
	
	/**
	 * actualDate is filled with Date.getTime(), epoch milliseconds, so it compares in time order.
	 */
	public static final String CREATE_SHOW_SCHEDULE_DETAILS ="CREATE TABLE IF NOT EXISTS showdetails_table(channelName" 
	+" TEXT,showDate TEXT,showTitle TEXT,showTime TEXT,showThumb TEXT,Genre TEXT,Show_Description TEXT,IMDB_Rating TEXT,showCast TEXT," +
	"Directed_By TEXT,Written_By TEXT,Produced_By TEXT,Music_By TEXT,Release_Date TEXT,Awards TEXT,Nominated_For TEXT,Trivia TEXT,position TEXT," +
	"actualDate Date)";
	
	/**
	 * channelNumber is TEXT, so the adapters compare it as a string; like the other tables this
	 * one has no uniqueness constraint, so duplicates are kept.
	 */
	public static final String CREATE_USERFAVORITE_TABLE="CREATE TABLE IF NOT EXISTS userFavorite_table"+"(displaychannelName" +
	" TEXT,channelName TEXT,channelThumb TEXT,channelNumber TEXT)";
	
	
	public Context context;
	/**
	 * Holds the handle from the latest openConnection; after closeConnection it must not be used
	 * until reopened.
	 */
	public SQLiteDatabase myDb;

	/**
	 * CREATE TABLE IF NOT EXISTS makes this repeatable: later constructions leave existing tables
	 * and rows as they are.
	 */
	public DataBase(Context context) 
	{
		this.context=context;
		openConnection();
		myDb.execSQL(CREATE_SHOW_SCHEDULE_DETAILS);
		myDb.execSQL(CREATE_USERFAVORITE_TABLE);
		myDb.execSQL( CREATE_CHANNEL_TABLE);
		closeConnection();
	}


	public void openConnection()
	{
		// The file is created on first open.
		myDb = this.context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);		
	}


	public void closeConnection()
	{
		myDb.close();
	}
	
	/**
	 * Returns false when there is no active network, when it is not connected, or when it is
	 * roaming; true only for a connected, non-roaming network.
	 */
	public static boolean haveInternet(Context ctx) {
	    NetworkInfo info = ((ConnectivityManager) ctx
	            .getSystemService(Context.CONNECTIVITY_SERVICE))
	            .getActiveNetworkInfo();
	    if (info == null || !info.isConnected()) {
	        return false;
	    }
	    if (info.isRoaming()) {
	        // internet is treated as unavailable while roaming
	        return false;
	    }
	    return true;
	}
	
	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm =
		        (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Unlike haveInternet, a network that is still connecting counts, and roaming is ignored.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	 public static boolean isConnectingToInternet(Context _context) {
		 	ConnectivityManager connectivity = (ConnectivityManager) _context
		 			.getSystemService(Context.CONNECTIVITY_SERVICE);
		 	// Checks every network, not just the active one, and returns true at the first one in
		 	// the CONNECTED state; a missing service or array gives false.
		 	if (connectivity != null) {
		 		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		 		if (info != null)
		 			for (int i = 0; i < info.length; i++)
		 				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
		 					return true;
		 				}
		 	}
		 	return false;
		 }

		/**
		 * Insert ShowDetails and UserFavorite Details in to SQL Database
		 */

		public void insertShowdetails(String channelName, String showDate,
				String showTitle, String showTime, String showThumb,String Genre,
				String Show_Description,String IMDB_Rating,String Cast,String Directed_By,
				String Written_By,String Produced_By,String Music_By,String Release_Date,
				String Awards,String Nominated_For,String Trivia, String position,Date actualDate)
		{
		openConnection();
		
		// The column list, the 19 placeholders and the argument array must stay in the same order;
		// Cast goes into showCast, and actualDate must be non-null because getTime is called on
		// it.
		myDb.execSQL("INSERT INTO showdetails_table (channelName,showDate,showTitle,showTime,showThumb,Genre,Show_Description, " +
		"IMDB_Rating,showCast,Directed_By,Written_By,Produced_By,Music_By,Release_Date,Awards,Nominated_For,Trivia,position,actualDate) " +
		"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
		new Object[]{channelName, showDate, showTitle, showTime, showThumb,
		Genre, Show_Description, IMDB_Rating, Cast,
		Directed_By, Written_By, Produced_By, Music_By, Release_Date,
		Awards, Nominated_For, Trivia, position, actualDate.getTime()});
		closeConnection();
		}
		
		public void insertUserfavorite(String displaychannelName, String channelName,
				String channelThumb,String channelNumber)

		{
		openConnection();
		// Appends a row even if the same channel is already saved.
		myDb.execSQL("INSERT INTO userFavorite_table (displaychannelName,channelName,channelThumb,channelNumber) VALUES(?,?,?,?);",
		new Object[]{displaychannelName, channelName, channelThumb, channelNumber});
		closeConnection();
		}
		
		/**
		 * Delete the Userfavorite details from the SQL Database
		 */
		public void deleteUserFavorite()
		{
			openConnection();
			// Removes every favourite at once; there is no per-channel delete.
			myDb.execSQL("DELETE FROM userFavorite_table;");
		    closeConnection();
		}
		
		/**
		 * Get Show Title,Show Time, Show Thumb from SQL Database based on Selected Channel & Date
		 * 
		 */

		public ArrayList<HashMap<String,String>> getShowDetailsList(String channelName,String date)
		{


		ArrayList<HashMap<String,String>> showDetails = new ArrayList<HashMap<String,String>>();
		String WHERE =  "showDate= ? and channelName=?";
		Cursor c=null;
		try {
		openConnection();
		// Arguments bind in the WHERE order, date first. String.valueOf turns a null argument into
		// the text "null", which then matches only rows holding that text. There is no ORDER BY,
		// so row order is not guaranteed.
		c = myDb.query(ShowDetails_Table,new String[]{"showTitle" ,"showTime","showThumb"},WHERE, new String[]{String.valueOf(date), String.valueOf(channelName)}, null, null, null); 
		// With no matching rows numRows is 0, the loop never runs and an empty list comes back.
		int numRows = c.getCount();
		c.moveToFirst();
		HashMap<String,String>map;
		if(c!=null)
		{
		for (int i = 0; i < numRows; ++i) 
		{ 
		map = new HashMap<String, String>();

		map.put("showTitle", c.getString(0));
		map.put("showTime", c.getString(1));
		map.put("showThumb", c.getString(2));
		showDetails.add(map);
		c.moveToNext();
		}
		
		// Returning inside try still runs finally, which closes the cursor and the connection.
		return showDetails;


		}
		}
		finally
		{
		c.close();
		closeConnection();
		}
		return showDetails;
		}

		/**
		 * Get Individual show Details from the SQL database based on Channelname, Position,and Date
		 * 
		 */
		public ArrayList getshowIndividualDetails(String channelName,String date,String position)
		{
		ArrayList showDetailsList = new ArrayList();
		String WHERE =  "showDate= ? and channelName=? and position=?";
		try
		{


		openConnection();
		// showCast is selected last, so it lands at index 14 of each row's block even though it
		// sits earlier in the table.
		Cursor c = myDb.query(ShowDetails_Table,new String[]{"showTitle" ,"showTime","showThumb","Genre","Show_Description","IMDB_Rating"
		,"Directed_By","Written_By","Produced_By","Music_By","Release_Date","Awards","Nominated_For","Trivia","showCast"},WHERE,
		new String[]{String.valueOf(date), String.valueOf(channelName), String.valueOf(position)}, null, null, null);
		int numRows = c.getCount();
		c.moveToFirst();

		if(c!=null)
		{
		// Rows are flattened: each match adds 15 strings, so two matches give 30 entries and the
		// second row's title is at index 15.
		for (int i = 0; i < numRows; ++i) 
		{ 

		showDetailsList.add(c.getString(0));
		showDetailsList.add(c.getString(1));
		showDetailsList.add(c.getString(2));
		showDetailsList.add(c.getString(3));
		showDetailsList.add(c.getString(4));
		showDetailsList.add(c.getString(5));
		showDetailsList.add(c.getString(6));
		showDetailsList.add(c.getString(7));
		showDetailsList.add(c.getString(8));
		showDetailsList.add(c.getString(9));
		showDetailsList.add(c.getString(10));
		showDetailsList.add(c.getString(11));
		showDetailsList.add(c.getString(12));
		showDetailsList.add(c.getString(13));
		showDetailsList.add(c.getString(14));
		c.moveToNext();
		}
		c.close();
		
		}
		}
		finally
		{
		closeConnection();
		}
		return showDetailsList;

		}
		
		/**
		 * Delete old show details from SQL Database based on channelName & Date
		 */
		public void deleteShowDetails(String channelName, String dateofShow)
		{
		openConnection();
		// Removes only that channel's rows for that one date; other dates and channels stay.
		myDb.execSQL("DELETE FROM showdetails_table WHERE channelName = ? and showDate= ?;", new Object[]{String.valueOf(channelName), String.valueOf(dateofShow)});
		closeConnection();
		}
		
		/**
		 * Get Repeat telecast times of a show from SQL Database based on Show Name and Date
		 **/
		public ArrayList getRepeatTelecastDetails(String showTitle,String date)
		{
			ArrayList showRepeatTimeList = new ArrayList();

			String WHERE =  "showDate= ? and showTitle=?";
			try{
			openConnection();
			// No channel filter, so the result lists the times of every row with that title on
			// that date, across all channels, one string per row.
			Cursor c = myDb.query(ShowDetails_Table,new String[]{"showTime"},WHERE, new String[]{String.valueOf(date), String.valueOf(showTitle)}, null, null, null);
			int numRows = c.getCount();
			c.moveToFirst();

			if(c!=null)
			{
			for (int i = 0; i < numRows; ++i) 
			{ 

				showRepeatTimeList.add(c.getString(0));
				c.moveToNext();
			}
			c.close();
			
			}
			}
			finally
			{
			closeConnection();
			}
			return showRepeatTimeList;
			}
		
		/**
		 * Get UserFavoriteChannels information from SQL Database
		 */
		public ArrayList<HashMap<String,String>> getUserFavoriteChannelList()
		{
			
		ArrayList<HashMap<String,String>> favoriteChannels = new ArrayList<HashMap<String,String>>();
		Cursor c = null;
		try
		{
		openConnection();
		// Reads every favourite row with no filter; each map carries the four column names as
		// keys.
		c = myDb.query(UserFavorite_Table,new String[]{"displaychannelName" ,"channelName","channelThumb","channelNumber"},null, null, null, null, null);
		int numRows = c.getCount();
		c.moveToFirst();
		if(c!=null)
		{
			HashMap<String,String> map;
		for (int i = 0; i < numRows; ++i) 
		{ 
		map = new HashMap<String, String>();

		map.put("displaychannelName", c.getString(0));
		map.put("channelName", c.getString(1));
		map.put("channelThumb", c.getString(2));
		map.put("channelNumber", c.getString(3));
		favoriteChannels.add(map);
		c.moveToNext();
		}


		return favoriteChannels;

		}
		}
		finally
		{
		c.close();
		closeConnection();
		}
		return favoriteChannels;
		}

		/** Delete show details older than the given date from SQL Database**/
		public void deleteOldValues(Date deletedate)
		{
		// Only strictly earlier rows go: with a limit of 1000 ms, a row stored at 999 is deleted
		// and one stored at 1000 is kept.
		openConnection();
		// The bound value uses the same epoch milliseconds as insertShowdetails, so both sides
		// compare as numbers.
		myDb.execSQL("DELETE FROM showdetails_table WHERE  actualDate< ?;", new Object[]{deletedate.getTime()});
		closeConnection();
		}
		
		
		/**
		 * Insert all Channels information into SQL Database**/
		public void insertChannels(String channel_name, String channelcode,
				String channel_image_url)

				{
				openConnection();
				myDb.execSQL("INSERT INTO channel_table (channel_name,channelcode,channel_image_url) VALUES(?,?,?);",
				new Object[]{channel_name, channelcode, channel_image_url});
				closeConnection();
				}
		/**
		 * Get all Channels information from SQL Database**/
		
		public ArrayList<HashMap<String,String>> getChannelList()
		{
			
		ArrayList<HashMap<String,String>> AllChannels = new ArrayList<HashMap<String,String>>();
		Cursor c = null;
		try
		{
		openConnection();
		// All channels, unfiltered and unordered, as maps keyed by the column names.
		c = myDb.query(Channel_Table,new String[]{"channel_name" ,"channelcode","channel_image_url"},null, null, null, null, null);
		int numRows = c.getCount();
		c.moveToFirst();
		HashMap<String,String> map;
		if(c!=null)
		{
		
		for (int i = 0; i < numRows; ++i) 
		{ 
		map = new HashMap<String,String>();

		map.put("channel_name", c.getString(0));
		map.put("channelcode", c.getString(1));
		map.put("channel_image_url", c.getString(2));
		AllChannels.add(map);
		c.moveToNext();
		}


		return AllChannels;

		}
		}
		finally
		{
		c.close();
		closeConnection();
		}
		return AllChannels;
		}
		
		public ArrayList<HashMap<String,String>> getSearchedChannelList(String searchkey)
		{
		ArrayList<HashMap<String,String>> AllChannels = new ArrayList<HashMap<String,String>>();
		String WHERE = "channel_name like ?";
		Cursor c =null;
		try
		{
		openConnection();
		// The key is wrapped in % so any name containing it matches. SQLite LIKE ignores ASCII
		// case by default, an empty key matches every non-null name, and a % or _ typed in the key
		// acts as a wildcard.
		c = myDb.query(Channel_Table,new String[]{"channel_name" ,"channelcode","channel_image_url"},WHERE, new String[]{"%"+searchkey+"%"}, null, null, null);
		int numRows = c.getCount();
		c.moveToFirst();
		HashMap<String,String> map;
		if(c!=null)
		{
		
		for (int i = 0; i < numRows; ++i) 
		{ 
		map = new HashMap<String,String>();

		map.put("channel_name", c.getString(0));
		map.put("channelcode", c.getString(1));
		map.put("channel_image_url", c.getString(2));
		AllChannels.add(map);
		c.moveToNext();
		}
		
		
		
		return AllChannels;

		}
		}
		finally
		{
		c.close();
		closeConnection();
		}
		return AllChannels;
		}
		
		/**
		 * Delete all ChannelList information from SQL Database**/
		
		public void deleteChaneelList()
		{
		openConnection();
		// Empties the channel table entirely.
		myDb.execSQL("DELETE FROM channel_table;");
		closeConnection();
		}
		
		
		
		public static void setLastDownloadTime(long lastdownloadtime,Context context)
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor edit = pref.edit();
			edit.putLong("lastdownloadtime", lastdownloadtime);
			// commit writes the value before returning.
			edit.commit();
			
		}
		
		public static long getLastDownloadTime(Context context)
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			// Gives 0 when no time has been stored yet.
			return pref.getLong("lastdownloadtime", 0);
			
		}
}
