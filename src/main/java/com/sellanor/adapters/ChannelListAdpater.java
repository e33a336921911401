/*
 * Builds one map per index under the keys channel_name and channel_image_url, and passes the whole
 * list to the ChannelAdpater constructor.
 */
package com.sellanor.adapters;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows channels from parallel arrays of names and thumbnail addresses, as ChannelAdpater shows
 * channel maps.
 */
public class ChannelListAdpater extends ChannelAdpater {

	public ChannelListAdpater(Activity mainActivity, String[] displayChannelNames, String[] channelThumbAddresses) {
		super(mainActivity, channelMaps(displayChannelNames, channelThumbAddresses));
	}

	/**
	 * Entry i pairs names[i] with images[i], so images needs at least names.length entries or the
	 * loop throws ArrayIndexOutOfBoundsException. Extra images are ignored, and an empty names
	 * array gives an empty list.
	 */
	static ArrayList<HashMap<String, String>> channelMaps(String[] names, String[] images) {
		ArrayList<HashMap<String, String>> channels = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < names.length; i++) {
			HashMap<String, String> channel = new HashMap<String, String>();
			channel.put("channel_name", names[i]);
			channel.put("channel_image_url", images[i]);
			channels.add(channel);
		}
		return channels;
	}
}
