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
            ImageLoadThread loadThread = new ImageLoadThread(this, imageUrl, iv);
            loadThread.start();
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
        AdInfo ad = (AdInfo) ads.get(position);
        // A fresh row is inflated every time instead of reusing convertView, so a late image can
        // only reach the row it was started for.
        View row = View.inflate(context, Utils.getLayoutId(context, "base_exit_item"), null);
        row.setTag(ad);
        ImageView thumb = (ImageView) row.findViewById(Utils.getfindId(context, "id_iv_thumb"));
        TextView titleTv = (TextView) row.findViewById(Utils.getfindId(context, "id_tv_title"));
        TextView slogan = (TextView) row.findViewById(Utils.getfindId(context, "id_tv_desc"));
        titleTv.setText(ad.title);
        slogan.setText(ad.slogan);
        loadImage(thumb, ad.iconUrl);
        return row;
    }

}
