package com.callevex.ads;

import android.view.View;

import com.callevex.model.AdInfo;
import com.callevex.model.ClickAction;
import com.callevex.sdk.MySDK;

/**
 * Turns a banner tap into a ClickAction typed by the ad's priority and hands it to the SDK.
 * Afterwards it calls the banner's click handler, if set.
 */
class ClickListener implements View.OnClickListener
{
    private final AdInfo bannerBM;
    final BannerAd2 myBanner;

    ClickListener(BannerAd2 myBanner, AdInfo ad)
    {
        this.myBanner = myBanner;
        this.bannerBM = ad;
    }

    @Override
    public void onClick(View v)
    {
        ClickAction am = new ClickAction();
        am.priority = bannerBM.getPriority();// 播放banner类型
        am.adInfo = bannerBM;// 播放banner
        MySDK.getSDK().toAction(myBanner.context, am);
        if (myBanner.clickHandler != null)
            myBanner.clickHandler.clickHandler();
    }
}
