/*
 * Wires DispatchActivity's annotated fields and its click handler to views in the inflated layout,
 * and undoes that wiring on unbind. The constructor looks up each required view by id and casts it
 * to its field's type. For the five clickable views it keeps a reference and installs a debouncing
 * listener that forwards to onViewClicked. unbind clears the target's fields and those listeners,
 * and a second call throws.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;
import com.elrotia.agent.view.ClearableEditText;

import me.zhouzhuo.zzimagebox.ZzImageBox;

public class DispatchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private DispatchActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners even after the target's
   * fields are nulled.
   */
  private View zzImageBoxView;
  private View ivScanView;
  private View btnSubmitView;
  private View btnAddPackageNumView;
  private View ivScanPackageView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups fail.
   */
  @UiThread
  public DispatchActivity_ViewBinding(DispatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DispatchActivity_ViewBinding(final DispatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mRvCourierCompany = Utils.findRequiredViewAsType(source, R.id.rv_courier_company, "field 'mRvCourierCompany'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.zz_image_box, "field 'mZzImageBox' and method 'onViewClicked'");
    target.mZzImageBox = Utils.castView(view, R.id.zz_image_box, "field 'mZzImageBox'", ZzImageBox.class);
    zzImageBoxView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, then forwards the view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPictureDes = Utils.findRequiredViewAsType(source, R.id.tv_picture_des, "field 'mTvPictureDes'", TextView.class);
    target.mEdtWaybillNum = Utils.findRequiredViewAsType(source, R.id.edt_waybill_num, "field 'mEdtWaybillNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvBigPackage = Utils.findRequiredViewAsType(source, R.id.rv_big_package, "field 'mRvBigPackage'", RecyclerView.class);
    target.mEdtPackageNum = Utils.findRequiredViewAsType(source, R.id.edt_package_num, "field 'mEdtPackageNum'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_package_num, "field 'mBtnAddPackageNum' and method 'onViewClicked'");
    target.mBtnAddPackageNum = Utils.castView(view, R.id.btn_add_package_num, "field 'mBtnAddPackageNum'", Button.class);
    btnAddPackageNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_package, "field 'mIvScanPackage' and method 'onViewClicked'");
    target.mIvScanPackage = Utils.castView(view, R.id.iv_scan_package, "field 'mIvScanPackage'", ImageView.class);
    ivScanPackageView = view;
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
    DispatchActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbind.
    target.mRvCourierCompany = null;
    target.mZzImageBox = null;
    target.mTvPictureDes = null;
    target.mEdtWaybillNum = null;
    target.mIvScan = null;
    target.mBtnSubmit = null;
    target.mRvBigPackage = null;
    target.mEdtPackageNum = null;
    target.mBtnAddPackageNum = null;
    target.mIvScanPackage = null;

    // Each listener refers to the target, so it is removed before the stored view is dropped.
    zzImageBoxView.setOnClickListener(null);
    zzImageBoxView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnAddPackageNumView.setOnClickListener(null);
    btnAddPackageNumView = null;
    ivScanPackageView.setOnClickListener(null);
    ivScanPackageView = null;
  }
}
