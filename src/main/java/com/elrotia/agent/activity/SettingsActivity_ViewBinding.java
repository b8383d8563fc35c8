/*
 * Connects SettingsActivity to its layout. The constructor finds the three clickable views, stores
 * the button and the feedback text in the activity's fields, and gives each view a debounced click
 * listener that calls onViewClicked. unbind undoes all of it. The views are kept in fields of
 * their own so that unbind can detach their listeners after the activity's fields are nulled.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View viewBtSettingsExit;

  private View viewTvSettingsFeedback;

  private View viewTvSettingsUpdate;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, findRequiredView throws, and the description string names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.bt_settings_exit, "field 'btSettingsExit' and method 'onViewClicked'");
    target.btSettingsExit = Utils.castView(view, R.id.bt_settings_exit, "field 'btSettingsExit'", Button.class);
    viewBtSettingsExit = view;
    // Debouncing drops a click that comes right after one just handled, so rapid taps do not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings_feedback, "field 'mTvSettingsFeedback' and method 'onViewClicked'");
    target.mTvSettingsFeedback = Utils.castView(view, R.id.tv_settings_feedback, "field 'mTvSettingsFeedback'", TextView.class);
    viewTvSettingsFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The update row is only clicked and never stored, so no castView is needed.
    view = Utils.findRequiredView(source, R.id.tv_settings_update, "method 'onViewClicked'");
    viewTvSettingsUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call to unbind is rejected; target is nulled first so that any later call fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSettingsExit = null;
    target.mTvSettingsFeedback = null;

    viewBtSettingsExit.setOnClickListener(null);
    viewBtSettingsExit = null;
    viewTvSettingsFeedback.setOnClickListener(null);
    viewTvSettingsFeedback = null;
    viewTvSettingsUpdate.setOnClickListener(null);
    viewTvSettingsUpdate = null;
  }
}
