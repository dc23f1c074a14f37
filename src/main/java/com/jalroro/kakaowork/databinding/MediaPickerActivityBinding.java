/*
 * Wraps the media picker screen: a CoordinatorLayout root with an album title, a compress-type
 * control, a Compose host, an editor row holding edit and send controls, and a toolbar. The
 * inflate overloads inflate the layout detached, optionally add it to a parent, and then call
 * bind. bind looks up seven children by id in declaration order, and the first one not found
 * produces a NullPointerException naming it. The resulting object only holds references; it
 * changes no view state.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * Field order matches both the constructor parameters and the lookup order in bind.
 */
public final class MediaPickerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView albumTitle;

  @NonNull
  public final AppCompatTextView btnCompressType;

  /**
   * A ComposeView lets this view-based screen host Compose content; the binding only exposes it,
   * and content is set elsewhere.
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

  /**
   * Each argument is stored as given; the constructor does no checking itself, and bind guarantees
   * non-null values.
   */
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
    return rootView;
  }

  @NonNull
  public static MediaPickerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached by passing no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPickerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root; that is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.media_picker_activity, parent, false);
    if (attachToParent) {
      // Adds the root only after inflation; with attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    // Resolves the child views of the new root, throwing if the layout lacks any of them.
    return bind(root);
  }

  @NonNull
  public static MediaPickerActivityBinding bind(@NonNull View rootView) {
    // Holds the most recent id tried, so the catch-all code after the block knows which view was
    // absent.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with a single
    // break.
    missingId: {
      id = R.id.album_title;
      AppCompatTextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.btn_compress_type;
      AppCompatTextView btnCompressType = ViewBindings.findChildViewById(rootView, id);
      if (btnCompressType == null) {
        break missingId;
      }

      // A Compose host is required here just like the classic views; without it bind fails.
      id = R.id.compose_media_picker_screen;
      ComposeView composeMediaPickerScreen = ViewBindings.findChildViewById(rootView, id);
      if (composeMediaPickerScreen == null) {
        break missingId;
      }

      id = R.id.editor_layout;
      LinearLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorLayout == null) {
        break missingId;
      }

      id = R.id.media_edit;
      AppCompatTextView mediaEdit = ViewBindings.findChildViewById(rootView, id);
      if (mediaEdit == null) {
        break missingId;
      }

      id = R.id.media_send;
      AppCompatTextView mediaSend = ViewBindings.findChildViewById(rootView, id);
      if (mediaSend == null) {
        break missingId;
      }

      // The toolbar is checked last; if both it and album_title were absent, the error would name
      // album_title.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups return views, so no argument is null.
      return new MediaPickerActivityBinding((CoordinatorLayout) rootView, albumTitle,
          btnCompressType, composeMediaPickerScreen, editorLayout, mediaEdit, mediaSend, toolbar);
    }
    // The message uses the resource name, not the number, to identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
