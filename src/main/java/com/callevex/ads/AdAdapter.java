package com.callevex.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevex.model.AdInfo;
import com.callevex.util.Utils;

import java.util.List;

/**
 * List adapter for AdInfo rows. Each thumbnail loads on its own thread.
 */
public class AdAdapter extends BaseAdapter
{

    Context context;
    /**
     * Raw list whose items must be AdInfo, since getView casts each one.
     */
    List ads;
    /**
     * The handler binds to the thread that builds the adapter, so the adapter must be built on the
     * UI thread for images to be set there.
     */
    Handler handler = new ImageHandler(this);

    public AdAdapter(Context context, List ads)
    {
        this.context = context;
        this.ads = ads;

    }

    public void loadImage(ImageView iv, String imageUrl)
    {
        // A null URL leaves the thumbnail unset.
        if (imageUrl != null)
        {
            ImageLoadThread imt = new ImageLoadThread(this, imageUrl, iv);
            imt.start();
        }
    }

    @Override
    public int getCount()
    {
        return ads.size();
    }

    @Override
    public Object getItem(int position)
    {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AdInfo ai = (AdInfo) ads.get(position);
        // A fresh row is inflated every time instead of reusing convertView, so a late image can
        // only reach the row it was started for.
        View convertV = View.inflate(context, Utils.getLayoutId(context, "base_exit_item"), null);
        convertV.setTag(ai);
        ImageView thumb = (ImageView) convertV.findViewById(Utils.getfindId(context, "id_iv_thumb"));
        TextView titleTv = (TextView) convertV.findViewById(Utils.getfindId(context, "id_tv_title"));
        TextView slogan = (TextView) convertV.findViewById(Utils.getfindId(context, "id_tv_desc"));
        titleTv.setText(ai.title);
        slogan.setText(ai.slogan);
        loadImage(thumb, ai.iconUrl);
        return convertV;
    }

}
