/*
 * Holds typed references to every view the profile edit screen needs, resolved once from the
 * profile_edit_activity layout so callers never repeat lookups. The screen has a CoordinatorLayout
 * root, a toolbar and an included avatar block. It then has ten labelled sections, each with a
 * header binding followed by either one ListSimpleItemBinding row (birthday, introduction,
 * location, name, nickname, position) or a RecyclerView (department, email, mobile, telephone).
 * Callers either inflate, which creates the views and then calls bind, or call bind directly on an
 * existing root. bind checks each required id in a fixed order and throws on the first one absent,
 * so no instance exists with a view missing.
 */
package com.jalroro.kakaowork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalroro.kakaowork.R;

public final class ProfileEditActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A nested binding, not a raw view: bind passes the included avatar root to
   * ProfileEditAvatarItemBinding.bind, so its image views are reached through this field.
   */
  @NonNull
  public final ProfileEditAvatarItemBinding avatarItem;

  /**
   * Each section header is its own ProfileSectionHeaderItemBinding, built from the included header
   * layout, so a section's title is set through its tvTitle.
   */
  @NonNull
  public final ProfileSectionHeaderItemBinding birthdayHeader;

  @NonNull
  public final ListSimpleItemBinding birthdayItem;

  @NonNull
  public final ProfileSectionHeaderItemBinding departmentHeader;

  /**
   * Four sections use a RecyclerView instead of a single row; those lists stay empty until a
   * caller gives them an adapter and layout manager.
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
    // The constructor only stores references and checks nothing, because @NonNull is an annotation
    // and not a runtime check; the null checks happen in bind before this is reached.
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout bind received, which is the view to pass to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ProfileEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to turn them into
    // LayoutParams, which suits an activity content view that gets its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false so the returned view is the layout root rather than the
    // parent; the parent, when given, still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.profile_edit_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditActivityBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw below; only a run where
    // all lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.avatar_item;
      View avatarItem = ViewBindings.findChildViewById(rootView, id);
      if (avatarItem == null) {
        break missingId;
      }
      // A nested bind runs its own checks, so a missing view inside the avatar layout throws there
      // with that layout's id, before the rest of this screen is checked.
      ProfileEditAvatarItemBinding binding_avatarItem = ProfileEditAvatarItemBinding.bind(avatarItem);

      id = R.id.birthday_header;
      View birthdayHeader = ViewBindings.findChildViewById(rootView, id);
      if (birthdayHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_birthdayHeader = ProfileSectionHeaderItemBinding.bind(birthdayHeader);

      id = R.id.birthday_item;
      View birthdayItem = ViewBindings.findChildViewById(rootView, id);
      if (birthdayItem == null) {
        break missingId;
      }
      ListSimpleItemBinding binding_birthdayItem = ListSimpleItemBinding.bind(birthdayItem);

      id = R.id.department_header;
      View departmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (departmentHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_departmentHeader = ProfileSectionHeaderItemBinding.bind(departmentHeader);

      id = R.id.department_rv;
      // findChildViewById is generic and infers RecyclerView from the assignment, so a view of
      // another type under this id fails with ClassCastException rather than the missing-view
      // error.
      RecyclerView departmentRv = ViewBindings.findChildViewById(rootView, id);
      if (departmentRv == null) {
        break missingId;
      }

      id = R.id.email_header;
      View emailHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_emailHeader = ProfileSectionHeaderItemBinding.bind(emailHeader);

      id = R.id.email_rv;
      RecyclerView emailRv = ViewBindings.findChildViewById(rootView, id);
      if (emailRv == null) {
        break missingId;
      }

      id = R.id.introduction_header;
      View introductionHeader = ViewBindings.findChildViewById(rootView, id);
      if (introductionHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_introductionHeader = ProfileSectionHeaderItemBinding.bind(introductionHeader);

      id = R.id.introduction_item;
      View introductionItem = ViewBindings.findChildViewById(rootView, id);
      if (introductionItem == null) {
        break missingId;
      }
      ListSimpleItemBinding binding_introductionItem = ListSimpleItemBinding.bind(introductionItem);

      id = R.id.location_header;
      View locationHeader = ViewBindings.findChildViewById(rootView, id);
      if (locationHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_locationHeader = ProfileSectionHeaderItemBinding.bind(locationHeader);

      id = R.id.location_item;
      View locationItem = ViewBindings.findChildViewById(rootView, id);
      if (locationItem == null) {
        break missingId;
      }
      ListSimpleItemBinding binding_locationItem = ListSimpleItemBinding.bind(locationItem);

      id = R.id.mobile_header;
      View mobileHeader = ViewBindings.findChildViewById(rootView, id);
      if (mobileHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_mobileHeader = ProfileSectionHeaderItemBinding.bind(mobileHeader);

      id = R.id.mobile_rv;
      RecyclerView mobileRv = ViewBindings.findChildViewById(rootView, id);
      if (mobileRv == null) {
        break missingId;
      }

      id = R.id.name_header;
      View nameHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_nameHeader = ProfileSectionHeaderItemBinding.bind(nameHeader);

      id = R.id.name_item;
      View nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }
      ListSimpleItemBinding binding_nameItem = ListSimpleItemBinding.bind(nameItem);

      id = R.id.nickname_header;
      View nicknameHeader = ViewBindings.findChildViewById(rootView, id);
      if (nicknameHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_nicknameHeader = ProfileSectionHeaderItemBinding.bind(nicknameHeader);

      id = R.id.nickname_item;
      View nicknameItem = ViewBindings.findChildViewById(rootView, id);
      if (nicknameItem == null) {
        break missingId;
      }
      ListSimpleItemBinding binding_nicknameItem = ListSimpleItemBinding.bind(nicknameItem);

      id = R.id.position_header;
      View positionHeader = ViewBindings.findChildViewById(rootView, id);
      if (positionHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_positionHeader = ProfileSectionHeaderItemBinding.bind(positionHeader);

      id = R.id.position_item;
      View positionItem = ViewBindings.findChildViewById(rootView, id);
      if (positionItem == null) {
        break missingId;
      }
      ListSimpleItemBinding binding_positionItem = ListSimpleItemBinding.bind(positionItem);

      id = R.id.telephone_header;
      View telephoneHeader = ViewBindings.findChildViewById(rootView, id);
      if (telephoneHeader == null) {
        break missingId;
      }
      ProfileSectionHeaderItemBinding binding_telephoneHeader = ProfileSectionHeaderItemBinding.bind(telephoneHeader);

      id = R.id.telephone_rv;
      RecyclerView telephoneRv = ViewBindings.findChildViewById(rootView, id);
      if (telephoneRv == null) {
        break missingId;
      }

      // The toolbar is checked last; a layout missing both a header and the toolbar reports only
      // the header, because the checks stop at the first gap.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here even if every child was found.
      return new ProfileEditActivityBinding((CoordinatorLayout) rootView, binding_avatarItem,
          binding_birthdayHeader, binding_birthdayItem, binding_departmentHeader, departmentRv,
          binding_emailHeader, emailRv, binding_introductionHeader, binding_introductionItem,
          binding_locationHeader, binding_locationItem, binding_mobileHeader, mobileRv,
          binding_nameHeader, binding_nameItem, binding_nicknameHeader, binding_nicknameItem,
          binding_positionHeader, binding_positionItem, binding_telephoneHeader, telephoneRv,
          toolbar);
    }
    // getResourceName turns the int id into a readable name; for example, if email_rv is absent,
    // the loop broke with id = R.id.email_rv and the message ends with that entry's
    // package:id/email_rv name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
