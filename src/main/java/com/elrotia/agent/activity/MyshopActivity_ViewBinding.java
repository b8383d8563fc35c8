/*
 * Fills MyshopActivity's three view fields from a root view and sets them back to null in unbind;
 * the one-argument constructor uses the window's decor view as that root.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyshopActivity_ViewBinding implements Unbinder {
  private MyshopActivity target;

  @UiThread
  public MyshopActivity_ViewBinding(MyshopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyshopActivity_ViewBinding(MyshopActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.miIncome = Utils.findRequiredViewAsType(source, R.id.mi_income, "field 'miIncome'", MagicIndicator.class);
    target.vpIncome = Utils.findRequiredViewAsType(source, R.id.vp_income_pager, "field 'vpIncome'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyshopActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopRight = null;
    target.miIncome = null;
    target.vpIncome = null;
  }
}
