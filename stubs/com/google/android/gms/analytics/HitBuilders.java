// Stand-in for com.google.android.gms.analytics.HitBuilders (Google Play services analytics,
// served only by Google's own Maven repository): builds a hit as a map of parameters.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

  /** The parameters shared by every hit type. */
  protected static class HitBuilder<T extends HitBuilder> {

    private final Map<String, String> params = new HashMap<String, String>();

    @SuppressWarnings("unchecked")
    public final T set(String name, String value) {
      if (name != null) {
        params.put(name, value);
      }
      return (T) this;
    }

    public T setCustomDimension(int index, String dimension) {
      return set("&cd" + index, dimension);
    }

    /** Takes the utm_ campaign parameters of the url. */
    @SuppressWarnings("unchecked")
    public T setCampaignParamsFromUrl(String url) {
      if (url != null) {
        Uri uri = Uri.parse(url);
        set("&cs", uri.getQueryParameter("utm_source"));
        set("&cm", uri.getQueryParameter("utm_medium"));
        set("&cn", uri.getQueryParameter("utm_campaign"));
      }
      return (T) this;
    }

    public Map<String, String> build() {
      return new HashMap<String, String>(params);
    }
  }

  public static class EventBuilder extends HitBuilder<EventBuilder> {

    public EventBuilder(String category, String action) {
      set("&t", "event");
      set("&ec", category);
      set("&ea", action);
    }

    public EventBuilder setLabel(String label) {
      return set("&el", label);
    }

    public EventBuilder setValue(long value) {
      return set("&ev", Long.toString(value));
    }
  }

  public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

    public ScreenViewBuilder() {
      set("&t", "screenview");
    }
  }
}
