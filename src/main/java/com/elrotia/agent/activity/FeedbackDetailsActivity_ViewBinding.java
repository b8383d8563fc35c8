/*
 * Binds FeedbackDetailsActivity's annotated view fields to the views with matching ids under a
 * root view. Clicks on the back icon and the view-goods button are sent to the activity's
 * onViewClicked. unbind undoes the binding once: it nulls every field and removes both click
 * listeners.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class FeedbackDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and then used as the guard against a second unbind.
   */
  private FeedbackDetailsActivity target;

  /**
   * The two clickable views are kept only so unbind can take their listeners off again.
   */
  private View viewf50;

  private View view111c;

  @UiThread
  public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target) {
    // The decor view is the search root, so every required id must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailsActivity_ViewBinding(final FeedbackDetailsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView fails with a message naming both the field and the
    // click method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onViewClicked'");
    target.mIvTopBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    viewf50 = view;
    // Debouncing drops rapid repeated taps, so a double tap on view-goods does not start the link
    // twice; both listeners call the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and type-checked in one call and get no listener.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mTvFeedbackStatus = Utils.findRequiredViewAsType(source, R.id.tv_feedback_status, "field 'mTvFeedbackStatus'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", TextView.class);
    target.mLlReplyContainer = Utils.findRequiredViewAsType(source, R.id.ll_reply_container, "field 'mLlReplyContainer'", LinearLayout.class);
    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_goods, "field 'mBtnViewGoods' and method 'onViewClicked'");
    target.mBtnViewGoods = Utils.castView(view, R.id.btn_view_goods, "field 'mBtnViewGoods'", Button.class);
    view111c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlGoodsUploadedContainer = Utils.findRequiredViewAsType(source, R.id.ll_goods_uploaded_container, "field 'mLlGoodsUploadedContainer'", LinearLayout.class);
    target.mTvFeedbackContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content, "field 'mTvFeedbackContent'", TextView.class);
    // The image grid must be an XRecyclerView, because the activity turns off its refresh and
    // load-more features.
    target.mRvFeedbackImgList = Utils.findRequiredViewAsType(source, R.id.rv_feedback_img_list, "field 'mRvFeedbackImgList'", XRecyclerView.class);
    target.mLlFeedbackContainer = Utils.findRequiredViewAsType(source, R.id.ll_feedback_container, "field 'mLlFeedbackContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailsActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mTvFeedbackStatus = null;
    target.mTvReplyContent = null;
    target.mLlReplyContainer = null;
    target.mIvGoodsPic = null;
    target.mBtnViewGoods = null;
    target.mLlGoodsUploadedContainer = null;
    target.mTvFeedbackContent = null;
    target.mRvFeedbackImgList = null;
    target.mLlFeedbackContainer = null;

    // Removing the listeners means clicks after unbinding no longer reach the activity.
    viewf50.setOnClickListener(null);
    viewf50 = null;
    view111c.setOnClickListener(null);
    view111c = null;
  }
}
