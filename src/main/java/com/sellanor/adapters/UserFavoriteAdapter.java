/*
 * Shows favourite channels as plain rows, without checkboxes, from parallel lists of names and
 * thumbnail addresses. Like AddFavoriteChannelAdapter, the constructor also loads the saved
 * favourites and refills its own static channelList with their channelNumber strings. getView
 * never reads that list; it is only exposed through getuserFavoriteChannels.
 */
package com.sellanor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elroro.tvschedule.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Read-only list of favorite channels. channelNames and channelThumbs are parallel lists, so
 * channelThumbs needs at least as many entries as channelNames.
 */
public class UserFavoriteAdapter extends BaseAdapter{

	ArrayList channelNames;
	Context context;
	ArrayList channelThumbs;
	private LayoutInflater inflater=null;

	ImageLoader imageloader;
	ArrayList<HashMap<String,String>> databasefavorite = new ArrayList<HashMap<String,String>>();
	/**
	 * Static, so every instance shares it and each new adapter clears and reloads it;
	 * getuserFavoriteChannels returns this same list object, not a copy.
	 */
	static ArrayList channelList = new ArrayList(); 
	DataBase database;
	public UserFavoriteAdapter(Activity mainActivity, ArrayList displayChannelNames, ArrayList channelThumbAddresses) {
		
		channelNames=displayChannelNames;
		context=mainActivity;
		channelThumbs=channelThumbAddresses;
		
		inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageloader = new ImageLoader(mainActivity.getApplicationContext());

		database = new DataBase(context);
		databasefavorite = database.getUserFavoriteChannelList();
		channelList.clear();
		if(databasefavorite.size()>0)
		{
			for (int i = 0; i< databasefavorite.size(); i++) {
				
				channelList.add(databasefavorite.get(i).get("channelNumber").toString());

					}
		}
	
	}


	@Override
	public int getCount() {
		return channelNames.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Holder holder=new Holder();
		View rowView;

		// A new row is inflated on every call and convertView is ignored, so nothing is carried
		// over between rows.
		rowView = inflater.inflate(R.layout.showchannel, null);
		holder.tv=(TextView) rowView.findViewById(R.id.channelName);
		holder.img=(ImageView) rowView.findViewById(R.id.showThumb);
		
		// Both lists are raw, so toString turns each element into text; a null element throws
		// here.
		holder.tv.setText(channelNames.get(position).toString());
		imageloader.DisplayImage(channelThumbs.get(position).toString(), holder.img);


		return rowView;
	}

	public class Holder
	{
		TextView tv;
		ImageView img;
		CheckBox channelcheckBox;
	}

	public static ArrayList getuserFavoriteChannels()
	{
		return channelList;
	}
	
	
}
