package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a modal screen: a toolbar, a list and an accept button.
 */
public final class ModalActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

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
    // Returns the CoordinatorLayout passed first.
    return rootView;
  }

}
