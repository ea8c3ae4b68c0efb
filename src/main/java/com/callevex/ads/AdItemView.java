/*
 * One list row built from BannerLayout, where sloganId is only another name for the inherited
 * descId.
 */
package com.callevex.ads;

import android.content.Context;
import android.widget.AbsListView;

/**
 * A row of AdListView: BannerLayout's icon, title and slogan (its desc view) with the arrow.
 */
public class AdItemView extends BannerLayout {
	public int sloganId = descId;

	public AdItemView(Context context) {
		super(context);
		// A ListView's rows take AbsListView.LayoutParams, here full width and as tall as their
		// content.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
