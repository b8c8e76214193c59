/*
 * Rule category screen: onCreate sets the title, a green toolbar and the colored status bar, then
 * puts a RuleCategoryFragment into content_frame under the tag "rule/category", replacing whatever
 * that frame held.
 */
package com.brarofen.notification.activity;

import android.os.Bundle;

import com.brarofen.notification.R;
import com.brarofen.notification.fragmnet_v2.RuleCategoryFragment;

public class RulesCategoryActivity extends BaseActivity {

  @Override
  protected String getPageUri() {
    return "ni://rules/category";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.activity_label_rules_category);
    setToolbarBackgroundColor(R.color.nux_green);
    enableColorUI();
    updateStatusBarColor();

    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content_frame, new RuleCategoryFragment(), "rule/category").commit();
  }
}
