/*
 * A compound tab view that inflates its own layout into itself and shows a two-line title. It has
 * two looks that the caller switches between: clearStyle for the plain look and setSelectedStyle
 * for the selected look. All three constructors end in the three-argument one, so the child views
 * are looked up once per instance.
 */
package com.elrotia.agent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elrotia.agent.R;

public class AfterSaleTabItem extends LinearLayout {
    private TextView tvBigTitle;
    private TextView tvSmallTitle;
    private LinearLayout llAftersale;
    public AfterSaleTabItem(Context context) {
        this(context, null);
    }

    public AfterSaleTabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSaleTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Passing this as the root attaches the inflated layout directly to the tab, so findViewById
     * on the returned view searches the tab's own children.
     */
    private void initView(Context context) {
        View view = View.inflate(context, R.layout.item_aftersale_tab, this);
        tvBigTitle = view.findViewById(R.id.tvBigTitle);
        tvSmallTitle = view.findViewById(R.id.tvSmallTitle);
        llAftersale = view.findViewById(R.id.llAftersale);

    }

    /**
     * Only the big-title view is checked before both texts are set.
     */
    public void setParams(String bigTitle, String smallTitle) {
        if (tvBigTitle != null) {
            tvBigTitle.setText(bigTitle);
            tvSmallTitle.setText(smallTitle);
        }
    }

    /**
     * Paired with setSelectedStyle. Both change the same three views, so calling one fully undoes
     * the other.
     */
    public void clearStyle(){
        llAftersale.setBackgroundResource(R.drawable.shape_gray_background_button);
        tvBigTitle.setTextColor(getResources().getColor(R.color.color_33));
        tvSmallTitle.setTextColor(getResources().getColor(R.color.color_33));
    }

    public void setSelectedStyle(){
        llAftersale.setBackgroundResource(R.drawable.shape_blue_background_button);
        tvBigTitle.setTextColor(getResources().getColor(R.color.color_white));
        tvSmallTitle.setTextColor(getResources().getColor(R.color.color_white));
    }
}
