package com.jalroro.kakaowork.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a direct reference to every view of the profile edit screen, so callers avoid repeated
 * lookups. Each field is final and set once in the constructor.
 */
public final class ProfileEditActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Nested layouts are kept as their own binding objects. Their child views are reached through
   * these fields, not directly on this class.
   */
  @NonNull
  public final ProfileEditAvatarItemBinding avatarItem;

  @NonNull
  public final ProfileSectionHeaderItemBinding birthdayHeader;

  @NonNull
  public final ListSimpleItemBinding birthdayItem;

  @NonNull
  public final ProfileSectionHeaderItemBinding departmentHeader;

  /**
   * Department, email, mobile and telephone are list sections, each a RecyclerView. Birthday,
   * introduction, location, name, nickname and position hold a single ListSimpleItemBinding row.
   */
  @NonNull
  public final RecyclerView departmentRv;

  @NonNull
  public final ProfileSectionHeaderItemBinding emailHeader;

  @NonNull
  public final RecyclerView emailRv;

  @NonNull
  public final ProfileSectionHeaderItemBinding introductionHeader;

  @NonNull
  public final ListSimpleItemBinding introductionItem;

  @NonNull
  public final ProfileSectionHeaderItemBinding locationHeader;

  @NonNull
  public final ListSimpleItemBinding locationItem;

  @NonNull
  public final ProfileSectionHeaderItemBinding mobileHeader;

  @NonNull
  public final RecyclerView mobileRv;

  @NonNull
  public final ProfileSectionHeaderItemBinding nameHeader;

  @NonNull
  public final ListSimpleItemBinding nameItem;

  @NonNull
  public final ProfileSectionHeaderItemBinding nicknameHeader;

  @NonNull
  public final ListSimpleItemBinding nicknameItem;

  @NonNull
  public final ProfileSectionHeaderItemBinding positionHeader;

  @NonNull
  public final ListSimpleItemBinding positionItem;

  @NonNull
  public final ProfileSectionHeaderItemBinding telephoneHeader;

  @NonNull
  public final RecyclerView telephoneRv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Every argument is marked non-null, but the constructor stores them as given without checks.
   * The caller must pass views taken from one inflated layout.
   */
  public ProfileEditActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProfileEditAvatarItemBinding avatarItem,
      @NonNull ProfileSectionHeaderItemBinding birthdayHeader,
      @NonNull ListSimpleItemBinding birthdayItem,
      @NonNull ProfileSectionHeaderItemBinding departmentHeader,
      @NonNull RecyclerView departmentRv, @NonNull ProfileSectionHeaderItemBinding emailHeader,
      @NonNull RecyclerView emailRv, @NonNull ProfileSectionHeaderItemBinding introductionHeader,
      @NonNull ListSimpleItemBinding introductionItem,
      @NonNull ProfileSectionHeaderItemBinding locationHeader,
      @NonNull ListSimpleItemBinding locationItem,
      @NonNull ProfileSectionHeaderItemBinding mobileHeader, @NonNull RecyclerView mobileRv,
      @NonNull ProfileSectionHeaderItemBinding nameHeader, @NonNull ListSimpleItemBinding nameItem,
      @NonNull ProfileSectionHeaderItemBinding nicknameHeader,
      @NonNull ListSimpleItemBinding nicknameItem,
      @NonNull ProfileSectionHeaderItemBinding positionHeader,
      @NonNull ListSimpleItemBinding positionItem,
      @NonNull ProfileSectionHeaderItemBinding telephoneHeader,
      @NonNull RecyclerView telephoneRv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.avatarItem = avatarItem;
    this.birthdayHeader = birthdayHeader;
    this.birthdayItem = birthdayItem;
    this.departmentHeader = departmentHeader;
    this.departmentRv = departmentRv;
    this.emailHeader = emailHeader;
    this.emailRv = emailRv;
    this.introductionHeader = introductionHeader;
    this.introductionItem = introductionItem;
    this.locationHeader = locationHeader;
    this.locationItem = locationItem;
    this.mobileHeader = mobileHeader;
    this.mobileRv = mobileRv;
    this.nameHeader = nameHeader;
    this.nameItem = nameItem;
    this.nicknameHeader = nicknameHeader;
    this.nicknameItem = nicknameItem;
    this.positionHeader = positionHeader;
    this.positionItem = positionItem;
    this.telephoneHeader = telephoneHeader;
    this.telephoneRv = telephoneRv;
    this.toolbar = toolbar;
  }

  /**
   * Returns the CoordinatorLayout given to the constructor. This is the view to attach to the
   * screen.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

}
