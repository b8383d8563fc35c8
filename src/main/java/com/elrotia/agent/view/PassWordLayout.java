/*
 * Builds its children in code: a centred row of four bordered boxes and a full-size EditText
 * stacked over them. The EditText takes the digits but its text and cursor are invisible; after
 * every edit, onInputChanged copies its text into the boxes one character each and then calls the
 * listener. Tapping the layout focuses the EditText and asks for the soft keyboard.
 */
package com.elrotia.agent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Four digit boxes over one hidden EditText: typing fills the boxes left to right and the
 * listener hears every change, an emptied entry and a full entry of four digits.
 */
public class PassWordLayout extends FrameLayout {

    /**
     * The number of boxes and the most digits the input accepts; the box array and the length
     * filter both use it.
     */
    private static final int LENGTH = 4;

    private final TextView[] mBoxes = new TextView[LENGTH];
    private EditText mInput;
    private pwdChangeListener mListener;

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassWordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each box is 44 dp square with 6 dp on each side, so neighbouring boxes sit 12 dp apart.
        int boxSize = dp(44);
        int gap = dp(6);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        boxes.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(boxSize, boxSize);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(dp(4));
            border.setStroke(dp(1), Color.parseColor("#cccccc"));
            box.setBackground(border);
            mBoxes[i] = box;
            boxes.addView(box);
        }
        addView(boxes, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops a fifth digit, so the text never grows past four characters.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mInput.setCursorVisible(false);
        // Transparent text and no background let the boxes below show through; only the boxes
        // display the digits.
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.setBackground(null);
        // With no long-press on the input, its text cannot be selected that way.
        mInput.setLongClickable(false);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, typed or deleted, goes through onInputChanged.
                onInputChanged(s.toString());
            }
        });
        // Added after the boxes, so it lies on top of them and covers the whole layout.
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    public void setPwdChangeListener(pwdChangeListener listener) {
        this.mListener = listener;
    }

    private void onInputChanged(String text) {
        for (int i = 0; i < LENGTH; i++) {
            // Each box shows the character at its index or goes blank: text "12" fills the first
            // two boxes and clears the last two.
            mBoxes[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        if (mListener == null) {
            return;
        }
        // An emptied input calls only onNull, not onChange.
        if (text.length() == 0) {
            mListener.onNull();
            return;
        }
        mListener.onChange(text);
        // onChange always comes before onFinished, so at four digits the listener gets onChange
        // and then onFinished with the same text.
        if (text.length() == LENGTH) {
            mListener.onFinished(text);
        }
    }

    private void showKeyboard() {
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by display density, truncating any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface pwdChangeListener {
        void onFinished(String psd);

        void onNull();

        void onChange(String psd);
    }
}
