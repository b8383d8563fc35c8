/*
 * Wires ASReceivedFragment's annotated fields and its click handler to views found under a given
 * root. The constructor fills mXRecyclerView and btnPack and routes btnPack clicks to click().
 * unbind clears the fields and the listener and may run only once.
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

public class ASReceivedFragment_ViewBinding implements Unbinder {
  private ASReceivedFragment target;

  private View btnPackView;

  @UiThread
  public ASReceivedFragment_ViewBinding(final ASReceivedFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup throws if the layout lacks rv_received, so a layout mismatch
    // fails at bind time rather than later.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_received, "field 'mXRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnPack, "field 'btnPack' and method 'click'");
    target.btnPack = Utils.castView(view, R.id.btnPack, "field 'btnPack'", Button.class);
    btnPackView = view;
    // The debouncing listener drops a repeat click that arrives in the same frame, so a quick
    // double tap does not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ASReceivedFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.btnPack = null;

    // The listener is removed from the kept view so the view no longer holds a reference to the
    // fragment.
    btnPackView.setOnClickListener(null);
    btnPackView = null;
  }
}
