/*
 * Binds the six annotated fields of ASDeliveredDetailActivity to views found by id in the given
 * source view. It also routes clicks on the top back icon to onViewClicked, passing the clicked
 * view. findRequiredViewAsType fails if a view is missing or has the wrong type, so a layout that
 * drops one of these ids breaks the screen when it is bound.
 */
package com.elrotia.agent.activity.aftersale;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class ASDeliveredDetailActivity_ViewBinding implements Unbinder {
  private ASDeliveredDetailActivity target;

  private View view2131296588;

  @UiThread
  public ASDeliveredDetailActivity_ViewBinding(ASDeliveredDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ASDeliveredDetailActivity_ViewBinding(final ASDeliveredDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTitle'", TextView.class);
    target.tvWaybillNumber = Utils.findRequiredViewAsType(source, R.id.tvWaybillNumber, "field 'tvWaybillNumber'", TextView.class);
    target.tvCourrierCompany = Utils.findRequiredViewAsType(source, R.id.tvCourrierCompany, "field 'tvCourrierCompany'", TextView.class);
    target.tvPackageNo = Utils.findRequiredViewAsType(source, R.id.tvPackageNo, "field 'tvPackageNo'", TextView.class);
    target.llWaybillNo = Utils.findRequiredViewAsType(source, R.id.llWaybillNo, "field 'llWaybillNo'", LinearLayout.class);
    target.rvPicList = Utils.findRequiredViewAsType(source, R.id.rvPicList, "field 'rvPicList'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onViewClicked'");
    view2131296588 = view;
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
    // target is copied to a local before the field is cleared, so the activity's fields can still
    // be nulled afterwards; a second unbind throws.
    ASDeliveredDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvWaybillNumber = null;
    target.tvCourrierCompany = null;
    target.tvPackageNo = null;
    target.llWaybillNo = null;
    target.rvPicList = null;

    // Removing the click listener stops the view from keeping a reference to the activity.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
