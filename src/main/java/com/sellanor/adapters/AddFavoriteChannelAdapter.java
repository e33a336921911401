/*
 * Supplies checkbox rows for picking favourite channels from two parallel arrays of names and
 * thumbnail addresses. The constructor loads the saved favourites through DataBase and seeds a
 * static selection list with their channelNumber strings. A click on a row's checkbox adds or
 * removes that row's position, as a string, and getView ticks boxes from the same list. Because
 * the list is static, every instance shares it, and creating a new adapter resets it to the saved
 * favourites.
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

public class AddFavoriteChannelAdapter extends BaseAdapter{

	String[] channelNames;
	Context context;
	String[] channelThumbs;
	private LayoutInflater inflater=null;

	ImageLoader imageloader;
	ArrayList<HashMap<String,String>> databasefavorite = new ArrayList<HashMap<String,String>>();
	/**
	 * Raw list of strings shared by all instances and read through getuserFavoriteChannels. A
	 * saved favourite shows ticked only when its channelNumber equals a row position written as a
	 * string, such as "3" for the fourth row.
	 */
	static ArrayList channelList = new ArrayList(); 
	DataBase database;
	public AddFavoriteChannelAdapter(Activity mainActivity, String[] displayChannelNames, String[] channelThumbAddresses) {
	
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
				
				// Each saved row needs a non-null channelNumber, or toString throws here.
				channelList.add(databasefavorite.get(i).get("channelNumber").toString());

				}
		}
	
	}


	@Override
	public int getCount() {
		// Row count comes from the names alone; channelThumbs is indexed by the same position, so
		// it needs at least as many entries.
		return channelNames.length;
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

		rowView = inflater.inflate(R.layout.addchannel, null);
		holder.tv=(TextView) rowView.findViewById(R.id.channelName);
		holder.img=(ImageView) rowView.findViewById(R.id.showThumb);
		holder.channelcheckBox=(CheckBox)rowView.findViewById(R.id.channelcheckBox);
		holder.channelcheckBox.setTag(position);

		holder.channelcheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// toggle the channel number (stored as a string) in the selection
				if(channelList.contains(v.getTag().toString()))
				{
					channelList.remove(v.getTag().toString());
				}
				else
					channelList.add(v.getTag().toString());

			}
		});
		// Rows are inflated fresh each time, so the checked state is rebuilt here from the
		// selection alone: it was seeded from the saved favourites and includes clicks made since.
		if(channelList.contains(String.valueOf(position)))
			holder.channelcheckBox.setChecked(true);
			
		
		holder.tv.setText(channelNames[position]);
		imageloader.DisplayImage(channelThumbs[position], holder.img);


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
