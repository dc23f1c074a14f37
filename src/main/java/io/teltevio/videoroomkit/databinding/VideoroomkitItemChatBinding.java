package io.teltevio.videoroomkit.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Chat row binding with body, time and user name. VideoroomkitItemChatMeBinding has the same body
 * and time views but no name.
 */
public final class VideoroomkitItemChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView videoroomkitChatBody;

  @NonNull
  public final TextView videoroomkitTime;

  @NonNull
  public final TextView videoroomkitUserName;

  /**
   * All three arguments are TextViews, so body, time and name must be passed in exactly this
   * order.
   */
  public VideoroomkitItemChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoroomkitChatBody, @NonNull TextView videoroomkitTime,
      @NonNull TextView videoroomkitUserName) {
    this.rootView = rootView;
    this.videoroomkitChatBody = videoroomkitChatBody;
    this.videoroomkitTime = videoroomkitTime;
    this.videoroomkitUserName = videoroomkitUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
