/*
 * Builds generated data binding objects from Android layout resource ids and the tag strings found
 * on inflated root views. At class load a SparseIntArray turns each known R.layout id into a local
 * id from 1 to 29, and getDataBinder switches on that local id, then checks the root view's tag to
 * choose the binding class, including a landscape variant for lock_activity. getLayoutId goes the
 * other way, from a tag string to an R.layout id, while convertBrIdToString turns a variable id
 * into its name. collectDependencies returns one more mapper, from the base adapters library, as
 * this mapper's dependency.
 */
package com.jalroro.kakaowork;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.databinding.EmojiReactionTabTitleLayoutBindingImpl;
import com.jalroro.kakaowork.databinding.LockActivityBindingImpl;
import com.jalroro.kakaowork.databinding.LockActivityBindingLandImpl;
import com.jalroro.kakaowork.databinding.MessageForwardActivityBindingImpl;
import com.jalroro.kakaowork.databinding.MyCustomMessageItemBindingImpl;
import com.jalroro.kakaowork.databinding.MyDepartmentEmptyBindingImpl;
import com.jalroro.kakaowork.databinding.MyDepartmentHeaderBindingImpl;
import com.jalroro.kakaowork.databinding.MyMessageItemBindingImpl;
import com.jalroro.kakaowork.databinding.OrganizationFragmentBindingImpl;
import com.jalroro.kakaowork.databinding.OrganizationTopEmptyViewBindingImpl;
import com.jalroro.kakaowork.databinding.OtherCustomMessageItemBindingImpl;
import com.jalroro.kakaowork.databinding.OtherMessageItemBindingImpl;
import com.jalroro.kakaowork.databinding.ProfileEditEmailBottomSheetBindingImpl;
import com.jalroro.kakaowork.databinding.ProfileEditPhoneBottomSheetBindingImpl;
import com.jalroro.kakaowork.databinding.ProfileSimpleActionBottomSheetBindingImpl;
import com.jalroro.kakaowork.databinding.ProfileSimpleEditTextBottomSheetBindingImpl;
import com.jalroro.kakaowork.databinding.RejectedDeviceRecoveryFragmentBindingImpl;
import com.jalroro.kakaowork.databinding.ReqeustUserRecoveryBottomSheetBindingImpl;
import com.jalroro.kakaowork.databinding.RequestUserRecoveryBindingImpl;
import com.jalroro.kakaowork.databinding.RequestUserRecoveryPickDialogBindingImpl;
import com.jalroro.kakaowork.databinding.SearchBarLayoutBindingImpl;
import com.jalroro.kakaowork.databinding.SearchResultAttachmentBindingImpl;
import com.jalroro.kakaowork.databinding.SearchResultMessageItemBindingImpl;
import com.jalroro.kakaowork.databinding.SearchResultMoreItemBindingImpl;
import com.jalroro.kakaowork.databinding.SearchResultPagerBindingImpl;
import com.jalroro.kakaowork.databinding.SpaceKeyWarningActivityBindingImpl;
import com.jalroro.kakaowork.databinding.TestMessagingEditTextBottomSheetBindingImpl;
import com.jalroro.kakaowork.databinding.UserListItemBindingImpl;
import com.jalroro.kakaowork.databinding.UserListTabActivityBindingImpl;
import com.jalroro.kakaowork.databinding.WalkthroughActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, filled once in a static initializer and only
 * read afterwards, so instances differ only in identity and each method's result depends only on
 * its arguments.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "not a layout of this mapper"; a layout given id 0 would never get a
   * binding.
   */
  private static final int LAYOUT_EMOJIREACTIONTABTITLELAYOUT = 1;

  private static final int LAYOUT_LOCKACTIVITY = 2;

  private static final int LAYOUT_MESSAGEFORWARDACTIVITY = 3;

  private static final int LAYOUT_MYCUSTOMMESSAGEITEM = 4;

  private static final int LAYOUT_MYDEPARTMENTEMPTY = 5;

  private static final int LAYOUT_MYDEPARTMENTHEADER = 6;

  private static final int LAYOUT_MYMESSAGEITEM = 7;

  private static final int LAYOUT_ORGANIZATIONFRAGMENT = 8;

  private static final int LAYOUT_ORGANIZATIONTOPEMPTYVIEW = 9;

  private static final int LAYOUT_OTHERCUSTOMMESSAGEITEM = 10;

  private static final int LAYOUT_OTHERMESSAGEITEM = 11;

  private static final int LAYOUT_PROFILEEDITEMAILBOTTOMSHEET = 12;

  private static final int LAYOUT_PROFILEEDITPHONEBOTTOMSHEET = 13;

  private static final int LAYOUT_PROFILESIMPLEACTIONBOTTOMSHEET = 14;

  private static final int LAYOUT_PROFILESIMPLEEDITTEXTBOTTOMSHEET = 15;

  private static final int LAYOUT_REJECTEDDEVICERECOVERYFRAGMENT = 16;

  private static final int LAYOUT_REQEUSTUSERRECOVERYBOTTOMSHEET = 17;

  private static final int LAYOUT_REQUESTUSERRECOVERY = 18;

  private static final int LAYOUT_REQUESTUSERRECOVERYPICKDIALOG = 19;

  private static final int LAYOUT_SEARCHBARLAYOUT = 20;

  private static final int LAYOUT_SEARCHRESULTATTACHMENT = 21;

  private static final int LAYOUT_SEARCHRESULTMESSAGEITEM = 22;

  private static final int LAYOUT_SEARCHRESULTMOREITEM = 23;

  private static final int LAYOUT_SEARCHRESULTPAGER = 24;

  private static final int LAYOUT_SPACEKEYWARNINGACTIVITY = 25;

  private static final int LAYOUT_TESTMESSAGINGEDITTEXTBOTTOMSHEET = 26;

  private static final int LAYOUT_USERLISTITEM = 27;

  private static final int LAYOUT_USERLISTTABACTIVITY = 28;

  /**
   * 29 is the highest local id and also the capacity given to INTERNAL_LAYOUT_ID_LOOKUP. Adding a
   * layout needs four matching edits: a new constant, a put in the static block below, a case in
   * getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_WALKTHROUGHACTIVITY = 29;

  /**
   * Capacity 29 matches the number of local ids. Each R.layout id must appear once, because a
   * second put for the same key replaces the first.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Keys are R.layout resource ids and values are the local ids above. lock_activity gets one
    // entry even though it has a portrait and a landscape tag, because the variant is picked later
    // from the view's tag, not from the resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emoji_reaction_tab_title_layout, LAYOUT_EMOJIREACTIONTABTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lock_activity, LAYOUT_LOCKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_forward_activity, LAYOUT_MESSAGEFORWARDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_custom_message_item, LAYOUT_MYCUSTOMMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_department_empty, LAYOUT_MYDEPARTMENTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_department_header, LAYOUT_MYDEPARTMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_message_item, LAYOUT_MYMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.organization_fragment, LAYOUT_ORGANIZATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.organization_top_empty_view, LAYOUT_ORGANIZATIONTOPEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_custom_message_item, LAYOUT_OTHERCUSTOMMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_message_item, LAYOUT_OTHERMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_edit_email_bottom_sheet, LAYOUT_PROFILEEDITEMAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_edit_phone_bottom_sheet, LAYOUT_PROFILEEDITPHONEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_simple_action_bottom_sheet, LAYOUT_PROFILESIMPLEACTIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_simple_edit_text_bottom_sheet, LAYOUT_PROFILESIMPLEEDITTEXTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rejected_device_recovery_fragment, LAYOUT_REJECTEDDEVICERECOVERYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reqeust_user_recovery_bottom_sheet, LAYOUT_REQEUSTUSERRECOVERYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_user_recovery, LAYOUT_REQUESTUSERRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_user_recovery_pick_dialog, LAYOUT_REQUESTUSERRECOVERYPICKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_bar_layout, LAYOUT_SEARCHBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_attachment, LAYOUT_SEARCHRESULTATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_message_item, LAYOUT_SEARCHRESULTMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_more_item, LAYOUT_SEARCHRESULTMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_result_pager, LAYOUT_SEARCHRESULTPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.space_key_warning_activity, LAYOUT_SPACEKEYWARNINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_messaging_edit_text_bottom_sheet, LAYOUT_TESTMESSAGINGEDITTEXTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_list_item, LAYOUT_USERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_list_tab_activity, LAYOUT_USERLISTTABACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_activity, LAYOUT_WALKTHROUGHACTIVITY);
  }

  /**
   * Resolves a binding in two steps: the resource id picks a switch case through the lookup table,
   * and the root view's tag picks the class within that case. It returns null only for a layout id
   * this mapper does not know, and throws for a known layout whose view has no tag or an
   * unexpected one.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id from another module is absent from the table, so get returns 0, the if
    // below is skipped and the method ends with null rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so every case shares the same null check. A missing tag
      // on a known layout means the view did not come from a layout this mapper can bind.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is a RuntimeException, not a null result, so callers cannot tell a missing tag
        // apart from other failures by a null check.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with a String literal through equals, so a tag that is not a String, or
      // a String with any other text, never matches and the case ends in IllegalArgumentException.
      // Every value the lookup table can hold, 1 through 29, has its own case, and each case
      // either returns or throws, so no path leaves the switch.
      switch(localizedLayoutId) {
        // The message in each throw repeats the received tag, which is the first thing to compare
        // with the expected literal when this exception shows up.
        case  LAYOUT_EMOJIREACTIONTABTITLELAYOUT: {
          if ("layout/emoji_reaction_tab_title_layout_0".equals(tag)) {
            return new EmojiReactionTabTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for emoji_reaction_tab_title_layout is invalid. Received: " + tag);
        }
        // Trace for the landscape view: the tag "layout-land/lock_activity_0" fails the first
        // equals, matches the second and yields LockActivityBindingLandImpl. The two checks do not
        // overlap, because equals needs the whole string to match, so swapping them would not
        // change the result.
        case  LAYOUT_LOCKACTIVITY: {
          if ("layout/lock_activity_0".equals(tag)) {
            return new LockActivityBindingImpl(component, view);
          }
          if ("layout-land/lock_activity_0".equals(tag)) {
            return new LockActivityBindingLandImpl(component, view);
          }
          // Reached when the tag names neither lock_activity variant, for example a view inflated
          // from a different layout but passed with the lock_activity resource id.
          throw new IllegalArgumentException("The tag for lock_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEFORWARDACTIVITY: {
          if ("layout/message_forward_activity_0".equals(tag)) {
            return new MessageForwardActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_forward_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCUSTOMMESSAGEITEM: {
          if ("layout/my_custom_message_item_0".equals(tag)) {
            return new MyCustomMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_custom_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYDEPARTMENTEMPTY: {
          if ("layout/my_department_empty_0".equals(tag)) {
            return new MyDepartmentEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_department_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_MYDEPARTMENTHEADER: {
          if ("layout/my_department_header_0".equals(tag)) {
            return new MyDepartmentHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_department_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MYMESSAGEITEM: {
          if ("layout/my_message_item_0".equals(tag)) {
            return new MyMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ORGANIZATIONFRAGMENT: {
          if ("layout/organization_fragment_0".equals(tag)) {
            return new OrganizationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for organization_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ORGANIZATIONTOPEMPTYVIEW: {
          if ("layout/organization_top_empty_view_0".equals(tag)) {
            return new OrganizationTopEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for organization_top_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_OTHERCUSTOMMESSAGEITEM: {
          if ("layout/other_custom_message_item_0".equals(tag)) {
            return new OtherCustomMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for other_custom_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OTHERMESSAGEITEM: {
          if ("layout/other_message_item_0".equals(tag)) {
            return new OtherMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for other_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEEDITEMAILBOTTOMSHEET: {
          if ("layout/profile_edit_email_bottom_sheet_0".equals(tag)) {
            return new ProfileEditEmailBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_edit_email_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEEDITPHONEBOTTOMSHEET: {
          if ("layout/profile_edit_phone_bottom_sheet_0".equals(tag)) {
            return new ProfileEditPhoneBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_edit_phone_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILESIMPLEACTIONBOTTOMSHEET: {
          if ("layout/profile_simple_action_bottom_sheet_0".equals(tag)) {
            return new ProfileSimpleActionBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_simple_action_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILESIMPLEEDITTEXTBOTTOMSHEET: {
          if ("layout/profile_simple_edit_text_bottom_sheet_0".equals(tag)) {
            return new ProfileSimpleEditTextBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_simple_edit_text_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_REJECTEDDEVICERECOVERYFRAGMENT: {
          if ("layout/rejected_device_recovery_fragment_0".equals(tag)) {
            return new RejectedDeviceRecoveryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rejected_device_recovery_fragment is invalid. Received: " + tag);
        }
        // The expected tag, the class name and the error text all spell the layout as it appears
        // in R.layout and in InnerLayoutIdLookup; the three must stay identical or the tag check
        // fails for that layout.
        case  LAYOUT_REQEUSTUSERRECOVERYBOTTOMSHEET: {
          if ("layout/reqeust_user_recovery_bottom_sheet_0".equals(tag)) {
            return new ReqeustUserRecoveryBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reqeust_user_recovery_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTUSERRECOVERY: {
          if ("layout/request_user_recovery_0".equals(tag)) {
            return new RequestUserRecoveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_user_recovery is invalid. Received: " + tag);
        }
        case  LAYOUT_REQUESTUSERRECOVERYPICKDIALOG: {
          if ("layout/request_user_recovery_pick_dialog_0".equals(tag)) {
            return new RequestUserRecoveryPickDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for request_user_recovery_pick_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHBARLAYOUT: {
          if ("layout/search_bar_layout_0".equals(tag)) {
            return new SearchBarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_bar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTATTACHMENT: {
          if ("layout/search_result_attachment_0".equals(tag)) {
            return new SearchResultAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTMESSAGEITEM: {
          if ("layout/search_result_message_item_0".equals(tag)) {
            return new SearchResultMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTMOREITEM: {
          if ("layout/search_result_more_item_0".equals(tag)) {
            return new SearchResultMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHRESULTPAGER: {
          if ("layout/search_result_pager_0".equals(tag)) {
            return new SearchResultPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_result_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_SPACEKEYWARNINGACTIVITY: {
          if ("layout/space_key_warning_activity_0".equals(tag)) {
            return new SpaceKeyWarningActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for space_key_warning_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTMESSAGINGEDITTEXTBOTTOMSHEET: {
          if ("layout/test_messaging_edit_text_bottom_sheet_0".equals(tag)) {
            return new TestMessagingEditTextBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_messaging_edit_text_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLISTITEM: {
          if ("layout/user_list_item_0".equals(tag)) {
            return new UserListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLISTTABACTIVITY: {
          if ("layout/user_list_tab_activity_0".equals(tag)) {
            return new UserListTabActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_list_tab_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHACTIVITY: {
          if ("layout/walkthrough_activity_0".equals(tag)) {
            return new WalkthroughActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is 0, that is when layoutId is not among the 29 entries,
    // since every case inside the switch returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. For every input it either returns null or
   * throws, because no case here builds a binding from a view array.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below is only read when there is
    // at least one element.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even with a non-null tag for a known layout, the
      // code falls through to return null, so no binding comes from this path.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup used with tags read from views: it returns the R.layout id for a known tag, or
   * 0 when nothing matches.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers need only one check for
    // "no layout".
    if (tag == null) {
      return 0;
    }
    // The match is on the exact string. For example both "layout/lock_activity_0" and
    // "layout-land/lock_activity_0" give R.layout.lock_activity, so this result alone does not say
    // which variant was inflated. The first call loads InnerLayoutIdLookup and runs its static
    // initializer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer; the ternary turns it into 0 before unboxing, which would
    // otherwise throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 ("_all") and 1 ("viewModel") are present. Any other id returns null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Returned as stored, with no fallback text, so a caller building a message from an unknown id
    // gets null.
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below; a new dependency would only cost a resize,
    // not a failure.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance is built on every call rather than cached, so callers should not rely on
    // getting the same object twice.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for variable names: its static initializer runs the first time sKeys is read,
   * which happens in convertBrIdToString, so the table is not built until a name is first needed.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys must stay unique; a second put with the same id would replace the earlier name
      // instead of adding a second one.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holder class for the tag table: the JVM runs its static initializer on the first read of
   * sKeys, which happens in getLayoutId, so mappers that never resolve a tag never build it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 54 up to a table of 64 buckets with a resize threshold of 64 ×
     * 0.75 = 48 entries. The 30 entries below stay under 48, so filling the map never triggers a
     * rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // This is the only resource id with two tag keys; it gives 30 entries for 29 layouts, one
      // more than INTERNAL_LAYOUT_ID_LOOKUP holds.
      sKeys.put("layout-land/lock_activity_0", R.layout.lock_activity);
      // Every other key has the "layout/" prefix and matches the literal that getDataBinder
      // compares in the case for the same layout; a key that differs would let getLayoutId succeed
      // while getDataBinder throws for the same view.
      sKeys.put("layout/emoji_reaction_tab_title_layout_0", R.layout.emoji_reaction_tab_title_layout);
      sKeys.put("layout/lock_activity_0", R.layout.lock_activity);
      sKeys.put("layout/message_forward_activity_0", R.layout.message_forward_activity);
      sKeys.put("layout/my_custom_message_item_0", R.layout.my_custom_message_item);
      sKeys.put("layout/my_department_empty_0", R.layout.my_department_empty);
      sKeys.put("layout/my_department_header_0", R.layout.my_department_header);
      sKeys.put("layout/my_message_item_0", R.layout.my_message_item);
      sKeys.put("layout/organization_fragment_0", R.layout.organization_fragment);
      sKeys.put("layout/organization_top_empty_view_0", R.layout.organization_top_empty_view);
      sKeys.put("layout/other_custom_message_item_0", R.layout.other_custom_message_item);
      sKeys.put("layout/other_message_item_0", R.layout.other_message_item);
      sKeys.put("layout/profile_edit_email_bottom_sheet_0", R.layout.profile_edit_email_bottom_sheet);
      sKeys.put("layout/profile_edit_phone_bottom_sheet_0", R.layout.profile_edit_phone_bottom_sheet);
      sKeys.put("layout/profile_simple_action_bottom_sheet_0", R.layout.profile_simple_action_bottom_sheet);
      sKeys.put("layout/profile_simple_edit_text_bottom_sheet_0", R.layout.profile_simple_edit_text_bottom_sheet);
      sKeys.put("layout/rejected_device_recovery_fragment_0", R.layout.rejected_device_recovery_fragment);
      sKeys.put("layout/reqeust_user_recovery_bottom_sheet_0", R.layout.reqeust_user_recovery_bottom_sheet);
      sKeys.put("layout/request_user_recovery_0", R.layout.request_user_recovery);
      sKeys.put("layout/request_user_recovery_pick_dialog_0", R.layout.request_user_recovery_pick_dialog);
      sKeys.put("layout/search_bar_layout_0", R.layout.search_bar_layout);
      sKeys.put("layout/search_result_attachment_0", R.layout.search_result_attachment);
      sKeys.put("layout/search_result_message_item_0", R.layout.search_result_message_item);
      sKeys.put("layout/search_result_more_item_0", R.layout.search_result_more_item);
      sKeys.put("layout/search_result_pager_0", R.layout.search_result_pager);
      sKeys.put("layout/space_key_warning_activity_0", R.layout.space_key_warning_activity);
      sKeys.put("layout/test_messaging_edit_text_bottom_sheet_0", R.layout.test_messaging_edit_text_bottom_sheet);
      sKeys.put("layout/user_list_item_0", R.layout.user_list_item);
      sKeys.put("layout/user_list_tab_activity_0", R.layout.user_list_tab_activity);
      // Keys are distinct strings, so no put here overwrites an earlier one; a repeated key would
      // silently keep only the last resource id.
      sKeys.put("layout/walkthrough_activity_0", R.layout.walkthrough_activity);
    }
  }
}
