/*
 * Connects the views of the feedback list layout to the activity's annotated fields and sends
 * back-arrow clicks to onViewClicked. unbind undoes this by clearing the fields and removing the
 * listener. Each lookup uses the required-view helpers, which fail with an exception naming the
 * field when an id is missing from the layout.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

/**
 * FeedbackListActivity
 */
public class FeedbackListActivity_ViewBinding implements Unbinder {
  private FeedbackListActivity target;

  /**
   * Holds the back-arrow view so unbind can remove its click listener later.
   */
  private View view2131296588;

  @UiThread
  public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
    // Searches from the window's decor view, so this can only run after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvTopBack' and method 'onViewClicked'");
    target.mIvTopBack =  Utils.castView(view, R.id.iv_top_back, "field 'mIvTopBack'", ImageView.class);
    view2131296588 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap on the back arrow calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTopTitle =  Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mRvFeedbackList = Utils.findRequiredViewAsType(source, R.id.rv_feedback_list, "field 'mRvFeedbackList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvTopBack = null;
    target.mTvTopTitle = null;
    target.mRvFeedbackList = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
  }
}
