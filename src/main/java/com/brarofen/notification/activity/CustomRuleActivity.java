/*
 * Hosts the rules screen: it sets the toolbar title and green color, attaches the rules menu with
 * a RulesMenuClickListener, then puts a new RulesFragment into the content frame under the tag
 * "inbox".
 */
package com.brarofen.notification.activity;

import android.os.Bundle;

import com.brarofen.notification.R;
import com.brarofen.notification.fragment.RulesFragment;

public class CustomRuleActivity extends BaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.activity_label_custom_rule);
    setToolbarColor(R.color.nux_green);

    getToolbar().inflateMenu(R.menu.menu_rules);
    getToolbar().setOnMenuItemClickListener(new RulesMenuClickListener(this));
    initToolbar();

    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content_frame, new RulesFragment(), "inbox")
        .commit();
  }

  @Override protected String getPageUri() {
    return "ni://rules";
  }
}
