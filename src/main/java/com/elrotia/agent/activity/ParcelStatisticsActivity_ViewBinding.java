/*
 * Binds ParcelStatisticsActivity's tab strip and pager fields by looking up their ids in the given
 * root view, which is the window's decor view by default, and clears both fields in unbind.
 */
package com.elrotia.agent.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ParcelStatisticsActivity_ViewBinding implements Unbinder {
    private ParcelStatisticsActivity target;

    @UiThread
    public ParcelStatisticsActivity_ViewBinding(ParcelStatisticsActivity target) {
        // The default root is the decor view, so binding must happen after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParcelStatisticsActivity_ViewBinding(ParcelStatisticsActivity target, View source) {
        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi_parcel_statistics, "field 'mMagicIndicator'", MagicIndicator.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_parcel_statistics_pager, "field 'vpPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParcelStatisticsActivity target = this.target;
        // Clearing target on the first unbind makes any further call throw IllegalStateException
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.vpPager = null;
    }
}
