/*
 * Builds the whole view tree in the constructor, so the caller hands over the AdInfo up front and
 * later finds each part by its public id. The button label is chosen once, from the ad's priority.
 */
package com.callevex.ads;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevex.model.AdInfo;
import com.callevex.util.Utils;

/**
 * The spot ad's view, built in code like SplashLayout: the ad's image, a button below it ("查看"
 * for an ad that opens a page, "下载" for one that downloads) and a close view at the top right.
 */
public class AdLayout extends RelativeLayout {
	/**
	 * Fixed ids let findViewById work without an R class; they sit just below BannerView's ids,
	 * which start at 10000021.
	 */
	public int rootId = 10000017, imageId = 10000018, clickId = 10000019, closeId = 10000020;

	public AdLayout(Context context, AdInfo adInfo) {
		super(context);
		setId(rootId);
		ImageView image = new ImageView(context);
		image.setId(imageId);
		image.setAdjustViewBounds(true);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LayoutParams clickParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// BELOW keeps the button under the image at whatever height the image's adjusted bounds
		// give it.
		clickParams.addRule(RelativeLayout.BELOW, imageId);
		Button click = new Button(context);
		click.setId(clickId);
		click.setText(adInfo.getPriority() == 1 ? "查看" : "下载");
		addView(click, clickParams);

		// The dimension is looked up by name, and getDimension returns pixels, truncated here to
		// an int for a square close view.
		int closeSize = (int) getResources().getDimension(Utils.getDimenId(context, "splash_close_size"));
		LayoutParams closeParams = new LayoutParams(closeSize, closeSize);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Added last, so it is drawn over the image in the top right corner.
		ImageView close = new ImageView(context);
		close.setId(closeId);
		close.setImageResource(Utils.getDrawableId(context, "base_tag_transparent"));
		addView(close, closeParams);
	}
}
