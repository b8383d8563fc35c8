/*
 * The picker passes a file path, turned here into a file URI for Picasso's shared instance, with
 * an optional target size.
 */
package com.elrotia.agent.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads the image picker's pictures (local paths) with Picasso.
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestCreator request = Picasso.get().load(Uri.fromFile(new File(path)));
        if (width > 0 && height > 0) {
            // Resizes only when both sides are positive; centerInside scales the picture to fit
            // within width by height, keeping its proportions.
            request.resize(width, height).centerInside();
        }
        request.into(imageView);
    }
}
