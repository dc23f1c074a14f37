/*
 * Binds the convo_with_bottom_sheet layout, a LinearLayout root holding a titled list inside a
 * container, an extra-action image and an empty-state area. Besides plain child views, it nests a
 * second binding: the child with ID empty_view is wrapped by EmptyViewBinding.bind, so its own
 * children are reached through the emptyView field. bind performs every lookup in order before
 * constructing the holder. inflate builds the tree and delegates to bind.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ConvoWithBottomSheetBinding implements ViewBinding {
  /**
   * Private; the root is reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnExtraAction;

  /**
   * A binding for the included empty view, not a View itself; its root and children come from
   * EmptyViewBinding.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout rvContainer;

  @NonNull
  public final TextView rvTitle;

  public ConvoWithBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnExtraAction, @NonNull EmptyViewBinding emptyView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView rv,
      @NonNull LinearLayout rvContainer, @NonNull TextView rvTitle) {
    this.rootView = rootView;
    this.btnExtraAction = btnExtraAction;
    this.emptyView = emptyView;
    this.emptyLayout = emptyLayout;
    this.rv = rv;
    this.rvContainer = rvContainer;
    this.rvTitle = rvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoWithBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoWithBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. With attachToParent true the root is then added to parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.convo_with_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoWithBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_extra_action;
      ImageView btnExtraAction = ViewBindings.findChildViewById(rootView, id);
      if (btnExtraAction == null) {
        break missingId;
      }

      // empty_layout is searched before empty_view, so when both are absent the error names
      // empty_layout.
      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Found as a plain View because only EmptyViewBinding needs its concrete type.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included view is bound before the remaining lookups, so the nested holder exists
      // before rv, rv_container and rv_title are checked.
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_container;
      LinearLayout rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.rv_title;
      TextView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      // The nested binding is stored, not the raw empty_view View. The root cast throws
      // ClassCastException unless the root is a LinearLayout.
      return new ConvoWithBottomSheetBinding((LinearLayout) rootView, btnExtraAction,
          binding_emptyView, emptyLayout, rv, rvContainer, rvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
