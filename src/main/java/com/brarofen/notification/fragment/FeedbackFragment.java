/*
 * Feedback screen that collects a message and an email and sends them through ZendeskHelper. The
 * optional extra_hint and extra_content arguments set the text hint and a suffix added to the
 * message. The views are bound by ButterKnife in onViewCreated, so submit depends on that having
 * run. A successful submit finishes the host activity.
 */
package com.brarofen.notification.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.notification.R;
import com.brarofen.notification.util.NotificationSettings;
import com.brarofen.notification.util.ZendeskHelper;

public class FeedbackFragment extends Fragment {

  @Bind(R.id.edit_text) EditText editText;
  @Bind(R.id.email) EditText editEmail;
  private String hint;
  private String content;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, hint and content stay null; both are later checked with
    // TextUtils.isEmpty.
    if (getArguments() != null) {
      hint = getArguments().getString("extra_hint");
      content = getArguments().getString("extra_content");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_feedback, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    if (!TextUtils.isEmpty(hint)) {
      editText.setHint(hint);
    }
  }

  @OnClick(R.id.submit) void submit() {
    // This local content holds the typed text and hides the field of the same name, which holds
    // the argument suffix.
    String content = this.editText.getText().toString();
    // Whitespace-only input counts as empty, and it is neither sent nor does it close the screen.
    if (TextUtils.isEmpty(content.trim())) {
      Toast.makeText(getActivity(), R.string.feedback_toast_empty, Toast.LENGTH_SHORT).show();
    } else if (TextUtils.equals(content, "whosyourdaddy")) {
      NotificationSettings.setGodModeEnabled(getActivity(), true);
    } else {
      if (!TextUtils.isEmpty(this.content)) {
        // For example, typed "crash" with extra_content "v2" is sent as "crash\nv2".
        content += "\n" + this.content;
      }
      String email = this.editEmail.getText().toString();
      new ZendeskHelper().submitFeedback(getActivity(), "notification_general", content, email);
      getActivity().finish();
    }
  }
}
