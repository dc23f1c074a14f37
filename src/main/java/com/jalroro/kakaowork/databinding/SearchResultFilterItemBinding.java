package com.jalroro.kakaowork.databinding;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;

/**
 * View binding for the search filter panel. It holds chips to add conversation, user and workboard
 * filters, the containers that show them, and checked toggles for space, date, order and comments.
 */
public final class SearchResultFilterItemBinding implements ViewBinding {
  @NonNull
  public final Chip addConvo;

  @NonNull
  public final Chip addUser;

  @NonNull
  public final Chip addWorkboard;

  /**
   * These are FlexboxLayout, not ChipGroup, so the container itself gives no chip selection
   * handling; each chip's checked state is managed on its own.
   */
  @NonNull
  public final FlexboxLayout cgConvo;

  @NonNull
  public final FlexboxLayout cgMember;

  @NonNull
  public final FlexboxLayout cgWorkboard;

  @NonNull
  public final LinearLayout filterView;

  @NonNull
  public final ImageView imgOptionArrow;

  @NonNull
  public final LinearLayout llDateRangeContainer;

  @NonNull
  public final LinearLayout llHeader;

  /**
   * The option toggles are CheckedTextView, so their state is read with isChecked rather than kept
   * in a separate field.
   */
  @NonNull
  public final CheckedTextView tvAllSpace;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final CheckedTextView tvDateAll;

  @NonNull
  public final CheckedTextView tvDateManual;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final CheckedTextView tvIncludeComment;

  @NonNull
  public final LinearLayout tvOption;

  @NonNull
  public final CheckedTextView tvOrderRelevant;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final LinearLayout userFilterView;

  /**
   * Values are stored by name, not by position. Fields are assigned in a different order than they
   * are declared, which has no effect because each final field is set exactly once.
   */
  public SearchResultFilterItemBinding(@NonNull LinearLayout rootView, @NonNull Chip addConvo,
      @NonNull Chip addUser, @NonNull Chip addWorkboard,
      @NonNull LinearLayout boardCommentFilter, @NonNull LinearLayout boardResultOrder,
      @NonNull FlexboxLayout cgConvo, @NonNull FlexboxLayout cgMember,
      @NonNull FlexboxLayout cgWorkboard, @NonNull LinearLayout filterView,
      @NonNull ImageView imgOptionArrow, @NonNull LinearLayout layoutConvo,
      @NonNull LinearLayout layoutDate, @NonNull LinearLayout layoutUser,
      @NonNull LinearLayout llDateRangeContainer, @NonNull LinearLayout llHeader,
      @NonNull CheckedTextView tvAllSpace, @NonNull TextView tvCount,
      @NonNull CheckedTextView tvDateAll, @NonNull TextView tvDateApply,
      @NonNull CheckedTextView tvDateManual, @NonNull TextView tvEndDate,
      @NonNull CheckedTextView tvExceptComment, @NonNull CheckedTextView tvIncludeComment,
      @NonNull CheckedTextView tvMySpace, @NonNull LinearLayout tvOption,
      @NonNull CheckedTextView tvOrderRecent, @NonNull CheckedTextView tvOrderRelevant,
      @NonNull TextView tvStartDate, @NonNull LinearLayout userFilterView) {
    this.tvStartDate = tvStartDate;
    this.addConvo = addConvo;
    this.addUser = addUser;
    this.addWorkboard = addWorkboard;
    this.cgConvo = cgConvo;
    this.cgMember = cgMember;
    this.cgWorkboard = cgWorkboard;
    this.filterView = filterView;
    this.imgOptionArrow = imgOptionArrow;
    this.llDateRangeContainer = llDateRangeContainer;
    this.llHeader = llHeader;
    this.tvAllSpace = tvAllSpace;
    this.tvCount = tvCount;
    this.tvDateAll = tvDateAll;
    this.tvDateManual = tvDateManual;
    this.tvEndDate = tvEndDate;
    this.tvIncludeComment = tvIncludeComment;
    this.tvOption = tvOption;
    this.tvOrderRelevant = tvOrderRelevant;
    this.userFilterView = userFilterView;
  }

  /**
   * filterView is what this binding reports as its root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return filterView;
  }
}
