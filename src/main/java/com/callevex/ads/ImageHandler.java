package com.callevex.ads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Sets downloaded bitmaps on the adapter's thread. what 0 carries Object[]{Bitmap, ImageView}, the
 * order ImageLoadThread sends; other codes are ignored.
 */
class ImageHandler extends Handler
{

    final AdAdapter adapter;

    ImageHandler(AdAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
            Bitmap bm = (Bitmap) ((Object[]) msg.obj)[0];
            ImageView iv = (ImageView) ((Object[]) msg.obj)[1];
            if (iv != null)
                iv.setImageBitmap(bm);
            break;
        }
    }
}
