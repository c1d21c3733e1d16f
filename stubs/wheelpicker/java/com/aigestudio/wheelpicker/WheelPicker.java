/*
 * Stand-in for the WheelPicker widget library (com.aigestudio.wheelpicker), which no registry here
 * serves. Own code written from this app's callers (DatePickerDialog, ParkingStoreNumFragment).
 * A vertical wheel: it draws the items around the selected one, scrolls by drag and fling, snaps
 * on an item and reports the item it settles on. The XML attribute wheel_data (a string-array
 * reference) sets its items.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.allator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        /** Called when a drag or fling settles on another item. */
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /** Items shown: the selected one and two on either side. */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int itemHeight;
    private final int minFling;
    private List<?> data = new ArrayList<>();
    private int position;
    /** Scroll in pixels: item i is centred when offset is i * itemHeight. */
    private int offset;
    private int downOffset;
    private float downY;
    private VelocityTracker velocity;
    private OnItemSelectedListener listener;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            offset = scroller.getCurrY();
            invalidate();
            if (more)
                postOnAnimation(this);
            else
                select(Math.round((float) offset / itemHeight), true);
        }
    };

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        itemHeight = Math.round(paint.getTextSize() * 2);
        scroller = new OverScroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        // The library reads many wheel_ attributes, such as wheel_cyclic, wheel_visible_item_count
        // and wheel_item_text_size. This stub reads only wheel_data, so the others set in XML are
        // ignored, and text size, colours and the visible count stay fixed.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        int items = a.getResourceId(R.styleable.WheelPicker_wheel_data, 0);
        a.recycle();
        if (items != 0)
            data = Arrays.asList(getResources().getStringArray(items));
    }

    public void setData(List<?> data) {
        this.data = new ArrayList<>(data);
        select(position, false);
        requestLayout();
    }

    public List<?> getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        select(position, false);
    }

    public int getSelectedItemPosition() {
        return position;
    }

    public int getCurrentItemPosition() {
        return position;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Puts item pos (clamped to the data) in the centre; a user's move tells the listener of a change. */
    private void select(int pos, boolean byUser) {
        pos = Math.max(0, Math.min(pos, data.size() - 1));
        boolean changed = pos != position;
        position = pos;
        offset = pos * itemHeight;
        invalidate();
        if (byUser && changed && listener != null)
            listener.onItemSelected(this, data.get(pos), pos);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = 0;
        for (Object o : data)
            w = Math.max(w, paint.measureText(String.valueOf(o)));
        setMeasuredDimension(
                resolveSize((int) w + itemHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int centred = Math.round((float) offset / itemHeight);
        for (int i = 0; i < data.size(); i++) {
            float y = cy + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight)
                continue;
            paint.setColor(i == centred ? 0xFF222222 : 0xFFAAAAAA);
            canvas.drawText(String.valueOf(data.get(i)), cx, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty())
            return false;
        if (velocity == null)
            velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        int max = (data.size() - 1) * itemHeight;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                downOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(max, downOffset + Math.round(downY - event.getY())));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int v = Math.round(-velocity.getYVelocity());
                velocity.recycle();
                velocity = null;
                if (Math.abs(v) >= minFling) {
                    scroller.fling(0, offset, 0, v, 0, 0, 0, max);
                    scroller.setFinalY(Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight);
                } else {
                    int target = Math.round((float) offset / itemHeight) * itemHeight;
                    scroller.startScroll(0, offset, 0, target - offset);
                }
                postOnAnimation(scrollStep);
                break;
        }
        return true;
    }
}
