/*
 * A text view that, on every measure, lays out its stored text at the available width and tells a
 * callback whether it runs past three lines. setText(text, callback) must be called before the
 * first measure, because onMeasure uses both the text and the callback without null checks.
 */
package com.elrotia.agent.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {
    final int maxLineCount = 3;
    Callback mCallback;
    CharSequence mText;

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int availWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The width excludes padding. Four or more wrapped lines call onNeedExpand; three or fewer
        // call onNeedCollapse.
        StaticLayout layout = new StaticLayout(mText, getPaint(), availWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0, true);
        int lineCount = layout.getLineCount();

        if(lineCount > maxLineCount){
            mCallback.onNeedExpand();
        }else {
            mCallback.onNeedCollapse();
        }
    }

    public interface Callback {
        void onNeedExpand();

        void onNeedCollapse();
    }

    /**
     * Stores the text and callback, then shows the text through the one-argument setText.
     */
    public void setText(CharSequence text, Callback callback) {
        mText = text;
        mCallback = callback;
        setText(mText);
    }

}
