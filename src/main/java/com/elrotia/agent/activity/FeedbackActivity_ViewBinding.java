/*
 * Binds FeedbackActivity's annotated view fields to the views with matching ids under a root view.
 * It sends clicks on the back icon, top-right icon and submit button to the activity's
 * onViewClicked. unbind undoes all of this once: it clears the fields and detaches the three
 * listeners, and a second call throws.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

import me.zhouzhuo.zzimagebox.ZzImageBox;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the guard against unbinding twice.
   */
  private FeedbackActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewf50;

  private View viewfb1;

  private View view1127;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is absent;
    // castView then checks the view has the declared type.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onViewClicked'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    viewf50 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // on submit does not post twice. Each listener forwards to the same onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in one step.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_right, "field 'mIvTopRight' and method 'onViewClicked'");
    target.mIvTopRight = Utils.castView(view, R.id.iv_top_right, "field 'mIvTopRight'", ImageView.class);
    viewfb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'mTvTopRight'", TextView.class);
    target.mRlTopBarTitle = Utils.findRequiredViewAsType(source, R.id.rl_top_bar_title, "field 'mRlTopBarTitle'", RelativeLayout.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mZzImageBox = Utils.findRequiredViewAsType(source, R.id.zz_image_box, "field 'mZzImageBox'", ZzImageBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_comment, "field 'mBtnSubmitComment' and method 'onViewClicked'");
    target.mBtnSubmitComment = Utils.castView(view, R.id.btn_submit_comment, "field 'mBtnSubmitComment'", Button.class);
    view1127 = view;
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
    FeedbackActivity target = this.target;
    // Calling unbind a second time is a state error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds references to views that are being
    // torn down.
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mIvTopRight = null;
    target.mTvTopRight = null;
    target.mRlTopBarTitle = null;
    target.mEtComment = null;
    target.mZzImageBox = null;
    target.mBtnSubmitComment = null;

    // Detaching listeners stops later clicks from reaching the activity after unbinding.
    viewf50.setOnClickListener(null);
    viewf50 = null;
    viewfb1.setOnClickListener(null);
    viewfb1 = null;
    view1127.setOnClickListener(null);
    view1127 = null;
  }
}
