package com.jalroro.kakaowork.databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText;

/**
 * Holds the post detail screen views. All five children plus the root are declared NonNull, so the
 * constructor expects every one of them.
 */
public final class PostDetailActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final BoardEditText editor;

  @NonNull
  public final ComposeView layoutMentionSuggest;

  @NonNull
  public final ComposeView layoutPostDetail;

  @NonNull
  public final ComposeView postBox;

  public PostDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSend, @NonNull BoardEditText editor,
      @NonNull ComposeView layoutMentionSuggest, @NonNull ComposeView layoutPostDetail,
      @NonNull ComposeView postBox) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editor = editor;
    this.layoutMentionSuggest = layoutMentionSuggest;
    this.layoutPostDetail = layoutPostDetail;
    this.postBox = postBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed in as rootView.
    return rootView;
  }

}
