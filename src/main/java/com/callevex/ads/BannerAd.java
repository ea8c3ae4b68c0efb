/*
 * Builds a banner view with four image slots and fills them with the icons of up to four offer
 * ads. Each slot is tagged with its index so that BannerClickListener can find the matching ad in
 * the shared list. The size comes from dimension resources, and the placement from
 * MySDK.getBannerParams for the given AlignPosition.
 */
package com.callevex.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevex.model.AdInfo;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.Utils;

import java.util.List;

public class BannerAd {
	Context context;
	private View view;
	BannerView bannerView;
	private int bannerHeight;
	BannerListener listener;
	/**
	 * Fixed at four slots; loadAds keeps the list at four or fewer, so the fill loop never runs
	 * past this array.
	 */
	private ImageView[] images = new ImageView[4];

	public BannerAd(Context context, AlignPosition pos) {
		this.context = context;
		this.bannerView = new BannerView(context);
		this.view = this.bannerView;
		bannerHeight = (int)context.getResources().getDimension(Utils.getDimenId(context, "banner_height"));
		// The width is six times the mybanner_height dimension, and the height is banner_height.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)context.getResources().getDimension(Utils.getDimenId(context, "mybanner_height"))*6,bannerHeight);
		view.setLayoutParams(MySDK.getBannerParams(pos, params));
		images[0] = ((ImageView) this.view.findViewById(bannerView.firstImageId));
		images[1] = ((ImageView) this.view.findViewById(bannerView.secondImageId));
		images[2] = ((ImageView) this.view.findViewById(bannerView.thirdImageId));
		images[3] = ((ImageView) this.view.findViewById(bannerView.fourthImageId));
		List<AdInfo> ads = loadAds(context);
		for (int i = 0; i < ads.size(); i++) {
			new ImageLoader().load(context, this.images[i], ads.get(i).iconUrl);
			// The tag is the slot index, which is read back on click as an index into ads.
			this.images[i].setTag(Integer.valueOf(i));
			this.images[i].setOnClickListener(new BannerClickListener(this, ads));
		}
	}

	private List<AdInfo> loadAds(Context context) {
		List<AdInfo> ads = Configure.getOfferAds(context);
		if (ads.size() > 4) {
			// Picks a random window of four consecutive ads, given that random(n) yields 0..n-1.
			// With 10 ads, random(7) gives a start s and the window is s..s+3. A start of 6 gives
			// items 6..9, the last full window.
			int subIndex = MySDK.random(ads.size() - 4 + 1);
			ads = ads.subList(subIndex, subIndex + 4);
		}
		return ads;
	}
	
	public View getView() {
		return view;
	}

	public void setListener(BannerListener listener) {
		this.listener = listener;
	}
	
     public int getHeight(){
        	return bannerHeight;
    }
     
}
