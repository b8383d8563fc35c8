/*
 * Fills OrderManagementActivity's strip and pager fields from a root view and sets them back to
 * null in unbind; the one-argument constructor uses the window's decor view as that root.
 */
package com.elrotia.agent.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderManagementActivity_ViewBinding implements Unbinder {
  private OrderManagementActivity target;

  @UiThread
  public OrderManagementActivity_ViewBinding(OrderManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagementActivity_ViewBinding(OrderManagementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi_order, "field 'mMagicIndicator'", MagicIndicator.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_order_pager, "field 'vpPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManagementActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.vpPager = null;
  }
}
