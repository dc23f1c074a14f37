/*
 * Binds the chat dialog layout: a ConstraintLayout root with a send AppCompatImageButton, a
 * FloatingActionButton, an input EditText, a ChatRecyclerView and a send ProgressBar. inflate
 * creates the layout and calls bind. bind looks the five views up by id in a fixed order and
 * throws a NullPointerException naming the first missing one. The fields are final, so one binding
 * refers to one inflated tree for its whole life.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.jalroro.kakaowork.R;
import io.teltevio.videoroomkit.ui.chat.ChatRecyclerView;

public final class VideoroomkitFragmentChatDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton videoroomkitBtnSend;

  @NonNull
  public final FloatingActionButton videoroomkitChatArrow;

  @NonNull
  public final EditText videoroomkitEditText;

  /**
   * Typed as the project's ChatRecyclerView, so the view under videoroomkit_recyclerview must be
   * that class or a subclass, not a plain RecyclerView.
   */
  @NonNull
  public final ChatRecyclerView videoroomkitRecyclerview;

  @NonNull
  public final ProgressBar videoroomkitSendProgress;

  /**
   * Takes the views by position; no null checks happen here, since the NonNull annotations only
   * guide tooling.
   */
  public VideoroomkitFragmentChatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton videoroomkitBtnSend,
      @NonNull FloatingActionButton videoroomkitChatArrow, @NonNull EditText videoroomkitEditText,
      @NonNull ChatRecyclerView videoroomkitRecyclerview,
      @NonNull ProgressBar videoroomkitSendProgress) {
    this.rootView = rootView;
    this.videoroomkitBtnSend = videoroomkitBtnSend;
    this.videoroomkitChatArrow = videoroomkitChatArrow;
    this.videoroomkitEditText = videoroomkitEditText;
    this.videoroomkitRecyclerview = videoroomkitRecyclerview;
    this.videoroomkitSendProgress = videoroomkitSendProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitFragmentChatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's own layout attributes are not turned into LayoutParams until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoroomkitFragmentChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.videoroomkit_fragment_chat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoroomkitFragmentChatDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is send button, arrow, edit text, recycler view, progress bar; the first
    // missing one in that order decides the message.
    missingId: {
      id = R.id.videoroomkit_btn_send;
      AppCompatImageButton videoroomkitBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitBtnSend == null) {
        break missingId;
      }

      id = R.id.videoroomkit_chat_arrow;
      FloatingActionButton videoroomkitChatArrow = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitChatArrow == null) {
        break missingId;
      }

      id = R.id.videoroomkit_edit_text;
      EditText videoroomkitEditText = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitEditText == null) {
        break missingId;
      }

      id = R.id.videoroomkit_recyclerview;
      ChatRecyclerView videoroomkitRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitRecyclerview == null) {
        break missingId;
      }

      id = R.id.videoroomkit_send_progress;
      ProgressBar videoroomkitSendProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSendProgress == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout; otherwise this cast throws
      // ClassCastException after all five lookups have succeeded.
      return new VideoroomkitFragmentChatDialogBinding((ConstraintLayout) rootView, videoroomkitBtnSend, videoroomkitChatArrow, videoroomkitEditText, videoroomkitRecyclerview, videoroomkitSendProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
