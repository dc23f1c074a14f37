/*
 * Gives typed access to the group_mention_item layout, whose LinearLayout root is exposed both as
 * rootView and as mentionGroup, alongside a description and a name text view. inflate builds the
 * hierarchy and passes its root to bind, which looks up tv_desc and then tv_name. If either is
 * absent it throws a NullPointerException carrying that id's resource name.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class GroupMentionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mentionGroup;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  public GroupMentionItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mentionGroup, @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.mentionGroup = mentionGroup;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMentionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; the view is added to it afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.group_mention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMentionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mentionGroup is the root cast to LinearLayout; a root of another type throws
      // ClassCastException before the text views are searched.
      LinearLayout mentionGroup = (LinearLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new GroupMentionItemBinding((LinearLayout) rootView, mentionGroup, tvDesc, tvName);
    }
    // Resolves the failed id to its full name, e.g. com.jalroro.kakaowork:id/tv_desc when the
    // description view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
