package io.teltevio.videoroomkit.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog binding with confirm and copy buttons and a text list. The root is private and returned
 * only by getRoot().
 */
public final class VideoroomkitDialogHistoryOfConnectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button videoroomkitHistoryConfirm;

  @NonNull
  public final ImageButton videoroomkitHistoryCopy;

  @NonNull
  public final TextView videoroomkitHistoryList;

  /**
   * The three views are stored without checks, so they must come from the same inflated dialog
   * root.
   */
  public VideoroomkitDialogHistoryOfConnectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button videoroomkitHistoryConfirm, @NonNull ImageButton videoroomkitHistoryCopy,
      @NonNull TextView videoroomkitHistoryList) {
    this.rootView = rootView;
    this.videoroomkitHistoryConfirm = videoroomkitHistoryConfirm;
    this.videoroomkitHistoryCopy = videoroomkitHistoryCopy;
    this.videoroomkitHistoryList = videoroomkitHistoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
