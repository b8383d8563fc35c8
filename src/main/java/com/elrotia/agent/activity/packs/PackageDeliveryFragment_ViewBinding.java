/*
 * Stores the fragment's XRecyclerView, found by id in the fragment's view tree, and clears that
 * field on unbind. The lookup fails if the view is missing or is not an XRecyclerView, and a
 * second unbind throws because the first drops the fragment reference.
 */
package com.elrotia.agent.activity.packs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class PackageDeliveryFragment_ViewBinding implements Unbinder {
  private PackageDeliveryFragment target;

  @UiThread
  public PackageDeliveryFragment_ViewBinding(PackageDeliveryFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_package_manage, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageDeliveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
