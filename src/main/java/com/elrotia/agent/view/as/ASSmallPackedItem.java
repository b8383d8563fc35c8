/*
 * One row inside a packed big parcel, built in code without a layout file. It holds a single 13 sp
 * TextView with 4 dp of padding above and below. setParams puts the shipment number of one
 * ASPackedBean.SmallPackBean into that text.
 */
package com.elrotia.agent.view.as;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrotia.agent.bean.as.ASPackedBean;

/**
 * One row inside a packed big parcel: the shipment number of a small parcel it holds.
 */
public class ASSmallPackedItem extends LinearLayout {

    private TextView mTvShipmentNo;

    public ASSmallPackedItem(Context context) {
        this(context, null);
    }

    public ASSmallPackedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        // The row sets its own full-width, wrap-height params, so a parent that adds it without
        // params of its own uses these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTvShipmentNo = new TextView(context);
        mTvShipmentNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvShipmentNo.setTextColor(Color.parseColor("#666666"));
        addView(mTvShipmentNo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setParams(ASPackedBean.SmallPackBean bean) {
        // A null bean or a null number shows empty text, so a reused row never keeps an earlier
        // parcel's number.
        mTvShipmentNo.setText(bean == null || bean.getShipmentNo() == null ? "" : bean.getShipmentNo());
    }
}
