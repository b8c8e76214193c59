/*
 * Click action that expands or collapses a group row in a RuleAppFragment.RuleAdapter, flipping
 * the item's expanded flag and telling the adapter the row's data index.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

import com.brarofen.notification.fragmnet_v2.RuleAppFragment;

public class ToggleRuleAction extends BaseAction {

        private final RuleItem item;

        public ToggleRuleAction(RuleItem item) {
            this.item = item;
        }

        @Override
    public void perform(View view) {
            // With any other adapter, or before performOn sets one, the click does nothing and
            // expanded stays unchanged.
            if (adapter instanceof RuleAppFragment.RuleAdapter) {
                RuleAppFragment.RuleAdapter adapter = (RuleAppFragment.RuleAdapter) this.adapter;
                int position = getPosition(view);
                if (item.expanded) {
                    item.expanded = false;
                    adapter.collapseGroup(position);
                } else {
                    item.expanded = true;
                    adapter.expandGroup(position);
                }
            }
        }
    }
