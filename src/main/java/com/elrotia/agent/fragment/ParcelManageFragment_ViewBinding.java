/*
 * Binds ParcelManageFragment's recycler view, select-all box and bottom bar from the inflated
 * layout, and sends taps on the remind button to onViewClicked; unbind clears these and may run
 * only once.
 */
package com.elrotia.agent.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class ParcelManageFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  private ParcelManageFragment target;

  /**
   * The remind button has no field in the fragment, so this is the only reference unbind can use
   * to remove its listener.
   */
  private View btnRemindView;

  @UiThread
  public ParcelManageFragment_ViewBinding(ParcelManageFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_parcel_manage, "field 'xRecyclerView'", XRecyclerView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_parcel_manage_select_all, "field 'cbSelectAll'", CheckBox.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_parcel_manage_bottom, "field 'rlBottom'", RelativeLayout.class);
    View view;
    // Bound only for its click handler; the tapped view is not passed on because onViewClicked
    // takes no argument.
    view = Utils.findRequiredView(source, R.id.bt_parcel_manage_remind, "method 'onViewClicked'");
    btnRemindView = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread moves on, so
    // a double tap opens one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParcelManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.cbSelectAll = null;
    target.rlBottom = null;

    // Detaching the listener removes the button's reference back to the fragment.
    btnRemindView.setOnClickListener(null);
    btnRemindView = null;
  }
}
