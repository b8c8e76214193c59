/*
 * Runnable that opens SettingDialogActivity with one system setting's description and image id,
 * using fade-in and fade-out animations.
 */
package com.brarofen.notification.util;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.SettingDialogActivity;

/**
 * 采用Dialog方式展示系统设置项的说明
 * */
final class SettingDialogLauncher implements Runnable {

  final Context context;
  final SystemSettingHelper.SystemSettingItem setting;

  SettingDialogLauncher(Context context, SystemSettingHelper.SystemSettingItem setting) {
    this.context = context;
    this.setting = setting;
  }

  @Override
  public void run() {
    ActivityOptions options = ActivityOptions
        .makeCustomAnimation(context,
                             R.anim.fade_in, R.anim.fade_out);
    // The options bundle goes to startActivity so the custom animations apply to this launch.
    Bundle animBundle = options.toBundle();
    Intent intent = new Intent(context, SettingDialogActivity.class);
    // Needed because context may not be an Activity; starting an activity from any other context
    // without this flag throws.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("setting_description", setting.getDescription());
    intent.putExtra("setting_image_id", setting.getImageId());
    context.startActivity(intent, animBundle);

  }
}
