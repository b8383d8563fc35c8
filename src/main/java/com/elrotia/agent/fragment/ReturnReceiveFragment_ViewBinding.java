/*
 * Fills the fragment's recycler view field from the view with id rv_pick_up in the inflated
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

public class ReturnReceiveFragment_ViewBinding implements Unbinder {
    private ReturnReceiveFragment target;

    @UiThread
    public ReturnReceiveFragment_ViewBinding(ReturnReceiveFragment target, View source) {
        this.target = target;

        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pick_up, "field 'mXRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnReceiveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mXRecyclerView = null;
    }
}
