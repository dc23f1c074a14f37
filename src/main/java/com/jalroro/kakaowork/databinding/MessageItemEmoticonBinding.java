/*
 * Wraps the emoticon message item: a FrameLayout root holding a text view for emoji and an
 * EmoticonView from the Kakao emoticon library. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and call bind. bind resolves both children by id with explicit
 * casts. It throws a NullPointerException naming the first id not found.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.jalroro.kakaowork.R;

/**
 * Both children are required, so a binding always exposes both the text view and the emoticon
 * view.
 */
public final class MessageItemEmoticonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final EmoticonView kakaoEmoticonView;

  public MessageItemEmoticonBinding(@NonNull FrameLayout rootView, @NonNull TextView emoji,
      @NonNull EmoticonView kakaoEmoticonView) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.kakaoEmoticonView = kakaoEmoticonView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item because no parent is supplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item root itself, the view bind casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.message_item_emoticon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Fails at this point if the inflated layout lacks either child.
    return bind(root);
  }

  @NonNull
  public static MessageItemEmoticonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    missingId: {
      id = R.id.emoji;
      // The explicit cast checks the type at runtime, so a view of another class under this id
      // throws ClassCastException.
      TextView emoji = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.kakao_emoticon_view;
      // The emoticon view is resolved second; if both ids are absent, emoji is the one reported.
      EmoticonView kakaoEmoticonView = (EmoticonView) ViewBindings.findChildViewById(rootView, id);
      if (kakaoEmoticonView == null) {
        break missingId;
      }

      // Reached only when both lookups return views.
      return new MessageItemEmoticonBinding((FrameLayout) rootView, emoji, kakaoEmoticonView);
    }
    // Produces the resource name of the id that ended the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
