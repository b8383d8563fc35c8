/*
 * Fills the fragment's recycler view field from the view with id xrv_warehouse in the inflated
 * layout, and clears it again. unbind drops the target before nulling the field, so a second call
 * throws IllegalStateException instead of clearing twice.
 */
package com.elrotia.agent.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class WarehouseFragment_ViewBinding implements Unbinder {
    private WarehouseFragment target;

    @UiThread
    public WarehouseFragment_ViewBinding(WarehouseFragment target, View source) {
        this.target = target;

        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_warehouse, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WarehouseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.xRecyclerView = null;
    }
}
