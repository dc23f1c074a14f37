package io.teltevio.videoroomkit.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Single-button binding. The LinearLayout root stays private and is reachable only through
 * getRoot().
 */
public final class VideoroomkitItemAcceptAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptAll;

  public VideoroomkitItemAcceptAllBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptAll) {
    this.rootView = rootView;
    this.acceptAll = acceptAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
