// Stand-in for ImageShowPickerView (com.yzs.imageshowpickerview): a horizontal row meant for picked images; the app only declares a field of this type, so it offers nothing more than the row.
package com.yzs.imageshowpickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ImageShowPickerView extends LinearLayout {

    public ImageShowPickerView(Context context) {
        this(context, null);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
