/*
 * A ScrollView showing a column of equal-height text rows, padded with mOffset blank rows at each
 * end. Its height is exactly 2·offset+1 rows, so the middle row is the selection and scroll 0
 * centres the first real item. Every scroll change recolours the row nearest the middle. After a
 * touch ends, a runnable polls the scroll position until it stops moving, then snaps to the
 * nearest real row and reports it through OnWheelViewListener. setOffset must come before
 * setItems, because setItems builds the blank rows with the offset then in force.
 */
package com.elrotia.agent.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the middle row is the selection, and a scroll snaps to the
 * nearest row and reports it. offset blank rows above and below let the first and last items
 * reach the middle.
 */
public class WheelView extends ScrollView {

    /**
     * Row height in dp; init converts it once to pixels in mItemHeight, which every scroll-to-row
     * calculation divides by.
     */
    private static final int ITEM_HEIGHT_DP = 40;
    private static final long CHECK_DELAY = 50;

    private LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    private int mItemHeight;
    /**
     * Index into mItems with the blank rows counted, so real item i sits at i + mOffset.
     */
    private int mSelectedIndex = 1;
    private int mLastScrollY;
    private OnWheelViewListener mOnWheelViewListener;

    /**
     * Polls the scroll position every CHECK_DELAY ms. While two checks differ (a fling still
     * running) it re-posts itself; once the position holds, it snaps.
     */
    private final Runnable mScrollStopCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastScrollY) {
                mLastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            snapAndSelect(y);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    /**
     * Negative offsets become 0. The new value only shows after the next setItems and measure.
     */
    public void setOffset(int offset) {
        this.mOffset = Math.max(0, offset);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mContainer.removeAllViews();
        // Blank rows go in front and behind so both the first and the last real item can reach the
        // middle row.
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        if (items != null) {
            mItems.addAll(items);
        }
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        for (String item : mItems) {
            mContainer.addView(createItemView(item));
        }
        // A reload selects the first real item but leaves the scroll position where it was.
        mSelectedIndex = mOffset;
        refreshItemStyle(getScrollY());
        requestLayout();
    }

    /**
     * Selects the item at position (counted without the blank rows) and scrolls it to the middle.
     */
    public void setSeletion(int position) {
        final int index = position + mOffset;
        // Out-of-range positions are ignored. For example, with offset 1 and 3 items mItems holds
        // 5 entries, so index must be 1..3, that is position 0..2. No listener is called here.
        if (index < mOffset || index >= mItems.size() - mOffset) {
            return;
        }
        mSelectedIndex = index;
        // Deferred with post. Scrolling (index - offset) rows down puts that item in the middle
        // row.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, (index - mOffset) * mItemHeight);
                refreshItemStyle(getScrollY());
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.mOnWheelViewListener = listener;
    }

    private TextView createItemView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setText(item);
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly 2·offset+1 rows whatever the parent offers; with offset 1
        // and 40 dp rows the wheel is 120 dp tall.
        int height = mItemHeight * (mOffset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemStyle(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the end of a touch starts the stop check, and any check still pending is removed
        // first so a single one runs.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            removeCallbacks(mScrollStopCheck);
            postDelayed(mScrollStopCheck, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    private void snapAndSelect(int y) {
        // Rounds to the nearest row. With 40 px rows, y 65 gives row 1 plus 25, which is over
        // half, so row 2; y 60 leaves exactly 20, which is not over half, so row 1.
        int position = y / mItemHeight;
        if (y % mItemHeight > mItemHeight / 2) {
            position++;
        }
        // With no real items there is nothing to select or report.
        int realCount = mItems.size() - mOffset * 2;
        if (realCount <= 0) {
            return;
        }
        // Clamps to the real rows, so an overscroll into the trailing blanks selects the last
        // item.
        position = Math.max(0, Math.min(position, realCount - 1));
        int target = position * mItemHeight;
        // The selection and the callback happen now; they don't wait for the smooth scroll to
        // finish.
        if (target != y) {
            smoothScrollTo(0, target);
        }
        mSelectedIndex = position + mOffset;
        if (mOnWheelViewListener != null) {
            // The listener gets the position without the blank rows, plus that row's text.
            mOnWheelViewListener.onSelected(position, mItems.get(mSelectedIndex));
        }
    }

    private void refreshItemStyle(int scrollY) {
        // Same rounding as snapAndSelect plus mOffset, giving the child index shown in the middle
        // row. That child gets the first colour and every other row the second.
        int middle = scrollY / mItemHeight + mOffset;
        if (scrollY % mItemHeight > mItemHeight / 2) {
            middle++;
        }
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == middle ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
            }
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
