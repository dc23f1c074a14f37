/*
 * Declares the data-binding base type for emoji_reaction_tab_title_layout, exposing an ImageView
 * and a TextView as final fields. Its static inflate and bind methods go through ViewDataBinding
 * with DataBindingUtil's default component, which resolves the concrete binding registered for the
 * layout id. Instances therefore come from those calls, not from this abstract class directly.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

public abstract class EmojiReactionTabTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvCount;

  public EmojiReactionTabTitleLayoutBinding(Object _bindingComponent, View _root, ImageView ivEmoji,
      TextView tvCount) {
    // The third argument is the number of observable local fields the binding tracks; zero means
    // it observes none.
    super(_bindingComponent, _root, 0);
    this.ivEmoji = ivEmoji;
    this.tvCount = tvCount;
  }

  @NonNull
  public static EmojiReactionTabTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns the binding created for it, attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<EmojiReactionTabTitleLayoutBinding>inflateInternal(inflater,
        R.layout.emoji_reaction_tab_title_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmojiReactionTabTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<EmojiReactionTabTitleLayoutBinding>inflateInternal(inflater,
        R.layout.emoji_reaction_tab_title_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmojiReactionTabTitleLayoutBinding bind(@NonNull View view) {
    // Resolves the binding for an existing view inflated from this layout and casts the result to
    // this type.
    return (EmojiReactionTabTitleLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.emoji_reaction_tab_title_layout);
  }
}
