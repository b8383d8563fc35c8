/*
 * Wires AfterSaleActivity's four tab fields to their views and sends every tab click to
 * onViewClicked, which tells the tabs apart by view id. The one-argument constructor binds against
 * the window's decor view. unbind clears the fields and listeners, and may run only once.
 */
package com.elrotia.agent.activity.aftersale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;
import com.elrotia.agent.view.AfterSaleTabItem;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  private AfterSaleActivity target;

  private View ASTBPendingView;

  private View ASTBReceiveView;

  private View ASTBPackedView;

  private View ASTBDispatchedView;

  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    // Uses the whole window's decor view as the search root for the tab ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    View view;
    // Each tab is looked up as a required view, so a missing id fails at bind time with a message
    // naming the field and the method.
    view = Utils.findRequiredView(source, R.id.ASTBPending, "field 'ASTBPending' and method 'onViewClicked'");
    target.ASTBPending = Utils.castView(view, R.id.ASTBPending, "field 'ASTBPending'", AfterSaleTabItem.class);
    ASTBPendingView = view;
    // All four listeners call the same handler, and the view passed in lets onViewClicked choose
    // the tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ASTBReceive, "field 'ASTBReceive' and method 'onViewClicked'");
    target.ASTBReceive = Utils.castView(view, R.id.ASTBReceive, "field 'ASTBReceive'", AfterSaleTabItem.class);
    ASTBReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ASTBPacked, "field 'ASTBPacked' and method 'onViewClicked'");
    target.ASTBPacked = Utils.castView(view, R.id.ASTBPacked, "field 'ASTBPacked'", AfterSaleTabItem.class);
    ASTBPackedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ASTBDispatched, "field 'ASTBDispatched' and method 'onViewClicked'");
    target.ASTBDispatched = Utils.castView(view, R.id.ASTBDispatched, "field 'ASTBDispatched'", AfterSaleTabItem.class);
    ASTBDispatchedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ASTBPending = null;
    target.ASTBReceive = null;
    target.ASTBPacked = null;
    target.ASTBDispatched = null;

    // Listeners are removed from the kept views so they no longer refer to the activity, and then
    // the references are dropped.
    ASTBPendingView.setOnClickListener(null);
    ASTBPendingView = null;
    ASTBReceiveView.setOnClickListener(null);
    ASTBReceiveView = null;
    ASTBPackedView.setOnClickListener(null);
    ASTBPackedView = null;
    ASTBDispatchedView.setOnClickListener(null);
    ASTBDispatchedView = null;
  }
}
