/*
 * A Glide target that asks for a bitmap of the given width and height and puts it into the
 * ImageView. The progress view is hidden when the load ends, whether it succeeds or not. The
 * progress view becomes visible as soon as the target is built, so building the target just before
 * starting the load keeps the two in step. A failed load and a cleared load both show
 * placeholder_loading.
 */
package com.allator.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.allator.R;

/**
 * Loads a logo at a fixed size into an image, showing the progress view until it is there.
 */
public class FavTarget extends CustomTarget<Bitmap> {

    private final ImageView image;
    private final View progress;

    public FavTarget(int width, int height, ImageView image, View progress) {
        super(width, height);
        this.image = image;
        this.progress = progress;
        // Becomes visible at construction, before Glide has started the request.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        image.setImageBitmap(resource);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failure is shown the same way as a cleared load: the placeholder appears and the
        // progress view is hidden.
        onLoadCleared(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        image.setImageResource(R.drawable.placeholder_loading);
        progress.setVisibility(View.GONE);
    }
}
