/*
 * Looks up the XRecyclerView by id in the fragment's view tree, stores it in the fragment's field
 * and clears that field on unbind. A missing view or one of another type makes the lookup fail,
 * and a second unbind throws because the first drops the fragment reference.
 */
package com.elrotia.agent.activity.packs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class PackagePendingArriveFragment_ViewBinding implements Unbinder {
  private PackagePendingArriveFragment target;

  @UiThread
  public PackagePendingArriveFragment_ViewBinding(PackagePendingArriveFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_package_manage, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagePendingArriveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
