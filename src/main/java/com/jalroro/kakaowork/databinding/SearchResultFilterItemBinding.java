/*
 * View binding for search_result_filter_item, a LinearLayout whose children include three Chip
 * views, three FlexboxLayout containers, eight CheckedTextView options, four plain text views, an
 * arrow image and eleven nested LinearLayouts. inflate builds the tree and passes it to bind. bind
 * looks up 29 children by id in a fixed order, takes filterView from the passed view itself, and
 * either constructs the binding or throws a NullPointerException naming the first id it could not
 * find. The constructor only stores references, so all state lives in the views themselves.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.jalroro.kakaowork.R;

public final class SearchResultFilterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Chip addConvo;

  @NonNull
  public final Chip addUser;

  @NonNull
  public final Chip addWorkboard;

  @NonNull
  public final LinearLayout boardCommentFilter;

  @NonNull
  public final LinearLayout boardResultOrder;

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
  public final LinearLayout layoutConvo;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final LinearLayout layoutWorkboard;

  @NonNull
  public final LinearLayout llDateRangeContainer;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final CheckedTextView tvAllSpace;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final CheckedTextView tvDateAll;

  @NonNull
  public final TextView tvDateApply;

  @NonNull
  public final CheckedTextView tvDateManual;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final CheckedTextView tvExceptComment;

  @NonNull
  public final CheckedTextView tvIncludeComment;

  @NonNull
  public final CheckedTextView tvMySpace;

  @NonNull
  public final LinearLayout tvOption;

  @NonNull
  public final CheckedTextView tvOrderRecent;

  @NonNull
  public final CheckedTextView tvOrderRelevant;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final LinearLayout userFilterView;

  public SearchResultFilterItemBinding(@NonNull LinearLayout rootView, @NonNull Chip addConvo,
      @NonNull Chip addUser, @NonNull Chip addWorkboard,
      @NonNull LinearLayout boardCommentFilter, @NonNull LinearLayout boardResultOrder,
      @NonNull FlexboxLayout cgConvo, @NonNull FlexboxLayout cgMember,
      @NonNull FlexboxLayout cgWorkboard, @NonNull LinearLayout filterView,
      @NonNull ImageView imgOptionArrow, @NonNull LinearLayout layoutConvo,
      @NonNull LinearLayout layoutDate, @NonNull LinearLayout layoutUser,
      @NonNull LinearLayout layoutWorkboard,
      @NonNull LinearLayout llDateRangeContainer, @NonNull LinearLayout llHeader,
      @NonNull CheckedTextView tvAllSpace, @NonNull TextView tvCount,
      @NonNull CheckedTextView tvDateAll, @NonNull TextView tvDateApply,
      @NonNull CheckedTextView tvDateManual, @NonNull TextView tvEndDate,
      @NonNull CheckedTextView tvExceptComment, @NonNull CheckedTextView tvIncludeComment,
      @NonNull CheckedTextView tvMySpace, @NonNull LinearLayout tvOption,
      @NonNull CheckedTextView tvOrderRecent, @NonNull CheckedTextView tvOrderRelevant,
      @NonNull TextView tvStartDate, @NonNull LinearLayout userFilterView) {
    this.rootView = rootView;
    // The assignments run in a different order from the parameters, but each one only copies a
    // reference, so the order has no effect.
    this.tvStartDate = tvStartDate;
    this.addConvo = addConvo;
    this.addUser = addUser;
    this.addWorkboard = addWorkboard;
    this.boardCommentFilter = boardCommentFilter;
    this.boardResultOrder = boardResultOrder;
    this.cgConvo = cgConvo;
    this.cgMember = cgMember;
    this.cgWorkboard = cgWorkboard;
    this.filterView = filterView;
    this.imgOptionArrow = imgOptionArrow;
    this.layoutConvo = layoutConvo;
    this.layoutDate = layoutDate;
    this.layoutUser = layoutUser;
    this.layoutWorkboard = layoutWorkboard;
    this.llDateRangeContainer = llDateRangeContainer;
    this.llHeader = llHeader;
    this.tvAllSpace = tvAllSpace;
    this.tvCount = tvCount;
    this.tvDateAll = tvDateAll;
    this.tvDateApply = tvDateApply;
    this.tvDateManual = tvDateManual;
    this.tvEndDate = tvEndDate;
    this.tvExceptComment = tvExceptComment;
    this.tvIncludeComment = tvIncludeComment;
    this.tvMySpace = tvMySpace;
    this.tvOption = tvOption;
    this.tvOrderRecent = tvOrderRecent;
    this.tvOrderRelevant = tvOrderRelevant;
    this.userFilterView = userFilterView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns filterView rather than rootView; bind sets both from the same passed view, so the
    // result is the same object.
    return filterView;
  }

  @NonNull
  public static SearchResultFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so only the parent's layout params are applied.
    View root = inflater.inflate(R.layout.search_result_filter_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the missing view
    // and the code after the block reports it.
    missingId: {
      id = R.id.add_convo;
      // findChildViewById searches below rootView, never rootView itself.
      Chip addConvo = ViewBindings.findChildViewById(rootView, id);
      if (addConvo == null) {
        break missingId;
      }

      id = R.id.add_user;
      Chip addUser = ViewBindings.findChildViewById(rootView, id);
      if (addUser == null) {
        break missingId;
      }

      id = R.id.add_workboard;
      Chip addWorkboard = ViewBindings.findChildViewById(rootView, id);
      if (addWorkboard == null) {
        break missingId;
      }

      id = R.id.board_comment_filter;
      LinearLayout boardCommentFilter = ViewBindings.findChildViewById(rootView, id);
      if (boardCommentFilter == null) {
        break missingId;
      }

      id = R.id.board_result_order;
      LinearLayout boardResultOrder = ViewBindings.findChildViewById(rootView, id);
      if (boardResultOrder == null) {
        break missingId;
      }

      id = R.id.cg_convo;
      FlexboxLayout cgConvo = ViewBindings.findChildViewById(rootView, id);
      if (cgConvo == null) {
        break missingId;
      }

      id = R.id.cg_member;
      FlexboxLayout cgMember = ViewBindings.findChildViewById(rootView, id);
      if (cgMember == null) {
        break missingId;
      }

      id = R.id.cg_workboard;
      FlexboxLayout cgWorkboard = ViewBindings.findChildViewById(rootView, id);
      if (cgWorkboard == null) {
        break missingId;
      }

      // The root is cast from rootView rather than searched for, because the lookups only examine
      // descendants; a root that is not a LinearLayout throws a ClassCastException here, after the
      // eight ids above have been found.
      LinearLayout filterView = (LinearLayout) rootView;

      id = R.id.img_option_arrow;
      ImageView imgOptionArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgOptionArrow == null) {
        break missingId;
      }

      id = R.id.layout_convo;
      LinearLayout layoutConvo = ViewBindings.findChildViewById(rootView, id);
      if (layoutConvo == null) {
        break missingId;
      }

      // The lookup order differs from the constructor order: if both layout_workboard and
      // layout_date are missing, the message names layout_workboard, because it is searched first.
      id = R.id.layout_workboard;
      LinearLayout layoutWorkboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkboard == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.ll_date_range_container;
      LinearLayout llDateRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDateRangeContainer == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_all_space;
      // The generic lookup is cast on assignment, so a plain TextView with this id throws a
      // ClassCastException rather than reporting a missing id.
      CheckedTextView tvAllSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSpace == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date_all;
      CheckedTextView tvDateAll = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAll == null) {
        break missingId;
      }

      id = R.id.tv_date_apply;
      TextView tvDateApply = ViewBindings.findChildViewById(rootView, id);
      if (tvDateApply == null) {
        break missingId;
      }

      id = R.id.tv_date_manual;
      CheckedTextView tvDateManual = ViewBindings.findChildViewById(rootView, id);
      if (tvDateManual == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_except_comment;
      CheckedTextView tvExceptComment = ViewBindings.findChildViewById(rootView, id);
      if (tvExceptComment == null) {
        break missingId;
      }

      id = R.id.tv_include_comment;
      CheckedTextView tvIncludeComment = ViewBindings.findChildViewById(rootView, id);
      if (tvIncludeComment == null) {
        break missingId;
      }

      id = R.id.tv_my_space;
      CheckedTextView tvMySpace = ViewBindings.findChildViewById(rootView, id);
      if (tvMySpace == null) {
        break missingId;
      }

      id = R.id.tv_option;
      // tv_option is cast to LinearLayout on assignment, so a text view with that id would throw a
      // ClassCastException.
      LinearLayout tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tv_order_recent;
      CheckedTextView tvOrderRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRecent == null) {
        break missingId;
      }

      id = R.id.tv_order_relevant;
      CheckedTextView tvOrderRelevant = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderRelevant == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.user_filter_view;
      LinearLayout userFilterView = ViewBindings.findChildViewById(rootView, id);
      if (userFilterView == null) {
        break missingId;
      }

      // rootView is cast again here and passed beside filterView, so the two fields share one
      // view.
      return new SearchResultFilterItemBinding((LinearLayout) rootView, addConvo, addUser,
          addWorkboard, boardCommentFilter, boardResultOrder, cgConvo, cgMember, cgWorkboard,
          filterView, imgOptionArrow, layoutConvo, layoutDate, layoutUser, layoutWorkboard, llDateRangeContainer,
          llHeader, tvAllSpace, tvCount, tvDateAll, tvDateApply, tvDateManual, tvEndDate,
          tvExceptComment, tvIncludeComment, tvMySpace, tvOption, tvOrderRecent, tvOrderRelevant,
          tvStartDate, userFilterView);
    }
    // getResourceName turns the failed id into its full resource name, so the exception text names
    // a layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
