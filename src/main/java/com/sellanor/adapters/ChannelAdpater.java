/*
 * Shows one row per channel map, with the name taken from "channel_name" and the thumbnail address
 * from "channel_image_url" handed to ImageLoader. Rows are recycled: the first use of a view
 * stores a Holder in its tag, and later uses read the text and image views back from it instead of
 * searching again.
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

public class ChannelAdpater extends BaseAdapter {
    private LayoutInflater inflater=null;
	private ArrayList<HashMap<String,String>> mChanneldataArraylist;
	ImageLoader imageloader;
	Context context;
	public ChannelAdpater(Activity mainActivity, ArrayList<HashMap<String,String>> channelDataArraylist) {
		
		context=mainActivity;
		// The caller's list is kept by reference, so getCount and getView see its current
		// contents.
		mChanneldataArraylist=channelDataArraylist;
		inflater = ( LayoutInflater )context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageloader = new ImageLoader(mainActivity.getApplicationContext());
	}
	
	@Override
	public int getCount() {
		
		return mChanneldataArraylist.size();
	}
	@Override
	public Object getItem(int position) {
		// Items carry no object or id here; getItem gives null and getItemId always 0.
		return null;
	}
	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    Holder holder;
	    if (convertView == null) {
	        convertView = inflater.inflate(R.layout.channel_layout,null);
	        holder = new Holder();
	        
			holder.tv = (TextView)convertView.findViewById(R.id.channelName);
			holder.img = (ImageView)convertView.findViewById(R.id.showThumb);
			convertView.setTag(holder);
	    }
	     else
	        holder=(Holder) convertView.getTag();

	    HashMap<String,String> individualChannelData = mChanneldataArraylist.get(position);
	    // Each map needs both keys with non-null values, since toString is called on them.
	    holder.tv.setText(individualChannelData.get("channel_name").toString());
	    imageloader.DisplayImage(individualChannelData.get("channel_image_url").toString(), holder.img);
	    return convertView;
	}
	
	public static class Holder
	{
		TextView tv;
		ImageView img;
		CheckBox channelcheckBox;
	}
}
