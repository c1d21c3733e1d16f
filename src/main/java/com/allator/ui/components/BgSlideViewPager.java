package com.allator.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.RawRes;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose background image slides slower than its pages: across all pages it moves by the
 * part of the image that is wider than the pager.
 */
public class BgSlideViewPager extends ViewPager {

    private Bitmap background;
    private int maxPages = 1;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public BgSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPages(int maxPages) {
        this.maxPages = maxPages;
    }

    public void setBackgroundAsset(@RawRes int id) {
        background = BitmapFactory.decodeStream(getResources().openRawResource(id));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null && getWidth() > 0 && getHeight() > 0) {
            // The image is scaled to the pager's height; srcWidth is the part that fills the width.
            float scale = (float) getHeight() / background.getHeight();
            int srcWidth = Math.min(background.getWidth(), (int) (getWidth() / scale));
            int slide = background.getWidth() - srcWidth;
            float part = maxPages > 1 ? (float) getScrollX() / (getWidth() * (maxPages - 1)) : 0;
            int left = (int) (slide * Math.max(0, Math.min(1, part)));
            src.set(left, 0, left + srcWidth, background.getHeight());
            dst.set(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
            canvas.drawBitmap(background, src, dst, null);
        }
        super.onDraw(canvas);
    }
}
