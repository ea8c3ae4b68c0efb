package com.callevex.ads;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevex.util.Utils;

/**
 * Full-screen overlay: a half-transparent backing, an image stretched to fill it, and a square
 * close view at the top right.
 */
public class SplashLayout extends RelativeLayout
{
    public SplashLayout(Context context)
    {
        super(context);
        initViews();
    }

    /**
     * Fixed ids so callers can find the image and close views.
     */
    public int imageId = 10000012, closeId = 10000013;

    private void initViews()
    {
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Alpha 0x80 is about 50% black.
        setBackgroundColor(0x80000000);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView image = new ImageView(getContext());
        image.setId(imageId);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(image, imageParams);
        // Close按钮
        int closeSize = (int) getResources().getDimension(Utils.getDimenId(getContext(), "splash_close_size"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        // These rules pin the close view to the parent's top and right edges.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageView close = new ImageView(getContext());
        close.setId(closeId);
        close.setScaleType(ImageView.ScaleType.FIT_XY);
        close.setImageResource(Utils.getDrawableId(getContext(), "base_tag_transparent"));
        this.addView(close, closeParams);
    }
}
