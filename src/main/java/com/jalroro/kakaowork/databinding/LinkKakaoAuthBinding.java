/*
 * View binding for a LinearLayout-rooted layout with an ImageView, a TextView and two Buttons,
 * each found by id. inflate builds the tree without attaching, adds it to the parent only when
 * asked, and hands the root to bind. bind looks the four children up in a fixed order and stops at
 * the first one that is absent.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class LinkKakaoAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cutie;

  @NonNull
  public final TextView later;

  @NonNull
  public final Button link;

  @NonNull
  public final Button login;

  private LinkKakaoAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView cutie,
      @NonNull TextView later, @NonNull Button link, @NonNull Button login) {
    this.rootView = rootView;
    this.cutie = cutie;
    this.later = later;
    this.link = link;
    this.login = login;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkKakaoAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkKakaoAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so the parent only supplies layout params and the
    // addView below performs the attach.
    View root = inflater.inflate(R.layout.link_kakao_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkKakaoAuthBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that is missing.
    int id;
    missingId: {
      // Order matters for the error: the message names the first missing id, so if later and login
      // are both absent it reports later.
      id = R.id.cutie;
      ImageView cutie = ViewBindings.findChildViewById(rootView, id);
      if (cutie == null) {
        break missingId;
      }

      id = R.id.later;
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.link;
      Button link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; rootView must be a LinearLayout or the
      // cast throws.
      return new LinkKakaoAuthBinding((LinearLayout) rootView, cutie, later, link, login);
    }
    // getResourceName gives the full resource name of the id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
