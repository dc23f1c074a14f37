/*
 * Wraps the long-text viewer screen, whose CoordinatorLayout root holds a toolbar, a container,
 * two text views and a divider. The two inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, and then call bind. bind looks up five children by id in a fixed
 * order; it returns a fully populated binding, or it throws a NullPointerException naming the
 * first id not found. The root appears both as the private rootView behind getRoot() and as the
 * public root field.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

/**
 * All public fields are final and set once, so a binding always refers to the views of a single
 * inflated tree.
 */
public final class LongTextViewerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar appToolbar;

  @NonNull
  public final LinearLayout llContentsContainer;

  /**
   * Refers to the same object as rootView, because bind fills both from the root cast.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTranslatedContent;

  /**
   * Typed as a plain View, so any view class with the v_divider id satisfies bind.
   */
  @NonNull
  public final View vDivider;

  public LongTextViewerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar appToolbar, @NonNull LinearLayout llContentsContainer,
      @NonNull CoordinatorLayout root, @NonNull TextView tvContent,
      @NonNull TextView tvTranslatedContent, @NonNull View vDivider) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.llContentsContainer = llContentsContainer;
    this.root = root;
    this.tvContent = tvContent;
    this.tvTranslatedContent = tvTranslatedContent;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongTextViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, attachment is impossible, so false is passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongTextViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflating so the returned View is the layout's root, which
    // bind expects.
    View root = inflater.inflate(R.layout.long_text_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root checks that the layout holds every required child.
    return bind(root);
  }

  @NonNull
  public static LongTextViewerActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the exception code below, skipping the later
    // lookups.
    missingId: {
      id = R.id.app_toolbar;
      Toolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.ll_contents_container;
      LinearLayout llContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentsContainer == null) {
        break missingId;
      }

      // The root needs no lookup; it is cast directly, and the cast fails if the root is not a
      // CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The translated-content view is required just like the original-content view, so a layout
      // without it cannot be bound.
      id = R.id.tv_translated_content;
      TextView tvTranslatedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatedContent == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast is applied twice, once for rootView and once for root, which yields the same
      // object.
      return new LongTextViewerActivityBinding((CoordinatorLayout) rootView, appToolbar,
          llContentsContainer, root, tvContent, tvTranslatedContent, vDivider);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
