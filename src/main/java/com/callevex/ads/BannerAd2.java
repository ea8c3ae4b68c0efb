package com.callevex.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevex.model.AdInfo;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.callevex.util.Utils;

import java.util.List;

/**
 * Banner for one randomly chosen offer ad. Taps go through ClickListener.
 */
public class BannerAd2 implements ProgressListener
{
    Context context;
    BannerLayout bannerView;
    private View rootView;
    BannerListener clickHandler;
    private int bannerHeight;

    public BannerAd2(Context context, AlignPosition position)
    {
        this.context = context;
        this.bannerView = new BannerLayout(context);
        this.rootView = bannerView;

        /** 设置bannerView的宽高 */
        bannerHeight = (int) context.getResources().getDimension(Utils.getDimenId(context, "banner_height"));
        float width = context.getResources().getDimension(Utils.getDimenId(context, "mybanner_height"));
        // Width is six times the "mybanner_height" dimension. Height comes from "banner_height".
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width * 6, bannerHeight);
        rootView.setLayoutParams(MySDK.getBannerParams(position, params));

        // Looks up the fixed ids that BannerLayout assigns, since no XML layout is used.
        ImageView iconImg = (ImageView) rootView.findViewById(bannerView.iconId);
        TextView titleTv = (TextView) rootView.findViewById(bannerView.titleId);
        TextView descTv = (TextView) rootView.findViewById(bannerView.descId);

        // At least one offer ad is required, because the random pick indexes into this list.
        List<AdInfo> ads = loadOfferAds(context);
        AdInfo ad = ads.get(MySDK.random(ads.size()));

        ImageLoader imageLoader = new ImageLoader();
        imageLoader.load(context, iconImg, ad.iconUrl);
        titleTv.setText(ad.title);
        descTv.setText(ad.slogan);
        this.rootView.setOnClickListener(new ClickListener(this, ad));
    }

    private List<AdInfo> loadOfferAds(Context context)
    {
        return Configure.getOfferAds(context);
    }

    public View getView()
    {
        return rootView;
    }

    @Override
    public void onProgress(float interpolatedTime)
    {

    }

    /**
     * Optional callback, run after the SDK has handled each click.
     */
    public void setClickHandler(BannerListener clickHandler)
    {
        this.clickHandler = clickHandler;
    }

    public int getBannerHeight()
    {
        return bannerHeight;
    }
}
