/*
 * Wraps the options array in the platform's single-TextView row layout, so each row shows the
 * string itself.
 */
package com.sellanor.adapters;

import android.app.Activity;
import android.widget.ArrayAdapter;

/**
 * One plain text row per entry of the options array, in its order.
 */
public class DrawerAdapter extends ArrayAdapter<String> {

	public DrawerAdapter(Activity mainActivity, String[] optionslist) {
		super(mainActivity, android.R.layout.simple_list_item_1, optionslist);
	}
}
