package com.sellanor.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elroro.tvschedule.R;

/**
 * Shows channels from parallel arrays of names and thumbnail addresses. Row views are recycled, and
 * each carries its Holder in its tag.
 */
public class ChannelListAdpater extends BaseAdapter {
	private static LayoutInflater inflater = null;
	String[] result;
	String[] imageId;
	ImageLoader imageloader;
	Context context;

	public ChannelListAdpater(Activity mainActivity, String[] prgmNameList, String[] prgmImages) {
		result = prgmNameList;
		context = mainActivity;
		imageId = prgmImages;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageloader = new ImageLoader(mainActivity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return result.length;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.channel_layout, null);
			holder = new Holder();
			holder.tv = (TextView) convertView.findViewById(R.id.channelName);
			holder.img = (ImageView) convertView.findViewById(R.id.showThumb);
			convertView.setTag(holder);
		} else
			holder = (Holder) convertView.getTag();

		holder.tv.setText(result[position]);
		imageloader.DisplayImage(imageId[position], holder.img);
		return convertView;
	}

	public static class Holder {
		TextView tv;
		ImageView img;
	}
}
