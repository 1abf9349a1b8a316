package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide: with(context).load(resource or URL).placeholder(resource).into(view). A
 * resource is set at once; a URL shows the placeholder, is fetched on a background thread and its
 * decoded bitmap is set on the main looper.
 */
public class Glide {
    private final Context context;
    private Object model;
    private int placeholder;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(Object model) {
        this.model = model;
        return this;
    }

    public Glide placeholder(int resource) {
        placeholder = resource;
        return this;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        String url = (String) model;
        // Each call starts its own uncached fetch, and nothing cancels an earlier fetch for the
        // same view, unlike Glide, whose into() clears the view's previous request.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // the placeholder stays
            }
        }).start();
    }
}
