/*
 * Data binding property ids; 0 (_all) stands for every property.
 */
package com.jalroro.kakaowork;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
