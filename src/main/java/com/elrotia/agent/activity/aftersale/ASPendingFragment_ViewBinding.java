/*
 * Binds ASPendingFragment's recycler view field to rv_pending in the inflated layout and nulls it
 * on unbind. A second unbind throws.
 */
package com.elrotia.agent.activity.aftersale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class ASPendingFragment_ViewBinding implements Unbinder {
    private ASPendingFragment target;

    @UiThread
    public ASPendingFragment_ViewBinding(ASPendingFragment target, View source) {
        this.target = target;

        // Throws, naming the field, when rv_pending is missing from source.
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pending, "field 'mXRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ASPendingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerView = null;
    }
}
