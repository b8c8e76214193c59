/*
 * Adds a web preview popup to the card click when the preview setting is on. bind first lets
 * CardActionBinder install its listener, then asks ParserRegistry for a parser of the item's
 * notification. With no parser, no URL or a failure, the preview icon is hidden. Otherwise the
 * icon is shown and a WebPreview is taken from the activity's URL-keyed cache, or created and
 * cached. The card's listener is then replaced by a PreviewClickListener that attaches the preview
 * to the activity's content frame.
 */
package com.brarofen.notification.mvc.binder.text;

import android.app.Activity;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.notification.R;
import com.brarofen.notification.activity.PreviewActivity;
import com.brarofen.notification.http.resolver.NotificationParser;
import com.brarofen.notification.http.resolver.ParserRegistry;
import com.brarofen.notification.mvc.adapter.SectionedListAdapter;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.notification.mvc.model.ViewAction;
import com.brarofen.notification.ui.WebPreview;
import com.brarofen.notification.util.NotificationSettings;

public class PreviewBinder extends CardActionBinder {
  private final SectionedListAdapter listener = null;

  /**
   * Overwritten on every bind. PreviewClickListener reads it at click time for its statistics
   * label.
   */
  String previewUrl;

  @Override
  protected ViewAction getAction(RuleItem data) {
    return data.rowItem;
  }

  @Override
  public int getViewId() {
    return R.id.card_view;
  }

  @Override
  public void bind(View view, RuleItem model) {
    super.bind(view, model);
    // With the setting off, the click listener from CardActionBinder stays in place.
    if (NotificationSettings.isPreviewOn(view.getContext())) {
      NotificationParser parser = ParserRegistry.getParser(model.notification);
      View v = view.findViewById(R.id.preview_icon);
      if (parser == null) {
        view.setOnTouchListener(null);
        if (v != null) {
          v.setVisibility(View.GONE);
        }
      } else {
        try {
          previewUrl = parser.getUrl(model.notification);
        } catch (Exception | OutOfMemoryError e) {
          previewUrl = null;
        }
        if (TextUtils.isEmpty(previewUrl)) {
          view.setOnTouchListener(null);
          if (v != null) {
            v.setVisibility(View.GONE);
          }
        } else {
          if (v != null) {
            v.setVisibility(View.VISIBLE);
          }
          // The row must live in a PreviewActivity, or this cast throws.
          PreviewActivity act = (PreviewActivity) view.getContext();
          LruCache<String, WebPreview> windows = act.applyWindowInsets();
          WebPreview preview;
          // A cached preview keeps the origin action set when it was created, even if a different
          // row now shows the same URL.
          if (windows != null && windows.get(previewUrl) != null) {
            preview = windows.get(previewUrl);
          } else {
            preview = new WebPreview(view.getContext(), previewUrl);
            preview.setOriginAction(model.rowItem);
            if (windows != null) {
              windows.put(previewUrl, preview);
            }
          }
          final FrameLayout layout =
              (FrameLayout) ((Activity) view.getContext()).findViewById(android.R.id.content);

          view.setOnClickListener(new PreviewClickListener(this, preview, layout, model));
        }
      }
    }
  }
}
