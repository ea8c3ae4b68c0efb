/*
 * Builds a ListView of ads in which all rows share one ImageLoader.
 */
package com.callevex.ads;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

/**
 * The list of ads that MoreActivity shows, one AdItemView a row; a tap runs the ad's click.
 */
public class AdListView extends ListView {
	final Context context;
	final List ads;
	final ImageLoader imageLoader = new ImageLoader();

	public AdListView(Context context, List ads) {
		super(context);
		this.context = context;
		this.ads = ads;
		// The adapter is built from this view, so this call comes after context and ads are
		// assigned.
		setAdapter(new AdListAdapter(this));
	}
}
