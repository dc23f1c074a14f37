package com.jalroro.kakaowork.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalroro.kakaowork.widget.MiddleMultilineTextView;

/**
 * Chat bubble for a file: a file button, a name view that can span several lines, and a size
 * label.
 */
public final class FileBubbleLayoutBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFile;

  @NonNull
  public final MiddleMultilineTextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  public FileBubbleLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnFile,
      @NonNull MiddleMultilineTextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.btnFile = btnFile;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
