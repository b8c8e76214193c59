package com.brarofen.nirvana.model;

import android.os.Bundle;

/**
 * The values a {@link NirvanaAction} is built from.
 */
public class ActionBuilder {
  public Integer type = 0;
  public String intent;
  public Bundle intentExtra;
  public String url;
  public String text;
}
