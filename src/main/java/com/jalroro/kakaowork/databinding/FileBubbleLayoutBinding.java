/*
 * Binds the file_bubble_layout layout: a LinearLayout root holding an ImageButton, a
 * MiddleMultilineTextView and a TextView. Callers either go through inflate, which builds the tree
 * detached and then calls bind, or call bind on a view that is already inflated. bind looks up
 * btn_file, tv_file_name and tv_file_size in that order and throws a NullPointerException naming
 * the first missing one. The root field is private and exposed only by getRoot.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.MiddleMultilineTextView;

public final class FileBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFile;

  /**
   * Typed as the app's MiddleMultilineTextView so its own methods are callable without a cast.
   */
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

  @NonNull
  public static FileBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileBubbleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout root as the returned view; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.file_bubble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileBubbleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, with btn_file present and tv_file_name absent, the search stops at
      // tv_file_name, tv_file_size is never checked, and the message names tv_file_name.
      id = R.id.btn_file;
      ImageButton btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      MiddleMultilineTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FileBubbleLayoutBinding((LinearLayout) rootView, btnFile, tvFileName, tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
