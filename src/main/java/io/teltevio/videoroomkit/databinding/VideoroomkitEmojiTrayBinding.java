package io.teltevio.videoroomkit.databinding;

import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Emoji tray binding: seven count text views and seven Space placeholders, each numbered 1 to 7,
 * inside the videoroomkitClEmojiTray container.
 */
public final class VideoroomkitEmojiTrayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout videoroomkitClEmojiTray;

  @NonNull
  public final TextView videoroomkitEomjiCount1;

  @NonNull
  public final TextView videoroomkitEomjiCount2;

  @NonNull
  public final TextView videoroomkitEomjiCount3;

  @NonNull
  public final TextView videoroomkitEomjiCount4;

  @NonNull
  public final TextView videoroomkitEomjiCount5;

  @NonNull
  public final TextView videoroomkitEomjiCount6;

  @NonNull
  public final TextView videoroomkitEomjiCount7;

  /**
   * Space views take up layout room but draw nothing.
   */
  @NonNull
  public final Space videoroomkitEomjiPlaceholder1;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder2;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder3;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder4;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder5;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder6;

  @NonNull
  public final Space videoroomkitEomjiPlaceholder7;

  /**
   * Sixteen views are passed by position: the root, the tray, counts 1 to 7, then placeholders 1
   * to 7. Swapping two arguments of the same type still compiles but binds the wrong view.
   */
  public VideoroomkitEmojiTrayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoroomkitClEmojiTray, @NonNull TextView videoroomkitEomjiCount1,
      @NonNull TextView videoroomkitEomjiCount2, @NonNull TextView videoroomkitEomjiCount3,
      @NonNull TextView videoroomkitEomjiCount4, @NonNull TextView videoroomkitEomjiCount5,
      @NonNull TextView videoroomkitEomjiCount6, @NonNull TextView videoroomkitEomjiCount7,
      @NonNull Space videoroomkitEomjiPlaceholder1, @NonNull Space videoroomkitEomjiPlaceholder2,
      @NonNull Space videoroomkitEomjiPlaceholder3, @NonNull Space videoroomkitEomjiPlaceholder4,
      @NonNull Space videoroomkitEomjiPlaceholder5, @NonNull Space videoroomkitEomjiPlaceholder6,
      @NonNull Space videoroomkitEomjiPlaceholder7) {
    this.rootView = rootView;
    this.videoroomkitClEmojiTray = videoroomkitClEmojiTray;
    this.videoroomkitEomjiCount1 = videoroomkitEomjiCount1;
    this.videoroomkitEomjiCount2 = videoroomkitEomjiCount2;
    this.videoroomkitEomjiCount3 = videoroomkitEomjiCount3;
    this.videoroomkitEomjiCount4 = videoroomkitEomjiCount4;
    this.videoroomkitEomjiCount5 = videoroomkitEomjiCount5;
    this.videoroomkitEomjiCount6 = videoroomkitEomjiCount6;
    this.videoroomkitEomjiCount7 = videoroomkitEomjiCount7;
    this.videoroomkitEomjiPlaceholder1 = videoroomkitEomjiPlaceholder1;
    this.videoroomkitEomjiPlaceholder2 = videoroomkitEomjiPlaceholder2;
    this.videoroomkitEomjiPlaceholder3 = videoroomkitEomjiPlaceholder3;
    this.videoroomkitEomjiPlaceholder4 = videoroomkitEomjiPlaceholder4;
    this.videoroomkitEomjiPlaceholder5 = videoroomkitEomjiPlaceholder5;
    this.videoroomkitEomjiPlaceholder6 = videoroomkitEomjiPlaceholder6;
    this.videoroomkitEomjiPlaceholder7 = videoroomkitEomjiPlaceholder7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
