/*
 * An edit text that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. Text changes and focus changes both recompute the
 * icon's visibility. The touch handler tests taps against the icon's bounds, and an optional
 * listener hears whether the field holds text after each change.
 */
package com.elrotia.agent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.elrotia.agent.R;

public class ClearableEditText extends androidx.appcompat.widget.AppCompatEditText {

    private static final int DRAWABLE_LEFT   = 0;  // drawableLeft
    private static final int DRAWABLE_TOP    = 1;  // drawableTop
    private static final int DRAWABLE_RIGHT  = 2;  // drawableRight
    private static final int DRAWABLE_BOTTOM = 3;  // drawableBottom

    private Drawable    clearDrawable;
    /**
     * Receives true or false on every text change, depending on whether the text is non-empty.
     */
    private onTextChangeListener listener;
    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.edit_text_clear);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // This can run during the superclass constructor, before init has loaded clearDrawable;
        // the null check in setClearIconVisible covers that case.
        setClearIconVisible(hasFocus() && text.length() > 0);
        if (listener != null)
            listener.onChange(text.length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
            // A tap clears the text only if it lands in the strip the right drawable occupies just
            // inside the right padding. With width 500, padding 20 and an 80-wide icon, x from 400
            // to 480 clears. The event still goes to the superclass.
            if (drawableRight != null && event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - drawableRight.getBounds().width())) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * An empty or null string keeps the current key listener.
     */
    public void setDigits(String digits) {
        if (!TextUtils.isEmpty(digits)) {
            setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }

    private void setClearIconVisible(boolean visible) {
        if (clearDrawable != null) {
            // Fixed 80 by 80 pixel bounds are needed because setCompoundDrawables uses the
            // drawable's bounds as set. These bounds also give the width that onTouchEvent tests
            // against.
            clearDrawable.setBounds(0, 0, 80, 80);
        }
        setCompoundDrawables(null, null, visible ? clearDrawable : null, null);
    }

    public void setOnTextChangeListener(onTextChangeListener listener) {
        this.listener = listener;
    }

    public interface onTextChangeListener{
        void onChange(boolean hasText);
    }
}
