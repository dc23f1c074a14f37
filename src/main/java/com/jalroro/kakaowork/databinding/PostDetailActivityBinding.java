/*
 * Binds the post_detail_activity layout with plain view binding. inflate builds the view tree, and
 * bind looks up the send button, the BoardEditText editor and three ComposeView containers by id.
 * It stores them together with the root. bind either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText;

public final class PostDetailActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final BoardEditText editor;

  @NonNull
  public final ComposeView layoutMentionSuggest;

  @NonNull
  public final ComposeView layoutPostDetail;

  @NonNull
  public final ComposeView postBox;

  public PostDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSend, @NonNull BoardEditText editor,
      @NonNull ComposeView layoutMentionSuggest, @NonNull ComposeView layoutPostDetail,
      @NonNull ComposeView postBox) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.editor = editor;
    this.layoutMentionSuggest = layoutMentionSuggest;
    this.layoutPostDetail = layoutPostDetail;
    this.postBox = postBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received as its root view.
    return rootView;
  }

  @NonNull
  public static PostDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own root view, which bind
    // needs; attaching is then done by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.post_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor, and id then holds the first lookup that
    // returned null; for example, if the button is found but the editor is not, id is R.id.editor.
    missingId: {
      id = R.id.btn_send;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.editor;
      BoardEditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.layout_mention_suggest;
      ComposeView layoutMentionSuggest = ViewBindings.findChildViewById(rootView, id);
      if (layoutMentionSuggest == null) {
        break missingId;
      }

      id = R.id.layout_post_detail;
      ComposeView layoutPostDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostDetail == null) {
        break missingId;
      }

      id = R.id.post_box;
      ComposeView postBox = ViewBindings.findChildViewById(rootView, id);
      if (postBox == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so the layout root must be one.
      return new PostDetailActivityBinding((ConstraintLayout) rootView, btnSend, editor,
          layoutMentionSuggest, layoutPostDetail, postBox);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
