/*
 * Holds every view of conversation_activity, whose root is the app's SideDrawerLayout. The bound
 * views include the message RecyclerView and ComposeViews for the header, toolbar, input box,
 * mention suggestions, emoticon preview and capture description. They also include empty-state
 * guides, a new-message indicator, a keyboard container, a tooltip ViewStub, a side panel and two
 * included sections. Both inflate overloads end in bind, which looks up twenty-four children in a
 * fixed order, wraps the two includes in their own bindings and takes the drawer from the root
 * itself. The first missing id ends binding with a NullPointerException naming it, so no field of
 * a built object is null.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.widget.DrawerLayoutFallbackConstraintLayout;
import com.jalroro.kakaowork.widget.SideDrawerLayout;

public final class ConversationActivityBinding implements ViewBinding {
  /**
   * Root of the layout; drawerLayout refers to the same object.
   */
  @NonNull
  public final SideDrawerLayout rootView;

  @NonNull
  public final FloatingActionButton btnBottom;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ComposeView captureDescription;

  /**
   * Typed as the app's DrawerLayoutFallbackConstraintLayout; the lookup for cl_convo_bg must find
   * that exact widget type, or the assignment throws ClassCastException.
   */
  @NonNull
  public final DrawerLayoutFallbackConstraintLayout clConvoBg;

  /**
   * Binding for an included section, built by GuideCreateConvoBinding.bind from the include's root
   * view.
   */
  @NonNull
  public final GuideCreateConvoBinding convoCreationGuide;

  @NonNull
  public final SideDrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout externalEmptyGuide;

  @NonNull
  public final ComposeView header;

  @NonNull
  public final ComposeView layoutEmoticonPreview;

  @NonNull
  public final ComposeView layoutInputBox;

  @NonNull
  public final FrameLayout layoutKeyboard;

  @NonNull
  public final ComposeView layoutMentionSuggest;

  /**
   * Also a nested binding, built from the view found under layout_network_error.
   */
  @NonNull
  public final NetworkErrorViewBinding layoutNetworkError;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout newMessageIndicator;

  @NonNull
  public final ImageView profileImg;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout secretEmptyGuide;

  @NonNull
  public final TextView secretEmptyGuideText;

  @NonNull
  public final ConstraintLayout sideDrawerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ComposeView toolbarView;

  /**
   * A ViewStub; once the stub is inflated it is removed from the hierarchy, so this field then no
   * longer refers to a view on screen.
   */
  @NonNull
  public final ViewStub tooltip;

  /**
   * Parameters follow the field order, with the two nested bindings and the drawer passed in place
   * of raw views; bind supplies them in the same order, so both must change together.
   */
  public ConversationActivityBinding(@NonNull SideDrawerLayout rootView,
      @NonNull FloatingActionButton btnBottom, @NonNull TextView btnDelete,
      @NonNull ComposeView captureDescription,
      @NonNull DrawerLayoutFallbackConstraintLayout clConvoBg,
      @NonNull GuideCreateConvoBinding convoCreationGuide, @NonNull SideDrawerLayout drawerLayout,
      @NonNull LinearLayout externalEmptyGuide, @NonNull ComposeView header,
      @NonNull ComposeView layoutEmoticonPreview, @NonNull ComposeView layoutInputBox,
      @NonNull FrameLayout layoutKeyboard, @NonNull ComposeView layoutMentionSuggest,
      @NonNull NetworkErrorViewBinding layoutNetworkError, @NonNull View line,
      @NonNull AppCompatTextView message, @NonNull TextView name,
      @NonNull RelativeLayout newMessageIndicator, @NonNull ImageView profileImg,
      @NonNull RecyclerView rv, @NonNull LinearLayout secretEmptyGuide,
      @NonNull TextView secretEmptyGuideText, @NonNull ConstraintLayout sideDrawerLayout,
      @NonNull Toolbar toolbar, @NonNull ComposeView toolbarView, @NonNull ViewStub tooltip) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnDelete = btnDelete;
    this.captureDescription = captureDescription;
    this.clConvoBg = clConvoBg;
    this.convoCreationGuide = convoCreationGuide;
    this.drawerLayout = drawerLayout;
    this.externalEmptyGuide = externalEmptyGuide;
    this.header = header;
    this.layoutEmoticonPreview = layoutEmoticonPreview;
    this.layoutInputBox = layoutInputBox;
    this.layoutKeyboard = layoutKeyboard;
    this.layoutMentionSuggest = layoutMentionSuggest;
    this.layoutNetworkError = layoutNetworkError;
    this.line = line;
    this.message = message;
    this.name = name;
    this.newMessageIndicator = newMessageIndicator;
    this.profileImg = profileImg;
    this.rv = rv;
    this.secretEmptyGuide = secretEmptyGuide;
    this.secretEmptyGuideText = secretEmptyGuideText;
    this.sideDrawerLayout = sideDrawerLayout;
    this.toolbar = toolbar;
    this.toolbarView = toolbarView;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public SideDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment happens through the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationActivityBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress; every break leaves it naming the failed view for the message
    // at the end.
    int id;
    missingId: {
      id = R.id.btn_bottom;
      // Lookups run alphabetically by id name and stop at the first absent one, so only that id is
      // reported even if later ones are missing too.
      FloatingActionButton btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.capture_description;
      ComposeView captureDescription = ViewBindings.findChildViewById(rootView, id);
      if (captureDescription == null) {
        break missingId;
      }

      id = R.id.cl_convo_bg;
      // findChildViewById is generic, so a view under cl_convo_bg of another class throws
      // ClassCastException here instead of returning null.
      DrawerLayoutFallbackConstraintLayout clConvoBg = ViewBindings.findChildViewById(rootView, id);
      if (clConvoBg == null) {
        break missingId;
      }

      id = R.id.convo_creation_guide;
      // Found as a plain View; the include's root is then wrapped in its own binding below.
      View convoCreationGuide = ViewBindings.findChildViewById(rootView, id);
      if (convoCreationGuide == null) {
        break missingId;
      }
      // Built before the remaining ids are checked, so if the nested bind throws, its error comes
      // first even when a later id in this layout is also absent.
      GuideCreateConvoBinding binding_convoCreationGuide = GuideCreateConvoBinding.bind(convoCreationGuide);

      // No lookup here: findChildViewById skips the root, and the root is the drawer. The cast
      // yields the same object as rootView and throws ClassCastException if the root is another
      // type.
      SideDrawerLayout drawerLayout = (SideDrawerLayout) rootView;

      id = R.id.external_empty_guide;
      LinearLayout externalEmptyGuide = ViewBindings.findChildViewById(rootView, id);
      if (externalEmptyGuide == null) {
        break missingId;
      }

      id = R.id.header;
      ComposeView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_emoticon_preview;
      ComposeView layoutEmoticonPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmoticonPreview == null) {
        break missingId;
      }

      id = R.id.layout_input_box;
      ComposeView layoutInputBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputBox == null) {
        break missingId;
      }

      id = R.id.layout_keyboard;
      FrameLayout layoutKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboard == null) {
        break missingId;
      }

      id = R.id.layout_mention_suggest;
      ComposeView layoutMentionSuggest = ViewBindings.findChildViewById(rootView, id);
      if (layoutMentionSuggest == null) {
        break missingId;
      }

      id = R.id.layout_network_error;
      // The same pattern as convo_creation_guide: the include is found as a View and then wrapped
      // in NetworkErrorViewBinding.
      View layoutNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkError == null) {
        break missingId;
      }
      NetworkErrorViewBinding binding_layoutNetworkError = NetworkErrorViewBinding.bind(layoutNetworkError);

      id = R.id.line;
      // A plain View: only its presence is required, and no widget type is checked.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.new_message_indicator;
      RelativeLayout newMessageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newMessageIndicator == null) {
        break missingId;
      }

      id = R.id.profile_img;
      ImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.secret_empty_guide;
      LinearLayout secretEmptyGuide = ViewBindings.findChildViewById(rootView, id);
      if (secretEmptyGuide == null) {
        break missingId;
      }

      id = R.id.secret_empty_guide_text;
      TextView secretEmptyGuideText = ViewBindings.findChildViewById(rootView, id);
      if (secretEmptyGuideText == null) {
        break missingId;
      }

      id = R.id.side_drawer_layout;
      // A ConstraintLayout child under side_drawer_layout, distinct from the drawerLayout field,
      // which is the root.
      ConstraintLayout sideDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideDrawerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_view;
      ComposeView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.tooltip;
      // Binding must happen while the stub is still in the tree; an inflated stub has been
      // removed, so a later bind on the same tree would fail here.
      ViewStub tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      // The root is cast again for rootView; drawerLayout from above is the same object.
      return new ConversationActivityBinding((SideDrawerLayout) rootView, btnBottom, btnDelete,
          captureDescription, clConvoBg, binding_convoCreationGuide, drawerLayout,
          externalEmptyGuide, header, layoutEmoticonPreview, layoutInputBox, layoutKeyboard,
          layoutMentionSuggest, binding_layoutNetworkError, line, message, name,
          newMessageIndicator, profileImg, rv, secretEmptyGuide, secretEmptyGuideText,
          sideDrawerLayout, toolbar, toolbarView, tooltip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with profile_img absent, the lookups before it succeed, id holds R.id.profile_img
    // and the message ends with package:id/profile_img.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
