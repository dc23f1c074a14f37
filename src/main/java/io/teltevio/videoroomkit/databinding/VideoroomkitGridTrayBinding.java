/*
 * Binds the grid tray content: a RecyclerView of cards, a Guideline, a Space, two link Buttons and
 * a share panel ConstraintLayout. Unlike the other bindings here, it has no parentless inflate.
 * inflate requires a parent, inflates the layout into it and binds the parent itself, so getRoot
 * returns that parent as a plain View.
 */
package io.teltevio.videoroomkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalroro.kakaowork.R;

public final class VideoroomkitGridTrayBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind, which inflate sets to the parent
   * rather than a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final Guideline videoroomkitContentsGuideline;

  @NonNull
  public final Button videoroomkitDeliverLink;

  @NonNull
  public final Space videoroomkitScreenSpace;

  @NonNull
  public final Button videoroomkitShareLink;

  @NonNull
  public final ConstraintLayout videoroomkitSharePanel;

  public VideoroomkitGridTrayBinding(@NonNull View rootView, @NonNull RecyclerView rvCards,
      @NonNull Guideline videoroomkitContentsGuideline, @NonNull Button videoroomkitDeliverLink,
      @NonNull Space videoroomkitScreenSpace, @NonNull Button videoroomkitShareLink,
      @NonNull ConstraintLayout videoroomkitSharePanel) {
    this.rootView = rootView;
    this.rvCards = rvCards;
    this.videoroomkitContentsGuideline = videoroomkitContentsGuideline;
    this.videoroomkitDeliverLink = videoroomkitDeliverLink;
    this.videoroomkitScreenSpace = videoroomkitScreenSpace;
    this.videoroomkitShareLink = videoroomkitShareLink;
    this.videoroomkitSharePanel = videoroomkitSharePanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoroomkitGridTrayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, so a null parent fails with a message naming it before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the layout's
    // views join parent's tree and are found there by bind.
    inflater.inflate(R.layout.videoroomkit_grid_tray, parent);
    // Binding parent, not the inflated result, matches how the children were added; getRoot
    // therefore returns parent.
    return bind(parent);
  }

  @NonNull
  public static VideoroomkitGridTrayBinding bind(@NonNull View rootView) {
    // No cast on rootView, so any View works as the root as long as all six ids are found among
    // its descendants.
    int id;
    missingId: {
      id = R.id.rv_cards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.videoroomkit_contents_guideline;
      Guideline videoroomkitContentsGuideline = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitContentsGuideline == null) {
        break missingId;
      }

      // The same id names an ImageView in the participants dialog; here it must be a Button, since
      // the result is assigned to a Button.
      id = R.id.videoroomkit_deliver_link;
      Button videoroomkitDeliverLink = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitDeliverLink == null) {
        break missingId;
      }

      id = R.id.videoroomkit_screen_space;
      Space videoroomkitScreenSpace = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitScreenSpace == null) {
        break missingId;
      }

      id = R.id.videoroomkit_share_link;
      Button videoroomkitShareLink = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitShareLink == null) {
        break missingId;
      }

      id = R.id.videoroomkit_share_panel;
      ConstraintLayout videoroomkitSharePanel = ViewBindings.findChildViewById(rootView, id);
      if (videoroomkitSharePanel == null) {
        break missingId;
      }

      return new VideoroomkitGridTrayBinding(rootView, rvCards, videoroomkitContentsGuideline, videoroomkitDeliverLink, videoroomkitScreenSpace, videoroomkitShareLink, videoroomkitSharePanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
