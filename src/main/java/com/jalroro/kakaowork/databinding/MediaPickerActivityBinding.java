package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the media picker screen. The picker grid itself is a ComposeView, so its content comes
 * from Compose rather than from views held here.
 */
public final class MediaPickerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView albumTitle;

  @NonNull
  public final AppCompatTextView btnCompressType;

  /**
   * The binding only holds the host view. Anything drawn inside it must be set through Compose.
   */
  @NonNull
  public final ComposeView composeMediaPickerScreen;

  @NonNull
  public final LinearLayout editorLayout;

  @NonNull
  public final AppCompatTextView mediaEdit;

  @NonNull
  public final AppCompatTextView mediaSend;

  @NonNull
  public final Toolbar toolbar;

  public MediaPickerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView albumTitle, @NonNull AppCompatTextView btnCompressType,
      @NonNull ComposeView composeMediaPickerScreen, @NonNull LinearLayout editorLayout,
      @NonNull AppCompatTextView mediaEdit, @NonNull AppCompatTextView mediaSend,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.btnCompressType = btnCompressType;
    this.composeMediaPickerScreen = composeMediaPickerScreen;
    this.editorLayout = editorLayout;
    this.mediaEdit = mediaEdit;
    this.mediaSend = mediaSend;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout passed first to the constructor.
    return rootView;
  }

}
