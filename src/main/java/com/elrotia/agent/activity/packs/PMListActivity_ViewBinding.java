/*
 * Fills the three view fields of PMListActivity from a view tree and sets them back to null on
 * unbind. The one-argument constructor searches the activity window's decor view, and each lookup
 * fails if its id is missing or the view has another type.
 */
package com.elrotia.agent.activity.packs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class PMListActivity_ViewBinding implements Unbinder {
  private PMListActivity target;

  @UiThread
  public PMListActivity_ViewBinding(PMListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PMListActivity_ViewBinding(PMListActivity target, View source) {
    this.target = target;

    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTitle'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PMListActivity target = this.target;
    // A second unbind throws, because the first one drops the activity reference before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopRight = null;
    target.tvTitle = null;
    target.frameLayout = null;
  }
}
