/*
 * Wraps one context-menu row for messages: a ConstraintLayout root with a divider and an included
 * icon row. The inflate overloads inflate the row detached, optionally add it to a parent, and
 * call bind. bind finds the divider, then finds the include and wraps it in a
 * ListItemSetIconBinding. It throws a NullPointerException naming the first id not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * The public rootView allows direct access to the row root in addition to getRoot().
 */
public final class MessageContextMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Holds the nested binding of the included icon row, not the row view itself.
   */
  @NonNull
  public final ListItemSetIconBinding itemSetIconLayout;

  public MessageContextMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ListItemSetIconBinding itemSetIconLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemSetIconLayout = itemSetIconLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContextMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContextMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.message_context_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContextMenuItemBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, for the error message on failure.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_set_icon_layout;
      // The include is located as a plain View by its include id before it is wrapped.
      View itemSetIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemSetIconLayout == null) {
        break missingId;
      }
      // Wrapping happens before construction, so the outer binding always holds a built nested
      // binding.
      ListItemSetIconBinding binding_itemSetIconLayout = ListItemSetIconBinding.bind(itemSetIconLayout);

      return new MessageContextMenuItemBinding((ConstraintLayout) rootView, divider,
          binding_itemSetIconLayout);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
