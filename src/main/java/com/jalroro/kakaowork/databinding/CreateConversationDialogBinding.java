/*
 * Binds the create_conversation_dialog layout, a LinearLayout root with two option rows and a
 * toolbar. bind checks ll_normal_conversation, ll_secret_conversation and toolbar in that order.
 * It returns a holder of final references, or throws a NullPointerException naming the first one
 * absent.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class CreateConversationDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Both option rows are LinearLayouts; any click behaviour is set up by the code that holds this
   * binding.
   */
  @NonNull
  public final LinearLayout llNormalConversation;

  @NonNull
  public final LinearLayout llSecretConversation;

  @NonNull
  public final Toolbar toolbar;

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

  @NonNull
  public static CreateConversationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateConversationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. attachToParent true then adds it to parent, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.create_conversation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateConversationDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return with id still set to the ID that failed.
    missingId: {
      id = R.id.ll_normal_conversation;
      LinearLayout llNormalConversation = ViewBindings.findChildViewById(rootView, id);
      if (llNormalConversation == null) {
        break missingId;
      }

      id = R.id.ll_secret_conversation;
      LinearLayout llSecretConversation = ViewBindings.findChildViewById(rootView, id);
      if (llSecretConversation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new CreateConversationDialogBinding((LinearLayout) rootView, llNormalConversation,
          llSecretConversation, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
