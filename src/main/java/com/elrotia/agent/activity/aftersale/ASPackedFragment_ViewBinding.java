/*
 * Connects ASPackedFragment's annotated fields to views in the inflated layout and sends clicks on
 * both buttons to its click method. unbind reverses this and may run only once.
 */
package com.elrotia.agent.activity.aftersale;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class ASPackedFragment_ViewBinding implements Unbinder {
    private ASPackedFragment target;

    /**
     * The two button views are kept here so unbind can still remove their listeners after the
     * fragment's fields are nulled.
     */
    private View view7f09007f;
    private View view7f09007d;

    @UiThread
    public ASPackedFragment_ViewBinding(final ASPackedFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when its id is absent from source.
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_received, "field 'mXRecyclerView'", XRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnUnPack, "field 'btnUnPack' and method 'click'");
        target.btnUnPack = Utils.castView(view, R.id.btnUnPack, "field 'btnUnPack'", Button.class);
        view7f09007f = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelivery, "field 'btnDelivery' and method 'click'");
        target.btnDelivery = Utils.castView(view, R.id.btnDelivery, "field 'btnDelivery'", Button.class);
        view7f09007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ASPackedFragment target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerView = null;
        target.btnUnPack = null;
        target.btnDelivery = null;

        // Clearing the listeners stops the buttons from still calling into the fragment.
        view7f09007f.setOnClickListener(null);
        view7f09007f = null;
        view7f09007d.setOnClickListener(null);
        view7f09007d = null;
    }
}
