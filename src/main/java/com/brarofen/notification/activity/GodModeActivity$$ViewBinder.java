/*
 * Finds the thirteen debug buttons of the god mode layout and gives each one a click listener
 * built from this binder and the target activity. Each quoted string is the handler name that
 * findRequiredView reports when the id is missing, so every id here must be present in the layout
 * passed as source. No target fields are assigned, only listeners on the views.
 */
package com.brarofen.notification.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class GodModeActivity$$ViewBinder<T extends GodModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the activity itself as ButterKnife binds it, so these lookups search the
    // content set in GodModeActivity.onCreate.
    view = (View) finder.findRequiredView(source, R.id.copy_db_2_sdcard, "method 'copyDB2SD'");
    view.setOnClickListener(new CopyDbClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.kill_self, "method 'killSelf'");
    view.setOnClickListener(new KillSelfClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.restart_runtime, "method 'restartRuntime'");
    view.setOnClickListener(new RestartRuntimeClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.sync, "method 'sync'");
    view.setOnClickListener(new SyncClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.re_filter, "method 'reFilter'");
    view.setOnClickListener(new ReFilterClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.reload_category, "method 'reloadCategory'");
    view.setOnClickListener(new ReloadCategoryClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.show_bundle, "method 'showBundle'");
    view.setOnClickListener(new ShowBundleClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.reset_nux, "method 'resetNux'");
    view.setOnClickListener(new ResetNuxClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.clear_cache, "method 'clearCache'");
    view.setOnClickListener(new ClearCacheClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.use_light_api, "method 'useLightApi'");
    view.setOnClickListener(new LightApiClickListener(this, target));
    // The quoted name matches the handler's snake_case method name as it stands.
    view = (View) finder.findRequiredView(source, R.id.reset_tips_settings, "method 'reset_tips_settings'");
    view.setOnClickListener(new ResetTipsClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.generate_local_rules, "method 'generateLocalRules'");
    view.setOnClickListener(new GenerateRulesClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.generate_local_rules_oversea, "method 'generateLocalRulesOversea'");
    view.setOnClickListener(new GenerateOverseaRulesClickListener(this, target));
  }

  /**
   * Left empty because bind stored nothing on the target; the listeners belong to the views.
   */
  @Override public void unbind(T target) {
  }
}
