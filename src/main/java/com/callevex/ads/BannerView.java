/*
 * Lays out four equal icon slots in one horizontal row, on a background drawable found by name.
 */
package com.callevex.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callevex.util.Utils;

/**
 * Four icon slots side by side, built in code like BannerLayout, with fixed ids clear of the other
 * views' ids.
 */
public class BannerView extends LinearLayout {
	public int firstImageId = 10000021, secondImageId = 10000022, thirdImageId = 10000023,
			fourthImageId = 10000024;

	public BannerView(Context context) {
		super(context);
		setBackgroundResource(Utils.getDrawableId(context, "base_banner_game"));
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.HORIZONTAL);
		// Every slot is as tall as the icon_height dimension, in pixels after the cast.
		int iconHeight = (int) getResources().getDimension(Utils.getDimenId(context, "icon_height"));
		for (int id : new int[] { firstImageId, secondImageId, thirdImageId, fourthImageId }) {
			// Width 0 with weight 1 splits the row evenly, so on a 400 px row each slot gets 100
			// px.
			LayoutParams params = new LayoutParams(0, iconHeight);
			params.weight = 1f;
			ImageView image = new ImageView(context);
			image.setId(id);
			addView(image, params);
		}
	}
}
