// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the text footer that says the next page is loading or that there is no more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int padding = size / 2;
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void onLoading() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("Loading...");
    }

    public void onNoMoreData() {
        progressBar.setVisibility(GONE);
        textView.setText("No more data");
    }
}
