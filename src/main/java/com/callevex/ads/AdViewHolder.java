/*
 * Holds one row's views and the url its tap opens, tied to the adapter that fills it.
 */
package com.callevex.ads;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
	final AdListAdapter adapter;
	ImageView iconView;
	TextView titleView;
	TextView sloganView;
	String clickUrl;

	AdViewHolder(AdListAdapter adapter) {
		this.adapter = adapter;
	}
}
