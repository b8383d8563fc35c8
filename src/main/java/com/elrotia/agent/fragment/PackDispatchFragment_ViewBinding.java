/*
 * Binds PackDispatchFragment's four view fields from the inflated layout and routes taps on both
 * buttons to onViewClicked, which switches on the view id; unbind undoes all of it and may run
 * only once.
 */
package com.elrotia.agent.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class PackDispatchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PackDispatchFragment target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the fragment.
   */
  private View btnPackingView;

  private View btnDispatchView;

  @UiThread
  public PackDispatchFragment_ViewBinding(PackDispatchFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view has another
    // type.
    target.mCkSelectAll = Utils.findRequiredViewAsType(source, R.id.ck_select_all, "field 'mCkSelectAll'", CheckBox.class);
    target.mRvPackDispatch = Utils.findRequiredViewAsType(source, R.id.rv_pack_dispatch, "field 'mRvPackDispatch'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_packing, "field 'mBtnPacking' and method 'onViewClicked'");
    target.mBtnPacking = Utils.castView(view, R.id.btn_packing, "field 'mBtnPacking'", Button.class);
    btnPackingView = view;
    // The debouncing listener drops a second tap that arrives before the main thread has moved on,
    // so a double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dispatch, "field 'mBtnDispatch' and method 'onViewClicked'");
    target.mBtnDispatch = Utils.castView(view, R.id.btn_dispatch, "field 'mBtnDispatch'", Button.class);
    btnDispatchView = view;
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
    PackDispatchFragment target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCkSelectAll = null;
    target.mRvPackDispatch = null;
    target.mBtnPacking = null;
    target.mBtnDispatch = null;

    // Removing the listeners means the views no longer reference the fragment.
    btnPackingView.setOnClickListener(null);
    btnPackingView = null;
    btnDispatchView.setOnClickListener(null);
    btnDispatchView = null;
  }
}
