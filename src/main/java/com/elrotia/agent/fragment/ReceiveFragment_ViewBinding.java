/*
 * Butter Knife binding for ReceiveFragment. It assigns each annotated view to the fragment's
 * fields and routes clicks on the OK button and the scan icon to onViewClicked. unbind nulls the
 * fields and detaches both click listeners, and it may run only once.
 */
package com.elrotia.agent.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class ReceiveFragment_ViewBinding implements Unbinder {
  private ReceiveFragment target;

  /**
   * The OK and scan views are kept here so unbind can remove their click listeners.
   */
  private View btnOkView;

  private View ivScanView;

  @UiThread
  public ReceiveFragment_ViewBinding(final ReceiveFragment target, View source) {
    this.target = target;

    target.mEdtOrderNo = Utils.findRequiredViewAsType(source, R.id.edt_orderNo, "field 'mEdtOrderNo'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    // Clicks go through DebouncingOnClickListener, so a rapid repeat tap is dropped instead of
    // calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scan icon is bound the same way and shares the same click method; onViewClicked tells
    // the two apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvBlankhint = Utils.findRequiredViewAsType(source, R.id.tv_blankhint, "field 'mTvBlankhint'", TextView.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", XRecyclerView.class);
    target.mRbKilishop = Utils.findRequiredViewAsType(source, R.id.rb_kilishop, "field 'mRbKilishop'", RadioButton.class);
    target.mRbOthers = Utils.findRequiredViewAsType(source, R.id.rb_others, "field 'mRbOthers'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtOrderNo = null;
    target.mBtnOk = null;
    target.mIvScan = null;
    target.mLlTitle = null;
    target.mTvBlankhint = null;
    target.mRvOrder = null;
    target.mRbKilishop = null;
    target.mRbOthers = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
