/*
 * Wraps block_description_layout: a LinearLayout root with a TextBlockView and a TextView for the
 * term. inflate builds the tree and hands it to bind. bind finds block_text, then tv_term, and
 * throws, naming the id, on the first one that is absent.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.TextBlockView;

public final class BlockDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextBlockView blockText;

  @NonNull
  public final TextView tvTerm;

  /**
   * Fields are assigned as given; bind supplies them only after both lookups have succeeded.
   */
  public BlockDescriptionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextBlockView blockText, @NonNull TextView tvTerm) {
    this.rootView = rootView;
    this.blockText = blockText;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if any, only informs layout params, and the addView
    // below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.block_description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockDescriptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.block_text;
      TextBlockView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.tv_term;
      // Looked up only after block_text was found, so with both missing the message names
      // block_text.
      TextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new BlockDescriptionLayoutBinding((LinearLayout) rootView, blockText, tvTerm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
