package com.callevex.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.callevex.util.DebugLog;
import com.callevex.util.FileDownloader;
import com.callevex.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Loads one icon into the cache's "large" folder, reusing a cached copy, then posts the bitmap to
 * the adapter's handler.
 */
class ImageLoadThread extends Thread
{
    private final String imageURL;
    private final ImageView iv;
    final AdAdapter adapter;

    ImageLoadThread(AdAdapter adapter, String imageURL, ImageView iv)
    {
        this.adapter = adapter;
        this.imageURL = imageURL;
        this.iv = iv;
    }

    @Override
    public void run()
    {
        Bitmap bm = null;
        boolean fail = false;

        DebugLog.log("", ">>>>>>>loadImageData>>>>>>>imageURL:" + imageURL);
        // The folder must exist before the file check and the download.
        new File(adapter.context.getCacheDir() + "/large/").mkdirs();
        // Named after the text after the last '/' of the URL. PushNotifier builds the same path to
        // read it.
        File file = new File(adapter.context.getCacheDir() + "/large/" + imageURL.substring(imageURL.lastIndexOf("/") + 1, imageURL.length()));
        DebugLog.log("", ">>>>>>>>>>>>>file:" + file + "   file.exists():" + file.exists());
        if (!file.isFile())
        {
            fail = FileDownloader.download(adapter.context, imageURL, adapter.context.getCacheDir() + "/large/");
        }
        else
        {
            InputStream is = null;
            int length = 0;
            try
            {
                is = new FileInputStream(file);
                // Integer division makes files under 1000 bytes count as empty (999 / 1000 = 0).
                // If opening fails, length stays 0 and the file is fetched again.
                length = is.available() / 1000;
            }
            catch (Exception e)
            {
            }
            finally
            {
                StreamUtils.closeQuietly(is);
            }

            // an empty cached file is discarded and downloaded again
            if (0 >= length)
            {
                file.delete();
                fail = FileDownloader.download(adapter.context, imageURL, adapter.context.getCacheDir() + "/large/");
            }
        }
        // Decoding happens only when fail is false. A usable cached file never sets it.
        if (!fail)
        {
            bm = BitmapFactory.decodeFile(adapter.context.getCacheDir() + "/large/" + imageURL.substring(imageURL.lastIndexOf("/") + 1, imageURL.length()));
        }
        // When decoding yields nothing, no message is sent and the ImageView keeps its current
        // image.
        if (bm != null)
        {
            Message message = adapter.handler.obtainMessage(0, new Object[]
            { bm, iv });
            adapter.handler.sendMessage(message);
        }
    }
}
