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
    private final AdInfo ad;
    final BannerAd2 banner;

    ClickListener(BannerAd2 banner, AdInfo ad)
    {
        this.banner = banner;
        this.ad = ad;
    }

    @Override
    public void onClick(View v)
    {
        ClickAction clickAction = new ClickAction();
        clickAction.priority = ad.getPriority();// 播放banner类型
        clickAction.adInfo = ad;// 播放banner
        MySDK.getSDK().toAction(banner.context, clickAction);
        if (banner.clickHandler != null)
            banner.clickHandler.clickHandler();
    }
}
