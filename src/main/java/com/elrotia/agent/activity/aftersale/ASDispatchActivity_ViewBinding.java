/*
 * ButterKnife-style binding for the dispatch screen: the constructor looks up each required view
 * by id, casts it into the activity's fields, and attaches debounced click listeners that forward
 * to onViewClicked. The views that get listeners are also kept here so unbind can detach them.
 * unbind nulls every field and listener and throws if called a second time.
 */
package com.elrotia.agent.activity.aftersale;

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

import me.zhouzhuo.zzimagebox.ZzImageBox;

public class ASDispatchActivity_ViewBinding implements Unbinder {
  private ASDispatchActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove them.
   */
  private View zzImageBoxView;

  private View ivScanView;

  private View btnSubmitView;

  private View ivTopBackView;

  @UiThread
  public ASDispatchActivity_ViewBinding(ASDispatchActivity target) {
    // Uses the window's decor view as the root to search when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ASDispatchActivity_ViewBinding(final ASDispatchActivity target, View source) {
    this.target = target;

    View view;
    target.mRvCourierCompany = Utils.findRequiredViewAsType(source, R.id.rv_courier_company, "field 'mRvCourierCompany'", XRecyclerView.class);
    // This view is both stored in a field and given a click listener, so it is looked up once and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.zz_image_box, "field 'mZzImageBox' and method 'onViewClicked'");
    target.mZzImageBox = Utils.castView(view, R.id.zz_image_box, "field 'mZzImageBox'", ZzImageBox.class);
    zzImageBoxView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which guards against double submits.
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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTitle'", TextView.class);
    // The back button has no field on the activity and is only wired to the click handler.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "method 'onViewClicked'");
    ivTopBackView = view;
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
    ASDispatchActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCourierCompany = null;
    target.mZzImageBox = null;
    target.mTvPictureDes = null;
    target.mEdtWaybillNum = null;
    target.mIvScan = null;
    target.mBtnSubmit = null;
    target.mRvBigPackage = null;
    target.tvTitle = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    zzImageBoxView.setOnClickListener(null);
    zzImageBoxView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
  }
}
