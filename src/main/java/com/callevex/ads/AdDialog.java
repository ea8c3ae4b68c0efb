/*
 * Shows one randomly chosen single-image ad from Configure.getSpotAds_simage in a dialog built
 * from an AdLayout. A tap on the image or on the separate click area goes to one shared
 * AdDialogClickListener, and the close area gets an AdDialogCloseListener. release is the common
 * teardown, used by the back key and by the click listener.
 */
package com.callevex.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.callevex.model.AdInfo;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.Utils;

import java.util.List;

public class AdDialog extends BaseDialog {
	String imageUrl = "";
	String clickUrl = "";
	Context context;
	ImageView adImage;
	private Bitmap bitmap;
	private View adView;
	AdLayout adLayout;
	
	public AdDialog(Context context) {
		super(context, Utils.getStyleId(context, "dialog"));
		this.context = context;
	}

	/**
	 * Does nothing when onCreate found no ads, because then no layout was built and adImage is
	 * still null.
	 */
	final void release(){
		if(adView != null){
			if(this.isShowing()) {
				dismiss();
			}
			adImage.setImageBitmap(null);
			if(bitmap!=null) {
				bitmap.recycle();
				bitmap=null;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only release runs here, not the default back handling; release dismisses the dialog
		// itself if it is showing.
		release();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(false);
		List<AdInfo> ads = Configure.getSpotAds_simage(context);
		if(ads.size() == 0) {
			// isShowing is still false inside onCreate, so the dismiss waits until show is done.
			new Handler().post(new Runnable() {
				public void run() {
					if(isShowing()) {
						dismiss();
					}
				}
			});
			return;
		}else {
			// The result of MySDK.random(ads.size()) is used directly as a list index, so it must
			// fall in 0..size-1; with 3 ads, for example, one of indexes 0, 1 or 2.
			AdInfo adInfo = ads.get(MySDK.random(ads.size()));
			adLayout = new AdLayout(getContext(), adInfo);
			setContentView(adLayout);
			adView = findViewById(adLayout.rootId);
			adImage = (ImageView) findViewById(adLayout.imageId);
			new ImageLoader().load(context, adImage, adInfo.getDisplayImage());
			AdDialogClickListener clickListener = new AdDialogClickListener(this, adInfo);
			adImage.setOnClickListener(clickListener);
			findViewById(adLayout.clickId).setOnClickListener(clickListener);
			findViewById(adLayout.closeId).setOnClickListener(new AdDialogCloseListener(this));
		}
	}
}
