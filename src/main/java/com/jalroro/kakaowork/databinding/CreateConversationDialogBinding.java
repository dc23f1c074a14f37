package com.jalroro.kakaowork.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the conversation creation dialog. It has one layout per option, normal and secret, plus
 * the toolbar.
 */
public final class CreateConversationDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNormalConversation;

  @NonNull
  public final LinearLayout llSecretConversation;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both option layouts are LinearLayout, so swapping them compiles but wires each option to the
   * other's view.
   */
  public CreateConversationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNormalConversation, @NonNull LinearLayout llSecretConversation,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.llNormalConversation = llNormalConversation;
    this.llSecretConversation = llSecretConversation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
