package com.landetia.apps.makeup;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
