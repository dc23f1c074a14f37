package io.teltevio.videoroomkit.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as a plain View, so getRoot() offers no layout-specific API, and callers
 * needing one must cast it.
 */
public final class VideoroomkitGridTrayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvCards;

  /**
   * A Guideline is a ConstraintLayout helper that positions other views and is never drawn.
   */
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

  /**
   * The deliver and share buttons are both Buttons, so their order among the arguments is not
   * checked by the compiler.
   */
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

}
