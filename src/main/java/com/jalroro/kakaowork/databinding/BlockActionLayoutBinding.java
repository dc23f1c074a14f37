/*
 * Holds the LinearLayout root of block_action_layout and three ButtonBlockView children. inflate
 * creates the tree and calls bind, which finds btn_first, btn_second and btn_third in turn. The
 * first one that is absent stops binding with a NullPointerException carrying its resource name,
 * so a built object always has all three buttons.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.conversation.message.widget.block.ButtonBlockView;

public final class BlockActionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonBlockView btnFirst;

  @NonNull
  public final ButtonBlockView btnSecond;

  @NonNull
  public final ButtonBlockView btnThird;

  public BlockActionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonBlockView btnFirst, @NonNull ButtonBlockView btnSecond,
      @NonNull ButtonBlockView btnThird) {
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.btnThird = btnThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true the parent, which must then be
    // non-null, adds the root itself below.
    View root = inflater.inflate(R.layout.block_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockActionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to that lookup, skipping the
    // constructor call.
    missingId: {
      id = R.id.btn_first;
      ButtonBlockView btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btn_second;
      ButtonBlockView btnSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSecond == null) {
        break missingId;
      }

      id = R.id.btn_third;
      ButtonBlockView btnThird = ViewBindings.findChildViewById(rootView, id);
      if (btnThird == null) {
        break missingId;
      }

      // Reached only when all three were found; a layout without btn_third throws instead of
      // yielding a binding with two buttons.
      return new BlockActionLayoutBinding((LinearLayout) rootView, btnFirst, btnSecond, btnThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
