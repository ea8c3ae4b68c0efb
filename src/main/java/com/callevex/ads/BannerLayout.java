package com.callevex.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevex.util.Utils;

/**
 * Horizontal banner built in code: icon, text column and arrow. They share the width 1.5 : 4 :
 * 0.5, i.e. 25%, about 67% and about 8%.
 */
public class BannerLayout extends LinearLayout
{
    public BannerLayout(Context context)
    {
        super(context);
        initViews();
    }

    /**
     * Fixed ids let BannerAd2 find the views without XML. They must not clash with other ids in
     * the same hierarchy.
     */
    public int iconId = 10000014, titleId = 10000015, descId = 10000016;

    private void initViews()
    {
        // Placeholder params; BannerAd2 replaces them with its own size.
        setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(Utils.getDrawableId(getContext(), "base_banner_game"));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        int iconHeight = (int) getResources().getDimension(Utils.getDimenId(getContext(), "icon_height"));
        // 第一个布局
        LayoutParams iconParams = new LayoutParams(0, iconHeight);
        iconParams.weight = 1.5f;
        ImageView icon = new ImageView(getContext());
        icon.setId(iconId);
        this.addView(icon, iconParams);
        // 第二个布局
        LayoutParams textParams = new LayoutParams(0, LayoutParams.FILL_PARENT);
        textParams.weight = 4f;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.LEFT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Title and slogan split the column height 1 : 1.2, so the title gets about 45%.
        LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        titleParams.weight = 1f;
        TextView title = new TextView(getContext());
        title.setId(titleId);
        title.setSingleLine(true);
        title.setTextSize(18);
        // Title is opaque black. The slogan's 0x99 alpha is about 60% black.
        title.setTextColor(0xff000000);
        title.getPaint().setFakeBoldText(true);
        linearLayout.addView(title, titleParams);

        LayoutParams sloganParams = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        sloganParams.weight = 1.2f;
        TextView slogan = new TextView(getContext());
        slogan.setId(descId);
        slogan.setMaxLines(2);
        slogan.setTextColor(0x99000000);
        linearLayout.addView(slogan, sloganParams);
        this.addView(linearLayout, textParams);
        // 第三个布局
        LayoutParams arrowParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        arrowParams.weight = 0.5f;
        ImageView arrow = new ImageView(getContext());
        arrow.setImageResource(Utils.getDrawableId(getContext(), "base_more_arrow"));
        this.addView(arrow, arrowParams);
    }
}
