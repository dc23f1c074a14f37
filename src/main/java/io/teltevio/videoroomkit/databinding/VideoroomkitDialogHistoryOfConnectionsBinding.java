/*
 * Gives typed access to the connection history dialog layout: a confirm Button, a copy ImageButton
 * and a history list TextView, all under a ConstraintLayout root. The static factories inflate the
 * layout and delegate to bind. bind resolves the three views in that order and throws a
 * NullPointerException naming the first missing id.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitDialogHistoryOfConnectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as Button, so the view under this id must be a Button or subclass; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button videoroomkitHistoryConfirm;

  @NonNull
  public final ImageButton videoroomkitHistoryCopy;

  @NonNull
  public final TextView videoroomkitHistoryList;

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

  @NonNull
  public static VideoroomkitDialogHistoryOfConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitDialogHistoryOfConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The dialog root is created detached, with layout params taken from parent when one is given.
    View root = inflater.inflate(R.layout.videoroomkit_dialog_history_of_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitDialogHistoryOfConnectionsBinding bind(@NonNull View rootView) {
    int id;
    // If the copy button is missing, id already holds videoroomkit_history_copy when control
    // leaves the block. The message then names that view, not the confirm button found before it.
    missingId: {
      id = R.id.videoroomkit_history_confirm;
      Button videoroomkitHistoryConfirm = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitHistoryConfirm == null) {
        break missingId;
      }

      id = R.id.videoroomkit_history_copy;
      ImageButton videoroomkitHistoryCopy = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitHistoryCopy == null) {
        break missingId;
      }

      id = R.id.videoroomkit_history_list;
      TextView videoroomkitHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitHistoryList == null) {
        break missingId;
      }

      return new VideoroomkitDialogHistoryOfConnectionsBinding((ConstraintLayout) rootView, videoroomkitHistoryConfirm, videoroomkitHistoryCopy, videoroomkitHistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
