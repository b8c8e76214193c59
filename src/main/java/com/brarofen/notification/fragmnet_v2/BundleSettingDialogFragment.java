/*
 * Shows a dialog for one notification category: a switch marks it as spam, another turns bundling
 * on, and two radio buttons choose instant or daily bundling. newInstance stores the category key
 * in the arguments, onCreate resolves the category from NotificationRuleManager, and onCreateView
 * seeds the controls from the category's priority and bundle type before wiring listeners that
 * keep them consistent. The package-visible getters turn the current control state back into a
 * priority and a bundle type. A SaveBundleSettingItem holding this fragment becomes the header of
 * the RuleItem bound onto the dialog view.
 */
package com.brarofen.notification.fragmnet_v2;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.mvc.binding.BinderViewHolder;
import com.brarofen.notification.mvc.model.RuleItem;

public class BundleSettingDialogFragment extends DialogFragment {

    @Bind(R.id.mark_as_spam)
    Switch markAsSpam;
    @Bind(R.id.show_bundle)
    Switch showBundle;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.instant)
    RadioButton instant;
    @Bind(R.id.daily)
    RadioButton daily;

    /**
     * Resolved in onCreate and dereferenced in onCreateView, so it must be non-null by the time
     * the view is built.
     */
    NICategory category;

    /**
     * The key travels in the fragment's arguments because the framework restores arguments when it
     * re-creates the fragment.
     */
    public static BundleSettingDialogFragment newInstance(String key) {
        BundleSettingDialogFragment f = new BundleSettingDialogFragment();
        Bundle args = new Bundle();
        args.putString("category_key", key);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getArguments().getString("category_key");
        category = NIApp.getAppState().getService(NotificationRuleManager.class).getCategory(key);

        // STYLE_NO_TITLE drops the dialog title bar, and theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_bundle_setting, container, false);
        ButterKnife.bind(this, view);
        // A spam category starts with the bundle switch disabled; the markAsSpam listener keeps
        // that rule while the dialog is open.
        if (category.priority == NotificationPriority.SPAM) {
            markAsSpam.setChecked(true);
            showBundle.setEnabled(false);
        } else {
            markAsSpam.setChecked(false);
            showBundle.setEnabled(true);
        }
        // This runs before the listeners are attached, so checking showBundle here does not
        // trigger the listener that would force instant as the default.
        updateBundleViews();
        markAsSpam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showBundle.setEnabled(!b);
            }
        });
        showBundle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                instant.setEnabled(b);
                daily.setEnabled(b);
                // When bundling is switched on with neither button checked, instant is chosen.
                // Without this, getSelectedBundleType would report NONE even though bundling looks
                // enabled.
                if (b && !instant.isChecked() && !daily.isChecked()) {
                    radioGroup.check(R.id.instant);
                }
            }
        });

        // The category is converted to a RuleItem, whose header is replaced with the save item
        // labelled with the done text, and the whole dialog view is bound to it.
        RuleItem item = NIApp.getConverter(NICategory.class, RuleItem.class)
                .convert(category);
        item.header = new SaveBundleSettingItem(this, getString(R.string.action_done));
        new BinderViewHolder(view).bindItem(item);
        return view;
    }

    /**
     * Only the spam switch decides this, so any priority other than SPAM that the category had
     * comes back as NORMAL.
     */
    final NotificationPriority getSelectedPriority() {
        return markAsSpam.isChecked() ? NotificationPriority.SPAM : NotificationPriority.NORMAL;
    }

    /**
     * With showBundle off the result is NONE whatever the radios show. With it on, daily checked
     * gives DAILY, and no radio checked gives NONE. Disabling the switch for spam does not uncheck
     * it, so a spam selection can still report INSTANT or DAILY.
     */
    final BundleType getSelectedBundleType() {
        if (!showBundle.isChecked()) {
            return BundleType.NONE;
        } else {
            if(instant.isChecked()) {
                return BundleType.INSTANT;
            } else if (daily.isChecked()) {
                return BundleType.DAILY;
            } else {
                return BundleType.NONE;
            }
        }
    }

    /**
     * Copies the stored bundle type into the controls. For NONE the radio group's checked state is
     * left as it was and both buttons are disabled.
     */
    final void updateBundleViews() {
        switch (category.bundleType) {
            case INSTANT:
                showBundle.setChecked(true);
                instant.setEnabled(true);
                daily.setEnabled(true);
                radioGroup.check(R.id.instant);
                break;
            case DAILY:
                showBundle.setChecked(true);
                instant.setEnabled(true);
                daily.setEnabled(true);
                radioGroup.check(R.id.daily);
                break;
            case NONE:
                showBundle.setChecked(false);
                instant.setEnabled(false);
                daily.setEnabled(false);
                break;
        }
    }
}
