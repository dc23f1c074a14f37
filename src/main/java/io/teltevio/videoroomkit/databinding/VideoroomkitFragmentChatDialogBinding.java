package io.teltevio.videoroomkit.databinding;

import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.teltevio.videoroomkit.ui.chat.ChatRecyclerView;

/**
 * Chat dialog binding: send button, arrow button, text input, message list and send progress bar,
 * all fixed at construction.
 */
public final class VideoroomkitFragmentChatDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton videoroomkitBtnSend;

  @NonNull
  public final FloatingActionButton videoroomkitChatArrow;

  @NonNull
  public final EditText videoroomkitEditText;

  @NonNull
  public final ChatRecyclerView videoroomkitRecyclerview;

  @NonNull
  public final ProgressBar videoroomkitSendProgress;

  /**
   * Arguments follow the field order. Every type here is distinct, so an argument in the wrong
   * slot fails to compile rather than binding the wrong view.
   */
  public VideoroomkitFragmentChatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton videoroomkitBtnSend,
      @NonNull FloatingActionButton videoroomkitChatArrow, @NonNull EditText videoroomkitEditText,
      @NonNull ChatRecyclerView videoroomkitRecyclerview,
      @NonNull ProgressBar videoroomkitSendProgress) {
    this.rootView = rootView;
    this.videoroomkitBtnSend = videoroomkitBtnSend;
    this.videoroomkitChatArrow = videoroomkitChatArrow;
    this.videoroomkitEditText = videoroomkitEditText;
    this.videoroomkitRecyclerview = videoroomkitRecyclerview;
    this.videoroomkitSendProgress = videoroomkitSendProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
