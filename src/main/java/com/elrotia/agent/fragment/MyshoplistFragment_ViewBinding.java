/*
 * Connects the xRecyclerView field of MyshoplistFragment to the xrv_warehouse view in its layout
 * and clears it on unbind. unbind clears target first and throws if it is called a second time.
 */
package com.elrotia.agent.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class MyshoplistFragment_ViewBinding implements Unbinder {
    private MyshoplistFragment target;

    @UiThread
    public MyshoplistFragment_ViewBinding(MyshoplistFragment target, View source) {
        this.target = target;

        // Fails with the field name in the message if the view is missing or is not an
        // XRecyclerView.
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_warehouse, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyshoplistFragment target = this.target;
        // A null target means the binding was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRecyclerView = null;
    }
}
