package com.code.app;

/** Ids of the variables that the layouts bind, as the data-binding compiler numbers them. */
public class BR {
  public static final int _all = 0;

  public static final int fileInfo = 1;

  public static final int item = 2;

  public static final int model = 3;
}
