/*
 * Adapts the ads list held by an AdListView for a list widget. Each row is a new AdItemView filled
 * with the ad's title and slogan, plus an icon loaded through the list view's shared imageLoader.
 * Each row is wired to an AdListClickListener for its ad.
 */
package com.callevex.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.model.AdInfo;

public class AdListAdapter extends BaseAdapter {

	final AdListView listView;

	public AdListAdapter(AdListView listView) {
		this.listView = listView;
	}

	public int getCount() {
		// Count and items read listView.ads at call time; no copy is held here.
		return listView.ads.size();
	}

	public Object getItem(int i) {
		return listView.ads.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		// The recycled view argument is ignored, so a new row view and holder are built on every
		// call.
		AdItemView v = new AdItemView(listView.getContext());
		AdViewHolder adViewHolder = new AdViewHolder(this);
		adViewHolder.iconView = (ImageView) v.findViewById(v.iconId);
		adViewHolder.titleView = (TextView) v.findViewById(v.titleId);
		adViewHolder.sloganView = (TextView) v.findViewById(v.sloganId);
		AdInfo adInfo = (AdInfo) listView.ads.get(i);
		// A null entry leaves the row's text and icon unfilled.
		if (adInfo != null) {
			adViewHolder.titleView.setText(adInfo.title);
			adViewHolder.clickUrl = adInfo.url;
			listView.imageLoader.load(listView.context, adViewHolder.iconView, adInfo.iconUrl);
			adViewHolder.sloganView.setText(adInfo.slogan);
		}

		v.setOnClickListener(new AdListClickListener(this, adInfo));
		return v;
	}
}
