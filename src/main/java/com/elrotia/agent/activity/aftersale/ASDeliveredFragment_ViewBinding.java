/*
 * Binds the fragment's required XRecyclerView field from the root view it is given, and clears
 * that field again on unbind; the target reference is dropped on the first unbind, so any second
 * call throws IllegalStateException.
 */
package com.elrotia.agent.activity.aftersale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class ASDeliveredFragment_ViewBinding implements Unbinder {
  private ASDeliveredFragment target;

  @UiThread
  public ASDeliveredFragment_ViewBinding(ASDeliveredFragment target, View source) {
    this.target = target;

    // Looks up R.id.rv_received under the source view and casts it to XRecyclerView; the message
    // string names the field in the error Utils raises when the view is missing or of another
    // type.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_received, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ASDeliveredFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
