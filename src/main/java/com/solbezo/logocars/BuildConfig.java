package com.solbezo.logocars;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
