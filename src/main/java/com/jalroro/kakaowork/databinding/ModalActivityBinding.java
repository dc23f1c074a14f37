/*
 * Wraps a modal screen whose CoordinatorLayout root holds an accept button, a RecyclerView and a
 * toolbar. The inflate overloads inflate detached, optionally add the view to a parent, and call
 * bind. bind resolves the three children in a fixed order and throws a NullPointerException naming
 * the first id not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * All fields are final and public, set once from bind.
 */
public final class ModalActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  /**
   * Only exposes the list; its adapter is set elsewhere.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  public ModalActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull RecyclerView rv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view since there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the screen root, which bind casts to CoordinatorLayout.
    View root = inflater.inflate(R.layout.modal_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Checks all three children as soon as the view exists.
    return bind(root);
  }

  @NonNull
  public static ModalActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress.
    int id;
    missingId: {
      id = R.id.btn_accept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The toolbar is checked last, so it is named only when the button and list were both found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed.
      return new ModalActivityBinding((CoordinatorLayout) rootView, btnAccept, rv, toolbar);
    }
    // The exception message names the failing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
