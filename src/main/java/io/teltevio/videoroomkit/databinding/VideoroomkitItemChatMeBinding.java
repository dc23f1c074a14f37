package io.teltevio.videoroomkit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Chat row binding without a user name view. Body and time are both TextViews and are matched only
 * by their position in the constructor.
 */
public final class VideoroomkitItemChatMeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView videoroomkitChatBody;

  @NonNull
  public final TextView videoroomkitTime;

  public VideoroomkitItemChatMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoroomkitChatBody, @NonNull TextView videoroomkitTime) {
    this.rootView = rootView;
    this.videoroomkitChatBody = videoroomkitChatBody;
    this.videoroomkitTime = videoroomkitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
