/*
 * Converts between layout ids, tag strings and generated binding classes for 101 workboard
 * layouts, so a data binding caller can turn an inflated root view into the matching
 * ViewDataBinding subclass. getDataBinder first turns the incoming layoutId into a dense local
 * index from 1 to 101 through layoutIds. It then checks that the view's tag is exactly
 * "layout/<layout name>_0" before it builds the binding, and it throws when the tag is missing or
 * names another layout. getLayoutId goes the other way, from such a tag string back to the
 * layoutId, through InnerLayoutIdLookup, and convertBrIdToString turns a small integer into one of
 * six property names through InnerBrLookup. All three tables are filled by static initializers
 * when their class is first loaded, and no method shown here writes to them afterwards.
 */
package com.kakao.agit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalroro.kakaowork.R;

import com.kakao.agit.databinding.WorkboardAttachmentFileLayoutBinding;
import com.kakao.agit.databinding.WorkboardBottomSheetMenuBinding;
import com.kakao.agit.databinding.WorkboardGridThumbnailItemBinding;
import com.kakao.agit.databinding.WorkboardListItemAttachmentMediaPlusBinding;
import com.kakao.agit.databinding.WorkboardMainHeaderBinding;
import com.kakao.agit.databinding.WorkboardSearchMemberListFragmentBinding;
import com.kakao.agit.databinding.WorkboardWallmessageProfileBinding;
import com.kakao.agit.databinding.WorkboardAttachmentImageBinding;
import com.kakao.agit.databinding.WorkboardCategoryListItemBinding;
import com.kakao.agit.databinding.WorkboardGroupEventActivityBinding;
import com.kakao.agit.databinding.WorkboardListItemAttachmentViewFileBinding;
import com.kakao.agit.databinding.WorkboardMemberListItemBinding;
import com.kakao.agit.databinding.WorkboardSearchResultFilterLayoutBinding;
import com.kakao.agit.databinding.WorkboardWallmessageReactActivityBinding;
import com.kakao.agit.databinding.WorkboardAttachmentItemBinding;
import com.kakao.agit.databinding.WorkboardCategoryTitleLayoutBinding;
import com.kakao.agit.databinding.WorkboardGroupHorizontalItemBinding;
import com.kakao.agit.databinding.WorkboardListItemAttachmentViewImageItemBinding;
import com.kakao.agit.databinding.WorkboardMemberListItemSmallBinding;
import com.kakao.agit.databinding.WorkboardSectionLayoutBinding;
import com.kakao.agit.databinding.WorkboardWallmessageReactFragmentBinding;
import com.kakao.agit.databinding.WorkboardAttachmentMediaFragmentBinding;
import com.kakao.agit.databinding.WorkboardContentEventBinding;
import com.kakao.agit.databinding.WorkboardGroupImagesActivityBinding;
import com.kakao.agit.databinding.WorkboardListItemBoardBinding;
import com.kakao.agit.databinding.WorkboardMessageListLayoutBinding;
import com.kakao.agit.databinding.WorkboardSettingDividerBinding;
import com.kakao.agit.databinding.WorkboardWallmessageTaskBinding;
import com.kakao.agit.databinding.WorkboardActivityBoardListBinding;
import com.kakao.agit.databinding.WorkboardAttachmentMediaLayoutBinding;
import com.kakao.agit.databinding.WorkboardContentVoteBinding;
import com.kakao.agit.databinding.WorkboardGroupItemViewBinding;
import com.kakao.agit.databinding.WorkboardListItemBottomSheetMenuBinding;
import com.kakao.agit.databinding.WorkboardNotificationActivityBinding;
import com.kakao.agit.databinding.WorkboardSettingGroupItemBinding;
import com.kakao.agit.databinding.WorkboardWallmessageToolsBinding;
import com.kakao.agit.databinding.WorkboardActivityCreateBoardBinding;
import com.kakao.agit.databinding.WorkboardAttendeeItemViewBinding;
import com.kakao.agit.databinding.WorkboardCustomDialogButtonBinding;
import com.kakao.agit.databinding.WorkboardGroupPickerRadioItemBinding;
import com.kakao.agit.databinding.WorkboardListItemMemberBinding;
import com.kakao.agit.databinding.WorkboardNotificationListFragmentBinding;
import com.kakao.agit.databinding.WorkboardSettingSubItemBinding;
import com.kakao.agit.databinding.WorkboardWriteActivityBinding;
import com.kakao.agit.databinding.WorkboardActivityJoinableGroupBinding;
import com.kakao.agit.databinding.WorkboardBadgeTabViewBinding;
import com.kakao.agit.databinding.WorkboardCustomRadioDialogBinding;
import com.kakao.agit.databinding.WorkboardImagePreviewActivityBinding;
import com.kakao.agit.databinding.WorkboardListItemSearchBinding;
import com.kakao.agit.databinding.WorkboardNotificationListItemBinding;
import com.kakao.agit.databinding.WorkboardSettingSubToggleItemBinding;
import com.kakao.agit.databinding.WorkboardWriteAddScheduledLayoutBinding;
import com.kakao.agit.databinding.WorkboardActivityListBinding;
import com.kakao.agit.databinding.WorkboardBoardActivateDialogBinding;
import com.kakao.agit.databinding.WorkboardDialogForAttachBinding;
import com.kakao.agit.databinding.WorkboardInvitationListFragmentBinding;
import com.kakao.agit.databinding.WorkboardListItemSystemMessageBinding;
import com.kakao.agit.databinding.WorkboardOrganizationItemViewBinding;
import com.kakao.agit.databinding.WorkboardSimpleOrganizationItemBinding;
import com.kakao.agit.databinding.WorkboardWriteEditLayoutBinding;
import com.kakao.agit.databinding.WorkboardActivityMainContentBinding;
import com.kakao.agit.databinding.WorkboardBoardActivityBinding;
import com.kakao.agit.databinding.WorkboardEditHistoryActivityBinding;
import com.kakao.agit.databinding.WorkboardInvitationListItemBinding;
import com.kakao.agit.databinding.WorkboardListItemThreadCommentBinding;
import com.kakao.agit.databinding.WorkboardOrganizationMemberListActivityBinding;
import com.kakao.agit.databinding.WorkboardTaskActivityBinding;
import com.kakao.agit.databinding.WorkboardWriteEventContentLayoutBinding;
import com.kakao.agit.databinding.WorkboardActivityMemberListBinding;
import com.kakao.agit.databinding.WorkboardBoardDetailsActivityBinding;
import com.kakao.agit.databinding.WorkboardEmptyListViewBinding;
import com.kakao.agit.databinding.WorkboardInviteActivityBinding;
import com.kakao.agit.databinding.WorkboardListItemThreadMainBinding;
import com.kakao.agit.databinding.WorkboardPasslockBaseActivityBinding;
import com.kakao.agit.databinding.WorkboardTemplateBottomSheetDialogBinding;
import com.kakao.agit.databinding.WorkboardWritePollContentBottomBinding;
import com.kakao.agit.databinding.WorkboardActivityNavigationBinding;
import com.kakao.agit.databinding.WorkboardAttachmentContainerBinding;
import com.kakao.agit.databinding.WorkboardBoardHeaderBinding;
import com.kakao.agit.databinding.WorkboardEmptyViewBinding;
import com.kakao.agit.databinding.WorkboardListItemAttachmentFileBinding;
import com.kakao.agit.databinding.WorkboardListItemVoteBinding;
import com.kakao.agit.databinding.WorkboardPickedMemberItemBinding;
import com.kakao.agit.databinding.WorkboardThreadActivityBinding;
import com.kakao.agit.databinding.WorkboardWritePollContentHeaderBinding;
import com.kakao.agit.databinding.WorkboardAttachmentFileBinding;
import com.kakao.agit.databinding.WorkboardBoardInviteDialogBinding;
import com.kakao.agit.databinding.WorkboardErrorListViewBinding;
import com.kakao.agit.databinding.WorkboardListItemAttachmentFilePlusBinding;
import com.kakao.agit.databinding.WorkboardListItemWallmessageBinding;
import com.kakao.agit.databinding.WorkboardScheduledTextBinding;
import com.kakao.agit.databinding.WorkboardUserStatusActivityBinding;
import com.kakao.agit.databinding.WorkboardWritePollContentLayoutBinding;
import com.kakao.agit.databinding.WorkboardAttachmentFileFragmentBinding;
import com.kakao.agit.databinding.WorkboardBoardManageActivityBinding;
import com.kakao.agit.databinding.WorkboardEventListItemBinding;
import com.kakao.agit.databinding.WorkboardListItemAttachmentMediaBinding;
import com.kakao.agit.databinding.WorkboardMainFragmentBinding;
import com.kakao.agit.databinding.WorkboardSearchFilterDialogBinding;
import com.kakao.agit.databinding.WorkboardWallmessageGroupTitleBinding;
import com.kakao.agit.databinding.WorkboardWriteTaskContentLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no instance fields, so any number of instances behave the same and none carries
 * state between calls. The private int constants below number the known layouts from 1 to 101 in
 * alphabetical order of layout name. Those numbers are what the two switch statements in
 * getDataBinder branch on, and they never leave this class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold.
   * With 0 never used as an index, getDataBinder can read a result of 0 as "layout not handled
   * here" without mistaking it for a real entry.
   */
  private static final int LAYOUT_WORKBOARDACTIVITYBOARDLIST = 1;

  private static final int LAYOUT_WORKBOARDACTIVITYCREATEBOARD = 2;

  /**
   * workboard_activity_joinable_group sorts between activity_create_board and activity_list, so it
   * gets 3. The exact values matter less than the split described at index 50, because layoutIds
   * and the case labels refer to these constants only by name.
   */
  private static final int LAYOUT_WORKBOARDACTIVITYJOINABLEGROUP = 3;

  private static final int LAYOUT_WORKBOARDACTIVITYLIST = 4;

  private static final int LAYOUT_WORKBOARDACTIVITYMAINCONTENT = 5;

  private static final int LAYOUT_WORKBOARDACTIVITYMEMBERLIST = 6;

  private static final int LAYOUT_WORKBOARDACTIVITYNAVIGATION = 7;

  private static final int LAYOUT_WORKBOARDATTACHMENTCONTAINER = 8;

  private static final int LAYOUT_WORKBOARDATTACHMENTFILE = 9;

  /**
   * workboard_attachment_file, attachment_file_fragment and attachment_file_layout get 9, 10 and
   * 11. In alphabetical order a name comes before every longer name it is a prefix of, which is
   * why the bare name is numbered first.
   */
  private static final int LAYOUT_WORKBOARDATTACHMENTFILEFRAGMENT = 10;

  private static final int LAYOUT_WORKBOARDATTACHMENTFILELAYOUT = 11;

  private static final int LAYOUT_WORKBOARDATTACHMENTIMAGE = 12;

  private static final int LAYOUT_WORKBOARDATTACHMENTITEM = 13;

  private static final int LAYOUT_WORKBOARDATTACHMENTMEDIAFRAGMENT = 14;

  private static final int LAYOUT_WORKBOARDATTACHMENTMEDIALAYOUT = 15;

  private static final int LAYOUT_WORKBOARDATTENDEEITEMVIEW = 16;

  private static final int LAYOUT_WORKBOARDBADGETABVIEW = 17;

  private static final int LAYOUT_WORKBOARDBOARDACTIVATEDIALOG = 18;

  private static final int LAYOUT_WORKBOARDBOARDACTIVITY = 19;

  private static final int LAYOUT_WORKBOARDBOARDDETAILSACTIVITY = 20;

  private static final int LAYOUT_WORKBOARDBOARDHEADER = 21;

  private static final int LAYOUT_WORKBOARDBOARDINVITEDIALOG = 22;

  private static final int LAYOUT_WORKBOARDBOARDMANAGEACTIVITY = 23;

  private static final int LAYOUT_WORKBOARDBOTTOMSHEETMENU = 24;

  private static final int LAYOUT_WORKBOARDCATEGORYLISTITEM = 25;

  private static final int LAYOUT_WORKBOARDCATEGORYTITLELAYOUT = 26;

  private static final int LAYOUT_WORKBOARDCONTENTEVENT = 27;

  private static final int LAYOUT_WORKBOARDCONTENTVOTE = 28;

  private static final int LAYOUT_WORKBOARDCUSTOMDIALOGBUTTON = 29;

  private static final int LAYOUT_WORKBOARDCUSTOMRADIODIALOG = 30;

  private static final int LAYOUT_WORKBOARDDIALOGFORATTACH = 31;

  private static final int LAYOUT_WORKBOARDEDITHISTORYACTIVITY = 32;

  /**
   * workboard_empty_list_view takes 33 and workboard_empty_view takes 34, because after "empty_"
   * the letter l sorts before v. The two are separate entries with separate binding classes
   * despite their similar names.
   */
  private static final int LAYOUT_WORKBOARDEMPTYLISTVIEW = 33;

  private static final int LAYOUT_WORKBOARDEMPTYVIEW = 34;

  private static final int LAYOUT_WORKBOARDERRORLISTVIEW = 35;

  private static final int LAYOUT_WORKBOARDEVENTLISTITEM = 36;

  private static final int LAYOUT_WORKBOARDGRIDTHUMBNAILITEM = 37;

  private static final int LAYOUT_WORKBOARDGROUPEVENTACTIVITY = 38;

  private static final int LAYOUT_WORKBOARDGROUPHORIZONTALITEM = 39;

  private static final int LAYOUT_WORKBOARDGROUPIMAGESACTIVITY = 40;

  private static final int LAYOUT_WORKBOARDGROUPITEMVIEW = 41;

  private static final int LAYOUT_WORKBOARDGROUPPICKERRADIOITEM = 42;

  private static final int LAYOUT_WORKBOARDIMAGEPREVIEWACTIVITY = 43;

  private static final int LAYOUT_WORKBOARDINVITATIONLISTFRAGMENT = 44;

  private static final int LAYOUT_WORKBOARDINVITATIONLISTITEM = 45;

  private static final int LAYOUT_WORKBOARDINVITEACTIVITY = 46;

  private static final int LAYOUT_WORKBOARDLISTITEMATTACHMENTFILE = 47;

  private static final int LAYOUT_WORKBOARDLISTITEMATTACHMENTFILEPLUS = 48;

  private static final int LAYOUT_WORKBOARDLISTITEMATTACHMENTMEDIA = 49;

  /**
   * 50 is the highest index that the first switch in getDataBinder handles. The split into two
   * switches at this value is tied to the "localizedLayoutId > 50" test there, so moving a layout
   * across this boundary means moving its case label between the two switches as well.
   */
  private static final int LAYOUT_WORKBOARDLISTITEMATTACHMENTMEDIAPLUS = 50;

  /**
   * This is the first index handled by the second switch. Every constant used there must stay
   * above 50, because getDataBinder enters that switch only when localizedLayoutId > 50. A value
   * of 50 or less given to one of them would match no label in either switch, and getDataBinder
   * would return null for a layout it knows.
   */
  private static final int LAYOUT_WORKBOARDLISTITEMATTACHMENTVIEWFILE = 51;

  /**
   * Two constants with the same value inside one switch would not compile, because the case labels
   * would clash. A value shared between a first-switch constant and a second-switch constant would
   * compile, though, and the first switch would always claim it.
   */
  private static final int LAYOUT_WORKBOARDLISTITEMATTACHMENTVIEWIMAGEITEM = 52;

  private static final int LAYOUT_WORKBOARDLISTITEMBOARD = 53;

  private static final int LAYOUT_WORKBOARDLISTITEMBOTTOMSHEETMENU = 54;

  private static final int LAYOUT_WORKBOARDLISTITEMMEMBER = 55;

  private static final int LAYOUT_WORKBOARDLISTITEMSEARCH = 56;

  private static final int LAYOUT_WORKBOARDLISTITEMSYSTEMMESSAGE = 57;

  private static final int LAYOUT_WORKBOARDLISTITEMTHREADCOMMENT = 58;

  private static final int LAYOUT_WORKBOARDLISTITEMTHREADMAIN = 59;

  private static final int LAYOUT_WORKBOARDLISTITEMVOTE = 60;

  private static final int LAYOUT_WORKBOARDLISTITEMWALLMESSAGE = 61;

  private static final int LAYOUT_WORKBOARDMAINFRAGMENT = 62;

  private static final int LAYOUT_WORKBOARDMAINHEADER = 63;

  private static final int LAYOUT_WORKBOARDMEMBERLISTITEM = 64;

  /**
   * workboard_member_list_item_small follows workboard_member_list_item at 65 for the same prefix
   * rule as the attachment_file group. Its tag and binding class are distinct from those of index
   * 64.
   */
  private static final int LAYOUT_WORKBOARDMEMBERLISTITEMSMALL = 65;

  private static final int LAYOUT_WORKBOARDMESSAGELISTLAYOUT = 66;

  private static final int LAYOUT_WORKBOARDNOTIFICATIONACTIVITY = 67;

  private static final int LAYOUT_WORKBOARDNOTIFICATIONLISTFRAGMENT = 68;

  private static final int LAYOUT_WORKBOARDNOTIFICATIONLISTITEM = 69;

  private static final int LAYOUT_WORKBOARDORGANIZATIONITEMVIEW = 70;

  private static final int LAYOUT_WORKBOARDORGANIZATIONMEMBERLISTACTIVITY = 71;

  private static final int LAYOUT_WORKBOARDPASSLOCKBASEACTIVITY = 72;

  private static final int LAYOUT_WORKBOARDPICKEDMEMBERITEM = 73;

  private static final int LAYOUT_WORKBOARDSCHEDULEDTEXT = 74;

  private static final int LAYOUT_WORKBOARDSEARCHFILTERDIALOG = 75;

  private static final int LAYOUT_WORKBOARDSEARCHMEMBERLISTFRAGMENT = 76;

  private static final int LAYOUT_WORKBOARDSEARCHRESULTFILTERLAYOUT = 77;

  private static final int LAYOUT_WORKBOARDSECTIONLAYOUT = 78;

  private static final int LAYOUT_WORKBOARDSETTINGDIVIDER = 79;

  private static final int LAYOUT_WORKBOARDSETTINGGROUPITEM = 80;

  private static final int LAYOUT_WORKBOARDSETTINGSUBITEM = 81;

  private static final int LAYOUT_WORKBOARDSETTINGSUBTOGGLEITEM = 82;

  private static final int LAYOUT_WORKBOARDSIMPLEORGANIZATIONITEM = 83;

  private static final int LAYOUT_WORKBOARDTASKACTIVITY = 84;

  private static final int LAYOUT_WORKBOARDTEMPLATEBOTTOMSHEETDIALOG = 85;

  private static final int LAYOUT_WORKBOARDTHREADACTIVITY = 86;

  private static final int LAYOUT_WORKBOARDUSERSTATUSACTIVITY = 87;

  private static final int LAYOUT_WORKBOARDWALLMESSAGEGROUPTITLE = 88;

  private static final int LAYOUT_WORKBOARDWALLMESSAGEPROFILE = 89;

  private static final int LAYOUT_WORKBOARDWALLMESSAGEREACTACTIVITY = 90;

  private static final int LAYOUT_WORKBOARDWALLMESSAGEREACTFRAGMENT = 91;

  private static final int LAYOUT_WORKBOARDWALLMESSAGETASK = 92;

  private static final int LAYOUT_WORKBOARDWALLMESSAGETOOLS = 93;

  private static final int LAYOUT_WORKBOARDWRITEACTIVITY = 94;

  private static final int LAYOUT_WORKBOARDWRITEADDSCHEDULEDLAYOUT = 95;

  private static final int LAYOUT_WORKBOARDWRITEEDITLAYOUT = 96;

  private static final int LAYOUT_WORKBOARDWRITEEVENTCONTENTLAYOUT = 97;

  /**
   * The three poll layouts, content_bottom, content_header and content_layout, take 98, 99 and 100
   * because b, h and l sort in that order. All three sit in the second switch.
   */
  private static final int LAYOUT_WORKBOARDWRITEPOLLCONTENTBOTTOM = 98;

  private static final int LAYOUT_WORKBOARDWRITEPOLLCONTENTHEADER = 99;

  private static final int LAYOUT_WORKBOARDWRITEPOLLCONTENTLAYOUT = 100;

  /**
   * This is the last index, and it matches the initial capacities of 101 given to layoutIds and
   * InnerLayoutIdLookup.sKeys. Those capacities are sizing hints only, so a 102nd layout would
   * still be stored correctly if it were added to every table.
   */
  private static final int LAYOUT_WORKBOARDWRITETASKCONTENTLAYOUT = 101;

  /**
   * Maps each layoutId value to its local index. It is filled once by the static block below when
   * the class loads. SparseIntArray keeps its keys sorted and finds them by binary search, so the
   * order of the put calls does not affect lookups, and a repeated key would overwrite the earlier
   * index.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(101);

  static {
    // Each put pairs a layout with the constant of the same name. A layout left out here gets 0
    // from layoutIds.get, and getDataBinder then treats it as unknown and returns null, even if a
    // case label for it exists.
    layoutIds.put(R.layout.workboard_activity_board_list, LAYOUT_WORKBOARDACTIVITYBOARDLIST);
    layoutIds.put(R.layout.workboard_activity_create_board, LAYOUT_WORKBOARDACTIVITYCREATEBOARD);
    layoutIds.put(R.layout.workboard_activity_joinable_group, LAYOUT_WORKBOARDACTIVITYJOINABLEGROUP);
    layoutIds.put(R.layout.workboard_activity_list, LAYOUT_WORKBOARDACTIVITYLIST);
    layoutIds.put(R.layout.workboard_activity_main_content, LAYOUT_WORKBOARDACTIVITYMAINCONTENT);
    layoutIds.put(R.layout.workboard_activity_member_list, LAYOUT_WORKBOARDACTIVITYMEMBERLIST);
    layoutIds.put(R.layout.workboard_activity_navigation, LAYOUT_WORKBOARDACTIVITYNAVIGATION);
    layoutIds.put(R.layout.workboard_attachment_container, LAYOUT_WORKBOARDATTACHMENTCONTAINER);
    layoutIds.put(R.layout.workboard_attachment_file, LAYOUT_WORKBOARDATTACHMENTFILE);
    layoutIds.put(R.layout.workboard_attachment_file_fragment, LAYOUT_WORKBOARDATTACHMENTFILEFRAGMENT);
    layoutIds.put(R.layout.workboard_attachment_file_layout, LAYOUT_WORKBOARDATTACHMENTFILELAYOUT);
    layoutIds.put(R.layout.workboard_attachment_image, LAYOUT_WORKBOARDATTACHMENTIMAGE);
    layoutIds.put(R.layout.workboard_attachment_item, LAYOUT_WORKBOARDATTACHMENTITEM);
    layoutIds.put(R.layout.workboard_attachment_media_fragment, LAYOUT_WORKBOARDATTACHMENTMEDIAFRAGMENT);
    layoutIds.put(R.layout.workboard_attachment_media_layout, LAYOUT_WORKBOARDATTACHMENTMEDIALAYOUT);
    layoutIds.put(R.layout.workboard_attendee_item_view, LAYOUT_WORKBOARDATTENDEEITEMVIEW);
    layoutIds.put(R.layout.workboard_badge_tab_view, LAYOUT_WORKBOARDBADGETABVIEW);
    layoutIds.put(R.layout.workboard_board_activate_dialog, LAYOUT_WORKBOARDBOARDACTIVATEDIALOG);
    layoutIds.put(R.layout.workboard_board_activity, LAYOUT_WORKBOARDBOARDACTIVITY);
    layoutIds.put(R.layout.workboard_board_details_activity, LAYOUT_WORKBOARDBOARDDETAILSACTIVITY);
    layoutIds.put(R.layout.workboard_board_header, LAYOUT_WORKBOARDBOARDHEADER);
    layoutIds.put(R.layout.workboard_board_invite_dialog, LAYOUT_WORKBOARDBOARDINVITEDIALOG);
    layoutIds.put(R.layout.workboard_board_manage_activity, LAYOUT_WORKBOARDBOARDMANAGEACTIVITY);
    layoutIds.put(R.layout.workboard_bottom_sheet_menu, LAYOUT_WORKBOARDBOTTOMSHEETMENU);
    layoutIds.put(R.layout.workboard_category_list_item, LAYOUT_WORKBOARDCATEGORYLISTITEM);
    layoutIds.put(R.layout.workboard_category_title_layout, LAYOUT_WORKBOARDCATEGORYTITLELAYOUT);
    layoutIds.put(R.layout.workboard_content_event, LAYOUT_WORKBOARDCONTENTEVENT);
    layoutIds.put(R.layout.workboard_content_vote, LAYOUT_WORKBOARDCONTENTVOTE);
    layoutIds.put(R.layout.workboard_custom_dialog_button, LAYOUT_WORKBOARDCUSTOMDIALOGBUTTON);
    layoutIds.put(R.layout.workboard_custom_radio_dialog, LAYOUT_WORKBOARDCUSTOMRADIODIALOG);
    layoutIds.put(R.layout.workboard_dialog_for_attach, LAYOUT_WORKBOARDDIALOGFORATTACH);
    layoutIds.put(R.layout.workboard_edit_history_activity, LAYOUT_WORKBOARDEDITHISTORYACTIVITY);
    layoutIds.put(R.layout.workboard_empty_list_view, LAYOUT_WORKBOARDEMPTYLISTVIEW);
    layoutIds.put(R.layout.workboard_empty_view, LAYOUT_WORKBOARDEMPTYVIEW);
    layoutIds.put(R.layout.workboard_error_list_view, LAYOUT_WORKBOARDERRORLISTVIEW);
    layoutIds.put(R.layout.workboard_event_list_item, LAYOUT_WORKBOARDEVENTLISTITEM);
    layoutIds.put(R.layout.workboard_grid_thumbnail_item, LAYOUT_WORKBOARDGRIDTHUMBNAILITEM);
    layoutIds.put(R.layout.workboard_group_event_activity, LAYOUT_WORKBOARDGROUPEVENTACTIVITY);
    layoutIds.put(R.layout.workboard_group_horizontal_item, LAYOUT_WORKBOARDGROUPHORIZONTALITEM);
    layoutIds.put(R.layout.workboard_group_images_activity, LAYOUT_WORKBOARDGROUPIMAGESACTIVITY);
    layoutIds.put(R.layout.workboard_group_item_view, LAYOUT_WORKBOARDGROUPITEMVIEW);
    layoutIds.put(R.layout.workboard_group_picker_radio_item, LAYOUT_WORKBOARDGROUPPICKERRADIOITEM);
    layoutIds.put(R.layout.workboard_image_preview_activity, LAYOUT_WORKBOARDIMAGEPREVIEWACTIVITY);
    layoutIds.put(R.layout.workboard_invitation_list_fragment, LAYOUT_WORKBOARDINVITATIONLISTFRAGMENT);
    layoutIds.put(R.layout.workboard_invitation_list_item, LAYOUT_WORKBOARDINVITATIONLISTITEM);
    layoutIds.put(R.layout.workboard_invite_activity, LAYOUT_WORKBOARDINVITEACTIVITY);
    layoutIds.put(R.layout.workboard_list_item_attachment_file, LAYOUT_WORKBOARDLISTITEMATTACHMENTFILE);
    layoutIds.put(R.layout.workboard_list_item_attachment_file_plus, LAYOUT_WORKBOARDLISTITEMATTACHMENTFILEPLUS);
    layoutIds.put(R.layout.workboard_list_item_attachment_media, LAYOUT_WORKBOARDLISTITEMATTACHMENTMEDIA);
    layoutIds.put(R.layout.workboard_list_item_attachment_media_plus, LAYOUT_WORKBOARDLISTITEMATTACHMENTMEDIAPLUS);
    layoutIds.put(R.layout.workboard_list_item_attachment_view_file, LAYOUT_WORKBOARDLISTITEMATTACHMENTVIEWFILE);
    layoutIds.put(R.layout.workboard_list_item_attachment_view_image_item, LAYOUT_WORKBOARDLISTITEMATTACHMENTVIEWIMAGEITEM);
    layoutIds.put(R.layout.workboard_list_item_board, LAYOUT_WORKBOARDLISTITEMBOARD);
    layoutIds.put(R.layout.workboard_list_item_bottom_sheet_menu, LAYOUT_WORKBOARDLISTITEMBOTTOMSHEETMENU);
    layoutIds.put(R.layout.workboard_list_item_member, LAYOUT_WORKBOARDLISTITEMMEMBER);
    layoutIds.put(R.layout.workboard_list_item_search, LAYOUT_WORKBOARDLISTITEMSEARCH);
    layoutIds.put(R.layout.workboard_list_item_system_message, LAYOUT_WORKBOARDLISTITEMSYSTEMMESSAGE);
    layoutIds.put(R.layout.workboard_list_item_thread_comment, LAYOUT_WORKBOARDLISTITEMTHREADCOMMENT);
    layoutIds.put(R.layout.workboard_list_item_thread_main, LAYOUT_WORKBOARDLISTITEMTHREADMAIN);
    layoutIds.put(R.layout.workboard_list_item_vote, LAYOUT_WORKBOARDLISTITEMVOTE);
    layoutIds.put(R.layout.workboard_list_item_wallmessage, LAYOUT_WORKBOARDLISTITEMWALLMESSAGE);
    layoutIds.put(R.layout.workboard_main_fragment, LAYOUT_WORKBOARDMAINFRAGMENT);
    layoutIds.put(R.layout.workboard_main_header, LAYOUT_WORKBOARDMAINHEADER);
    layoutIds.put(R.layout.workboard_member_list_item, LAYOUT_WORKBOARDMEMBERLISTITEM);
    layoutIds.put(R.layout.workboard_member_list_item_small, LAYOUT_WORKBOARDMEMBERLISTITEMSMALL);
    layoutIds.put(R.layout.workboard_message_list_layout, LAYOUT_WORKBOARDMESSAGELISTLAYOUT);
    layoutIds.put(R.layout.workboard_notification_activity, LAYOUT_WORKBOARDNOTIFICATIONACTIVITY);
    layoutIds.put(R.layout.workboard_notification_list_fragment, LAYOUT_WORKBOARDNOTIFICATIONLISTFRAGMENT);
    layoutIds.put(R.layout.workboard_notification_list_item, LAYOUT_WORKBOARDNOTIFICATIONLISTITEM);
    layoutIds.put(R.layout.workboard_organization_item_view, LAYOUT_WORKBOARDORGANIZATIONITEMVIEW);
    layoutIds.put(R.layout.workboard_organization_member_list_activity, LAYOUT_WORKBOARDORGANIZATIONMEMBERLISTACTIVITY);
    layoutIds.put(R.layout.workboard_passlock_base_activity, LAYOUT_WORKBOARDPASSLOCKBASEACTIVITY);
    layoutIds.put(R.layout.workboard_picked_member_item, LAYOUT_WORKBOARDPICKEDMEMBERITEM);
    layoutIds.put(R.layout.workboard_scheduled_text, LAYOUT_WORKBOARDSCHEDULEDTEXT);
    layoutIds.put(R.layout.workboard_search_filter_dialog, LAYOUT_WORKBOARDSEARCHFILTERDIALOG);
    layoutIds.put(R.layout.workboard_search_member_list_fragment, LAYOUT_WORKBOARDSEARCHMEMBERLISTFRAGMENT);
    layoutIds.put(R.layout.workboard_search_result_filter_layout, LAYOUT_WORKBOARDSEARCHRESULTFILTERLAYOUT);
    layoutIds.put(R.layout.workboard_section_layout, LAYOUT_WORKBOARDSECTIONLAYOUT);
    layoutIds.put(R.layout.workboard_setting_divider, LAYOUT_WORKBOARDSETTINGDIVIDER);
    layoutIds.put(R.layout.workboard_setting_group_item, LAYOUT_WORKBOARDSETTINGGROUPITEM);
    layoutIds.put(R.layout.workboard_setting_sub_item, LAYOUT_WORKBOARDSETTINGSUBITEM);
    layoutIds.put(R.layout.workboard_setting_sub_toggle_item, LAYOUT_WORKBOARDSETTINGSUBTOGGLEITEM);
    layoutIds.put(R.layout.workboard_simple_organization_item, LAYOUT_WORKBOARDSIMPLEORGANIZATIONITEM);
    layoutIds.put(R.layout.workboard_task_activity, LAYOUT_WORKBOARDTASKACTIVITY);
    layoutIds.put(R.layout.workboard_template_bottom_sheet_dialog, LAYOUT_WORKBOARDTEMPLATEBOTTOMSHEETDIALOG);
    layoutIds.put(R.layout.workboard_thread_activity, LAYOUT_WORKBOARDTHREADACTIVITY);
    layoutIds.put(R.layout.workboard_user_status_activity, LAYOUT_WORKBOARDUSERSTATUSACTIVITY);
    layoutIds.put(R.layout.workboard_wallmessage_group_title, LAYOUT_WORKBOARDWALLMESSAGEGROUPTITLE);
    layoutIds.put(R.layout.workboard_wallmessage_profile, LAYOUT_WORKBOARDWALLMESSAGEPROFILE);
    layoutIds.put(R.layout.workboard_wallmessage_react_activity, LAYOUT_WORKBOARDWALLMESSAGEREACTACTIVITY);
    layoutIds.put(R.layout.workboard_wallmessage_react_fragment, LAYOUT_WORKBOARDWALLMESSAGEREACTFRAGMENT);
    layoutIds.put(R.layout.workboard_wallmessage_task, LAYOUT_WORKBOARDWALLMESSAGETASK);
    layoutIds.put(R.layout.workboard_wallmessage_tools, LAYOUT_WORKBOARDWALLMESSAGETOOLS);
    layoutIds.put(R.layout.workboard_write_activity, LAYOUT_WORKBOARDWRITEACTIVITY);
    layoutIds.put(R.layout.workboard_write_add_scheduled_layout, LAYOUT_WORKBOARDWRITEADDSCHEDULEDLAYOUT);
    layoutIds.put(R.layout.workboard_write_edit_layout, LAYOUT_WORKBOARDWRITEEDITLAYOUT);
    layoutIds.put(R.layout.workboard_write_event_content_layout, LAYOUT_WORKBOARDWRITEEVENTCONTENTLAYOUT);
    layoutIds.put(R.layout.workboard_write_poll_content_bottom, LAYOUT_WORKBOARDWRITEPOLLCONTENTBOTTOM);
    layoutIds.put(R.layout.workboard_write_poll_content_header, LAYOUT_WORKBOARDWRITEPOLLCONTENTHEADER);
    layoutIds.put(R.layout.workboard_write_poll_content_layout, LAYOUT_WORKBOARDWRITEPOLLCONTENTLAYOUT);
    // Exactly 101 puts are made, one per constant, so every index from 1 to 101 can come out of
    // layoutIds.get and 0 comes out only for unknown layoutIds.
    layoutIds.put(R.layout.workboard_write_task_content_layout, LAYOUT_WORKBOARDWRITETASKCONTENTLAYOUT);
  }

  /**
   * Builds the binding for a single root view. It maps layoutId through layoutIds, checks the
   * view's tag against the one expected string for that layout, and calls the matching
   * constructor. It returns null only when layoutId is absent from layoutIds. A known layout with
   * a null tag raises RuntimeException, and a known layout with any other tag raises
   * IllegalArgumentException, so a non-null result always means the tag matched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: the layoutId of workboard_activity_list gives localizedLayoutId 4, and the
    // layoutId of workboard_write_task_content_layout gives 101. Any value never put into
    // layoutIds gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Any value from 1 to 101 enters this block, but only 1 to 50 have case labels in the switch
    // below. That switch has no default, so values from 51 to 101 leave it without returning and
    // go on to the second block.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a null tag fails for every known layout before any
      // layout-specific message can be built. A view passed for an unknown layoutId is never
      // examined at all.
      final Object tag = view.getTag();
      if(tag == null) {
        // Both this RuntimeException and the per-case IllegalArgumentException are unchecked.
        // getDataBinder therefore declares no exceptions, and a caller that does not catch them
        // sees the failure come out of the binding call.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one literal and then either returns a new binding or
      // throws. None of the cases from 1 to 50 can fall through into a later case.
      switch(localizedLayoutId) {
        case  LAYOUT_WORKBOARDACTIVITYBOARDLIST: {
          // Calling equals on the literal rather than on tag means a tag of a non-String type
          // simply compares unequal instead of failing in some other way. The comparison is exact,
          // so any difference in case, prefix or suffix fails it.
          if ("layout/workboard_activity_board_list_0".equals(tag)) {
            // Each constructor receives component and view unchanged. The mapper keeps no
            // reference to either, so the binding's lifetime is tied only to the caller that holds
            // it.
            return new WorkboardActivityBoardListBinding(component, view);
          }
          // Reached when the view has a tag but not the one for this layout, for example a view
          // tagged "layout/workboard_activity_list_0" passed with the layoutId of
          // workboard_activity_board_list. The message adds the received tag so the mismatch can
          // be seen from the exception alone.
          throw new IllegalArgumentException("The tag for workboard_activity_board_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDACTIVITYCREATEBOARD: {
          if ("layout/workboard_activity_create_board_0".equals(tag)) {
            return new WorkboardActivityCreateBoardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_activity_create_board is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDACTIVITYJOINABLEGROUP: {
          if ("layout/workboard_activity_joinable_group_0".equals(tag)) {
            return new WorkboardActivityJoinableGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_activity_joinable_group is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDACTIVITYLIST: {
          if ("layout/workboard_activity_list_0".equals(tag)) {
            return new WorkboardActivityListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_activity_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDACTIVITYMAINCONTENT: {
          if ("layout/workboard_activity_main_content_0".equals(tag)) {
            return new WorkboardActivityMainContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_activity_main_content is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDACTIVITYMEMBERLIST: {
          if ("layout/workboard_activity_member_list_0".equals(tag)) {
            return new WorkboardActivityMemberListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_activity_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDACTIVITYNAVIGATION: {
          if ("layout/workboard_activity_navigation_0".equals(tag)) {
            return new WorkboardActivityNavigationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_activity_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDATTACHMENTCONTAINER: {
          if ("layout/workboard_attachment_container_0".equals(tag)) {
            return new WorkboardAttachmentContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attachment_container is invalid. Received: " + tag);
        }
        // Here a view tagged "layout/workboard_attachment_file_layout_0" but passed with the
        // layoutId of workboard_attachment_file throws. The literal for this case is a prefix of
        // that tag, but equals needs the whole string to match, so a shared prefix never admits a
        // neighbouring layout.
        case  LAYOUT_WORKBOARDATTACHMENTFILE: {
          if ("layout/workboard_attachment_file_0".equals(tag)) {
            return new WorkboardAttachmentFileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attachment_file is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDATTACHMENTFILEFRAGMENT: {
          if ("layout/workboard_attachment_file_fragment_0".equals(tag)) {
            return new WorkboardAttachmentFileFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attachment_file_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDATTACHMENTFILELAYOUT: {
          if ("layout/workboard_attachment_file_layout_0".equals(tag)) {
            return new WorkboardAttachmentFileLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attachment_file_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDATTACHMENTIMAGE: {
          if ("layout/workboard_attachment_image_0".equals(tag)) {
            return new WorkboardAttachmentImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attachment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDATTACHMENTITEM: {
          if ("layout/workboard_attachment_item_0".equals(tag)) {
            return new WorkboardAttachmentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attachment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDATTACHMENTMEDIAFRAGMENT: {
          if ("layout/workboard_attachment_media_fragment_0".equals(tag)) {
            return new WorkboardAttachmentMediaFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attachment_media_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDATTACHMENTMEDIALAYOUT: {
          if ("layout/workboard_attachment_media_layout_0".equals(tag)) {
            return new WorkboardAttachmentMediaLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attachment_media_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDATTENDEEITEMVIEW: {
          if ("layout/workboard_attendee_item_view_0".equals(tag)) {
            return new WorkboardAttendeeItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_attendee_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDBADGETABVIEW: {
          if ("layout/workboard_badge_tab_view_0".equals(tag)) {
            return new WorkboardBadgeTabViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_badge_tab_view is invalid. Received: " + tag);
        }
        // workboard_board_activate_dialog at 18 and workboard_board_activity at 19 differ only
        // after "board_activ". Each still has its own literal, so neither can be built from the
        // other's view.
        case  LAYOUT_WORKBOARDBOARDACTIVATEDIALOG: {
          if ("layout/workboard_board_activate_dialog_0".equals(tag)) {
            return new WorkboardBoardActivateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_board_activate_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDBOARDACTIVITY: {
          if ("layout/workboard_board_activity_0".equals(tag)) {
            return new WorkboardBoardActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_board_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDBOARDDETAILSACTIVITY: {
          if ("layout/workboard_board_details_activity_0".equals(tag)) {
            return new WorkboardBoardDetailsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_board_details_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDBOARDHEADER: {
          if ("layout/workboard_board_header_0".equals(tag)) {
            return new WorkboardBoardHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_board_header is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDBOARDINVITEDIALOG: {
          if ("layout/workboard_board_invite_dialog_0".equals(tag)) {
            return new WorkboardBoardInviteDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_board_invite_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDBOARDMANAGEACTIVITY: {
          if ("layout/workboard_board_manage_activity_0".equals(tag)) {
            return new WorkboardBoardManageActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_board_manage_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDBOTTOMSHEETMENU: {
          if ("layout/workboard_bottom_sheet_menu_0".equals(tag)) {
            return new WorkboardBottomSheetMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_bottom_sheet_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDCATEGORYLISTITEM: {
          if ("layout/workboard_category_list_item_0".equals(tag)) {
            return new WorkboardCategoryListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_category_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDCATEGORYTITLELAYOUT: {
          if ("layout/workboard_category_title_layout_0".equals(tag)) {
            return new WorkboardCategoryTitleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_category_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDCONTENTEVENT: {
          if ("layout/workboard_content_event_0".equals(tag)) {
            return new WorkboardContentEventBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_content_event is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDCONTENTVOTE: {
          if ("layout/workboard_content_vote_0".equals(tag)) {
            return new WorkboardContentVoteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_content_vote is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDCUSTOMDIALOGBUTTON: {
          if ("layout/workboard_custom_dialog_button_0".equals(tag)) {
            return new WorkboardCustomDialogButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_custom_dialog_button is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDCUSTOMRADIODIALOG: {
          if ("layout/workboard_custom_radio_dialog_0".equals(tag)) {
            return new WorkboardCustomRadioDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_custom_radio_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDDIALOGFORATTACH: {
          if ("layout/workboard_dialog_for_attach_0".equals(tag)) {
            return new WorkboardDialogForAttachBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_dialog_for_attach is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDEDITHISTORYACTIVITY: {
          if ("layout/workboard_edit_history_activity_0".equals(tag)) {
            return new WorkboardEditHistoryActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_edit_history_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDEMPTYLISTVIEW: {
          if ("layout/workboard_empty_list_view_0".equals(tag)) {
            return new WorkboardEmptyListViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_empty_list_view is invalid. Received: " + tag);
        }
        // The binding type is fixed by layoutId, and the tag only confirms it. A view can
        // therefore never be bound to a class other than the one its layoutId selects: passing the
        // empty_list_view layoutId with an empty_view view throws rather than returning the other
        // binding.
        case  LAYOUT_WORKBOARDEMPTYVIEW: {
          if ("layout/workboard_empty_view_0".equals(tag)) {
            return new WorkboardEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDERRORLISTVIEW: {
          if ("layout/workboard_error_list_view_0".equals(tag)) {
            return new WorkboardErrorListViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_error_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDEVENTLISTITEM: {
          if ("layout/workboard_event_list_item_0".equals(tag)) {
            return new WorkboardEventListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_event_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDGRIDTHUMBNAILITEM: {
          if ("layout/workboard_grid_thumbnail_item_0".equals(tag)) {
            return new WorkboardGridThumbnailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_grid_thumbnail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDGROUPEVENTACTIVITY: {
          if ("layout/workboard_group_event_activity_0".equals(tag)) {
            return new WorkboardGroupEventActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_group_event_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDGROUPHORIZONTALITEM: {
          if ("layout/workboard_group_horizontal_item_0".equals(tag)) {
            return new WorkboardGroupHorizontalItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_group_horizontal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDGROUPIMAGESACTIVITY: {
          if ("layout/workboard_group_images_activity_0".equals(tag)) {
            return new WorkboardGroupImagesActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_group_images_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDGROUPITEMVIEW: {
          if ("layout/workboard_group_item_view_0".equals(tag)) {
            return new WorkboardGroupItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_group_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDGROUPPICKERRADIOITEM: {
          if ("layout/workboard_group_picker_radio_item_0".equals(tag)) {
            return new WorkboardGroupPickerRadioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_group_picker_radio_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDIMAGEPREVIEWACTIVITY: {
          if ("layout/workboard_image_preview_activity_0".equals(tag)) {
            return new WorkboardImagePreviewActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_image_preview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDINVITATIONLISTFRAGMENT: {
          if ("layout/workboard_invitation_list_fragment_0".equals(tag)) {
            return new WorkboardInvitationListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_invitation_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDINVITATIONLISTITEM: {
          if ("layout/workboard_invitation_list_item_0".equals(tag)) {
            return new WorkboardInvitationListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_invitation_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDINVITEACTIVITY: {
          if ("layout/workboard_invite_activity_0".equals(tag)) {
            return new WorkboardInviteActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_invite_activity is invalid. Received: " + tag);
        }
        // The four attachment list-item layouts, file, file_plus, media and media_plus, close the
        // first switch as indices 47 to 50. Each "plus" variant has its own tag literal and
        // binding class.
        case  LAYOUT_WORKBOARDLISTITEMATTACHMENTFILE: {
          if ("layout/workboard_list_item_attachment_file_0".equals(tag)) {
            return new WorkboardListItemAttachmentFileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_attachment_file is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMATTACHMENTFILEPLUS: {
          if ("layout/workboard_list_item_attachment_file_plus_0".equals(tag)) {
            return new WorkboardListItemAttachmentFilePlusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_attachment_file_plus is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMATTACHMENTMEDIA: {
          if ("layout/workboard_list_item_attachment_media_0".equals(tag)) {
            return new WorkboardListItemAttachmentMediaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_attachment_media is invalid. Received: " + tag);
        }
        // Index 50 is the last label in the first switch. A value of 51 or more skips every case
        // above, and the next statement it reaches is the "localizedLayoutId > 50" test.
        case  LAYOUT_WORKBOARDLISTITEMATTACHMENTMEDIAPLUS: {
          if ("layout/workboard_list_item_attachment_media_plus_0".equals(tag)) {
            return new WorkboardListItemAttachmentMediaPlusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_attachment_media_plus is invalid. Received: " + tag);
        }
      }
    }
    // Values from 51 to 101 reach this test after passing through the first block without a match,
    // while 0 fails it and goes straight to the final return. Worked example: the layoutId of
    // workboard_task_activity maps to 84, enters the first block, finds no label from 1 to 50, and
    // then matches case 84 in the switch below.
    if(localizedLayoutId > 50) {
      // For indices above 50 the same view's tag has already been read and found non-null in the
      // first block. The null test here therefore repeats one that has already passed for the same
      // call.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 51 cases from 51 to 101 returns or throws. An index that layoutIds can produce
      // therefore cannot leave this switch without a result or an exception.
      switch(localizedLayoutId) {
        // workboard_list_item_attachment_view_file at 51 and
        // workboard_list_item_attachment_view_image_item at 52 share the prefix up to "view_".
        // They are told apart only by their full tag literals.
        case  LAYOUT_WORKBOARDLISTITEMATTACHMENTVIEWFILE: {
          if ("layout/workboard_list_item_attachment_view_file_0".equals(tag)) {
            return new WorkboardListItemAttachmentViewFileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_attachment_view_file is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMATTACHMENTVIEWIMAGEITEM: {
          if ("layout/workboard_list_item_attachment_view_image_item_0".equals(tag)) {
            return new WorkboardListItemAttachmentViewImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_attachment_view_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMBOARD: {
          if ("layout/workboard_list_item_board_0".equals(tag)) {
            return new WorkboardListItemBoardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_board is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMBOTTOMSHEETMENU: {
          if ("layout/workboard_list_item_bottom_sheet_menu_0".equals(tag)) {
            return new WorkboardListItemBottomSheetMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_bottom_sheet_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMMEMBER: {
          if ("layout/workboard_list_item_member_0".equals(tag)) {
            return new WorkboardListItemMemberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_member is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMSEARCH: {
          if ("layout/workboard_list_item_search_0".equals(tag)) {
            return new WorkboardListItemSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMSYSTEMMESSAGE: {
          if ("layout/workboard_list_item_system_message_0".equals(tag)) {
            return new WorkboardListItemSystemMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_system_message is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMTHREADCOMMENT: {
          if ("layout/workboard_list_item_thread_comment_0".equals(tag)) {
            return new WorkboardListItemThreadCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_thread_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMTHREADMAIN: {
          if ("layout/workboard_list_item_thread_main_0".equals(tag)) {
            return new WorkboardListItemThreadMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_thread_main is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMVOTE: {
          if ("layout/workboard_list_item_vote_0".equals(tag)) {
            return new WorkboardListItemVoteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_vote is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDLISTITEMWALLMESSAGE: {
          if ("layout/workboard_list_item_wallmessage_0".equals(tag)) {
            return new WorkboardListItemWallmessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_list_item_wallmessage is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDMAINFRAGMENT: {
          if ("layout/workboard_main_fragment_0".equals(tag)) {
            return new WorkboardMainFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDMAINHEADER: {
          if ("layout/workboard_main_header_0".equals(tag)) {
            return new WorkboardMainHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_main_header is invalid. Received: " + tag);
        }
        // Case 64 accepts only "layout/workboard_member_list_item_0". A view from
        // workboard_member_list_item_small carries a tag ending in "small_0", so it fails this
        // check and must be passed with its own layoutId to reach case 65.
        case  LAYOUT_WORKBOARDMEMBERLISTITEM: {
          if ("layout/workboard_member_list_item_0".equals(tag)) {
            return new WorkboardMemberListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_member_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDMEMBERLISTITEMSMALL: {
          if ("layout/workboard_member_list_item_small_0".equals(tag)) {
            return new WorkboardMemberListItemSmallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_member_list_item_small is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDMESSAGELISTLAYOUT: {
          if ("layout/workboard_message_list_layout_0".equals(tag)) {
            return new WorkboardMessageListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_message_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDNOTIFICATIONACTIVITY: {
          if ("layout/workboard_notification_activity_0".equals(tag)) {
            return new WorkboardNotificationActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_notification_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDNOTIFICATIONLISTFRAGMENT: {
          if ("layout/workboard_notification_list_fragment_0".equals(tag)) {
            return new WorkboardNotificationListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_notification_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDNOTIFICATIONLISTITEM: {
          if ("layout/workboard_notification_list_item_0".equals(tag)) {
            return new WorkboardNotificationListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_notification_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDORGANIZATIONITEMVIEW: {
          if ("layout/workboard_organization_item_view_0".equals(tag)) {
            return new WorkboardOrganizationItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_organization_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDORGANIZATIONMEMBERLISTACTIVITY: {
          if ("layout/workboard_organization_member_list_activity_0".equals(tag)) {
            return new WorkboardOrganizationMemberListActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_organization_member_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDPASSLOCKBASEACTIVITY: {
          if ("layout/workboard_passlock_base_activity_0".equals(tag)) {
            return new WorkboardPasslockBaseActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_passlock_base_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDPICKEDMEMBERITEM: {
          if ("layout/workboard_picked_member_item_0".equals(tag)) {
            return new WorkboardPickedMemberItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_picked_member_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSCHEDULEDTEXT: {
          if ("layout/workboard_scheduled_text_0".equals(tag)) {
            return new WorkboardScheduledTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_scheduled_text is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSEARCHFILTERDIALOG: {
          if ("layout/workboard_search_filter_dialog_0".equals(tag)) {
            return new WorkboardSearchFilterDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_search_filter_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSEARCHMEMBERLISTFRAGMENT: {
          if ("layout/workboard_search_member_list_fragment_0".equals(tag)) {
            return new WorkboardSearchMemberListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_search_member_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSEARCHRESULTFILTERLAYOUT: {
          if ("layout/workboard_search_result_filter_layout_0".equals(tag)) {
            return new WorkboardSearchResultFilterLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_search_result_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSECTIONLAYOUT: {
          if ("layout/workboard_section_layout_0".equals(tag)) {
            return new WorkboardSectionLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_section_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSETTINGDIVIDER: {
          if ("layout/workboard_setting_divider_0".equals(tag)) {
            return new WorkboardSettingDividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_setting_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSETTINGGROUPITEM: {
          if ("layout/workboard_setting_group_item_0".equals(tag)) {
            return new WorkboardSettingGroupItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_setting_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSETTINGSUBITEM: {
          if ("layout/workboard_setting_sub_item_0".equals(tag)) {
            return new WorkboardSettingSubItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_setting_sub_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSETTINGSUBTOGGLEITEM: {
          if ("layout/workboard_setting_sub_toggle_item_0".equals(tag)) {
            return new WorkboardSettingSubToggleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_setting_sub_toggle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDSIMPLEORGANIZATIONITEM: {
          if ("layout/workboard_simple_organization_item_0".equals(tag)) {
            return new WorkboardSimpleOrganizationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_simple_organization_item is invalid. Received: " + tag);
        }
        // This is the case reached in the workboard_task_activity example traced at the "> 50"
        // test, and it is where that trace ends with a new WorkboardTaskActivityBinding.
        case  LAYOUT_WORKBOARDTASKACTIVITY: {
          if ("layout/workboard_task_activity_0".equals(tag)) {
            return new WorkboardTaskActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_task_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDTEMPLATEBOTTOMSHEETDIALOG: {
          if ("layout/workboard_template_bottom_sheet_dialog_0".equals(tag)) {
            return new WorkboardTemplateBottomSheetDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_template_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDTHREADACTIVITY: {
          if ("layout/workboard_thread_activity_0".equals(tag)) {
            return new WorkboardThreadActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_thread_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDUSERSTATUSACTIVITY: {
          if ("layout/workboard_user_status_activity_0".equals(tag)) {
            return new WorkboardUserStatusActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_user_status_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWALLMESSAGEGROUPTITLE: {
          if ("layout/workboard_wallmessage_group_title_0".equals(tag)) {
            return new WorkboardWallmessageGroupTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_wallmessage_group_title is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWALLMESSAGEPROFILE: {
          if ("layout/workboard_wallmessage_profile_0".equals(tag)) {
            return new WorkboardWallmessageProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_wallmessage_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWALLMESSAGEREACTACTIVITY: {
          if ("layout/workboard_wallmessage_react_activity_0".equals(tag)) {
            return new WorkboardWallmessageReactActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_wallmessage_react_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWALLMESSAGEREACTFRAGMENT: {
          if ("layout/workboard_wallmessage_react_fragment_0".equals(tag)) {
            return new WorkboardWallmessageReactFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_wallmessage_react_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWALLMESSAGETASK: {
          if ("layout/workboard_wallmessage_task_0".equals(tag)) {
            return new WorkboardWallmessageTaskBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_wallmessage_task is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWALLMESSAGETOOLS: {
          if ("layout/workboard_wallmessage_tools_0".equals(tag)) {
            return new WorkboardWallmessageToolsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_wallmessage_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWRITEACTIVITY: {
          if ("layout/workboard_write_activity_0".equals(tag)) {
            return new WorkboardWriteActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_write_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWRITEADDSCHEDULEDLAYOUT: {
          if ("layout/workboard_write_add_scheduled_layout_0".equals(tag)) {
            return new WorkboardWriteAddScheduledLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_write_add_scheduled_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWRITEEDITLAYOUT: {
          if ("layout/workboard_write_edit_layout_0".equals(tag)) {
            return new WorkboardWriteEditLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_write_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWRITEEVENTCONTENTLAYOUT: {
          if ("layout/workboard_write_event_content_layout_0".equals(tag)) {
            return new WorkboardWriteEventContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_write_event_content_layout is invalid. Received: " + tag);
        }
        // The three poll layouts each need their own view and tag. A view inflated from
        // workboard_write_poll_content_layout, for instance, is accepted only under index 100,
        // never under 98 or 99.
        case  LAYOUT_WORKBOARDWRITEPOLLCONTENTBOTTOM: {
          if ("layout/workboard_write_poll_content_bottom_0".equals(tag)) {
            return new WorkboardWritePollContentBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_write_poll_content_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWRITEPOLLCONTENTHEADER: {
          if ("layout/workboard_write_poll_content_header_0".equals(tag)) {
            return new WorkboardWritePollContentHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_write_poll_content_header is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKBOARDWRITEPOLLCONTENTLAYOUT: {
          if ("layout/workboard_write_poll_content_layout_0".equals(tag)) {
            return new WorkboardWritePollContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_write_poll_content_layout is invalid. Received: " + tag);
        }
        // Index 101 is the last label. Together with the first switch it gives exactly one case to
        // every index that layoutIds can return.
        case  LAYOUT_WORKBOARDWRITETASKCONTENTLAYOUT: {
          if ("layout/workboard_write_task_content_layout_0".equals(tag)) {
            return new WorkboardWriteTaskContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for workboard_write_task_content_layout is invalid. Received: " + tag);
        }
      }
    }
    // Only localizedLayoutId 0, meaning a layoutId absent from layoutIds, reaches this line.
    // Returning null instead of throwing lets a caller that holds other mappers, such as the one
    // returned by collectDependencies, try them next.
    return null;
  }

  /**
   * This variant handles a layout given as several root views. Every path returns null: a null or
   * empty array returns at once, an unknown layoutId skips the tag check, and a known one returns
   * after the check. Its only other effect is a RuntimeException when views[0] has no tag for a
   * known layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The check runs before any indexing, so views[0] is never read from an empty array, which
    // would throw ArrayIndexOutOfBoundsException. A null array is caught by the same test before
    // length is read.
    if(views == null || views.length == 0) {
        return null;
    }
    // This is the same lookup as in the single-view variant, and 0 again means the layout is not
    // one of the 101 mapped here.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is consulted. Tags on views[1] and later are never read, and
      // a null first element would fail on getTag before the tag test.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by mapping an exact tag string, such as
   * "layout/workboard_main_header_0", to the layoutId that getDataBinder expects for it. It
   * returns 0 for null and for any string not among the 101 keys, including a tag that differs
   * only in case or suffix.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here. HashMap would accept a null key, but none is ever stored, so the
    // early return gives the same 0 without doing the lookup.
    if (tag == null) {
      return 0;
    }
    // Worked example: "layout/workboard_task_activity_0" yields the layoutId of
    // workboard_task_activity. layoutIds then maps that value to 84, and getDataBinder, given a
    // view with the same tag, builds WorkboardTaskActivityBinding.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing. Returning tmpVal directly for an unknown tag would
    // throw NullPointerException when Java converts null to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up localId in InnerBrLookup.sKeys. Ids 0 to 5 give "_all", "event", "searchViewModel",
   * "task", "viewModel" and "vote". Any other id, negative or above 5, gives null, because
   * SparseArray.get returns null for keys it does not hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a new list holding one new base-adapters mapper on every call. The capacity of 1
   * matches that single element, and because the result is an ArrayList built per call, a caller
   * may add to it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one. Importing it would clash with the DataBinderMapperImpl declared in this compilation
    // unit and would not compile.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested table from small integer ids to property-name strings, read only by
   * convertBrIdToString. As a static nested class it is initialized when its sKeys field is first
   * accessed, not when DataBinderMapperImpl itself loads.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 6 matches the six keys from 0 to 5. The keys are contiguous, so any id
     * outside that range has no entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Key 0 is a real entry here, unlike in layoutIds, so convertBrIdToString(0) returns "_all"
      // rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "event");
      sKeys.put(2, "searchViewModel");
      sKeys.put(3, "task");
      sKeys.put(4, "viewModel");
      // 5 is the highest key, so convertBrIdToString(6) already returns null.
      sKeys.put(5, "vote");
    }
  }

  /**
   * A static table from tag string to layoutId, read only by getLayoutId and initialized on first
   * access like InnerBrLookup. Its keys are the same 101 literals that getDataBinder compares tags
   * against, so any key here, fed back through layoutIds, reaches the case that accepts that very
   * tag.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 101 is a hint, and the HashMap grows past it if needed, so it sets
     * no limit on the number of entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(101);

    static {
      // Each key is "layout/" plus the layout name plus "_0", identical to the literal in the
      // matching case of getDataBinder. Changing the string in one place but not the other makes
      // getLayoutId return a layoutId whose view then fails the tag check.
      sKeys.put("layout/workboard_activity_board_list_0", R.layout.workboard_activity_board_list);
      sKeys.put("layout/workboard_activity_create_board_0", R.layout.workboard_activity_create_board);
      sKeys.put("layout/workboard_activity_joinable_group_0", R.layout.workboard_activity_joinable_group);
      sKeys.put("layout/workboard_activity_list_0", R.layout.workboard_activity_list);
      sKeys.put("layout/workboard_activity_main_content_0", R.layout.workboard_activity_main_content);
      sKeys.put("layout/workboard_activity_member_list_0", R.layout.workboard_activity_member_list);
      sKeys.put("layout/workboard_activity_navigation_0", R.layout.workboard_activity_navigation);
      sKeys.put("layout/workboard_attachment_container_0", R.layout.workboard_attachment_container);
      sKeys.put("layout/workboard_attachment_file_0", R.layout.workboard_attachment_file);
      sKeys.put("layout/workboard_attachment_file_fragment_0", R.layout.workboard_attachment_file_fragment);
      sKeys.put("layout/workboard_attachment_file_layout_0", R.layout.workboard_attachment_file_layout);
      sKeys.put("layout/workboard_attachment_image_0", R.layout.workboard_attachment_image);
      sKeys.put("layout/workboard_attachment_item_0", R.layout.workboard_attachment_item);
      sKeys.put("layout/workboard_attachment_media_fragment_0", R.layout.workboard_attachment_media_fragment);
      sKeys.put("layout/workboard_attachment_media_layout_0", R.layout.workboard_attachment_media_layout);
      sKeys.put("layout/workboard_attendee_item_view_0", R.layout.workboard_attendee_item_view);
      sKeys.put("layout/workboard_badge_tab_view_0", R.layout.workboard_badge_tab_view);
      sKeys.put("layout/workboard_board_activate_dialog_0", R.layout.workboard_board_activate_dialog);
      sKeys.put("layout/workboard_board_activity_0", R.layout.workboard_board_activity);
      sKeys.put("layout/workboard_board_details_activity_0", R.layout.workboard_board_details_activity);
      sKeys.put("layout/workboard_board_header_0", R.layout.workboard_board_header);
      sKeys.put("layout/workboard_board_invite_dialog_0", R.layout.workboard_board_invite_dialog);
      sKeys.put("layout/workboard_board_manage_activity_0", R.layout.workboard_board_manage_activity);
      sKeys.put("layout/workboard_bottom_sheet_menu_0", R.layout.workboard_bottom_sheet_menu);
      sKeys.put("layout/workboard_category_list_item_0", R.layout.workboard_category_list_item);
      sKeys.put("layout/workboard_category_title_layout_0", R.layout.workboard_category_title_layout);
      sKeys.put("layout/workboard_content_event_0", R.layout.workboard_content_event);
      sKeys.put("layout/workboard_content_vote_0", R.layout.workboard_content_vote);
      sKeys.put("layout/workboard_custom_dialog_button_0", R.layout.workboard_custom_dialog_button);
      sKeys.put("layout/workboard_custom_radio_dialog_0", R.layout.workboard_custom_radio_dialog);
      sKeys.put("layout/workboard_dialog_for_attach_0", R.layout.workboard_dialog_for_attach);
      sKeys.put("layout/workboard_edit_history_activity_0", R.layout.workboard_edit_history_activity);
      sKeys.put("layout/workboard_empty_list_view_0", R.layout.workboard_empty_list_view);
      sKeys.put("layout/workboard_empty_view_0", R.layout.workboard_empty_view);
      sKeys.put("layout/workboard_error_list_view_0", R.layout.workboard_error_list_view);
      sKeys.put("layout/workboard_event_list_item_0", R.layout.workboard_event_list_item);
      sKeys.put("layout/workboard_grid_thumbnail_item_0", R.layout.workboard_grid_thumbnail_item);
      sKeys.put("layout/workboard_group_event_activity_0", R.layout.workboard_group_event_activity);
      sKeys.put("layout/workboard_group_horizontal_item_0", R.layout.workboard_group_horizontal_item);
      sKeys.put("layout/workboard_group_images_activity_0", R.layout.workboard_group_images_activity);
      sKeys.put("layout/workboard_group_item_view_0", R.layout.workboard_group_item_view);
      sKeys.put("layout/workboard_group_picker_radio_item_0", R.layout.workboard_group_picker_radio_item);
      sKeys.put("layout/workboard_image_preview_activity_0", R.layout.workboard_image_preview_activity);
      sKeys.put("layout/workboard_invitation_list_fragment_0", R.layout.workboard_invitation_list_fragment);
      sKeys.put("layout/workboard_invitation_list_item_0", R.layout.workboard_invitation_list_item);
      sKeys.put("layout/workboard_invite_activity_0", R.layout.workboard_invite_activity);
      sKeys.put("layout/workboard_list_item_attachment_file_0", R.layout.workboard_list_item_attachment_file);
      sKeys.put("layout/workboard_list_item_attachment_file_plus_0", R.layout.workboard_list_item_attachment_file_plus);
      sKeys.put("layout/workboard_list_item_attachment_media_0", R.layout.workboard_list_item_attachment_media);
      sKeys.put("layout/workboard_list_item_attachment_media_plus_0", R.layout.workboard_list_item_attachment_media_plus);
      sKeys.put("layout/workboard_list_item_attachment_view_file_0", R.layout.workboard_list_item_attachment_view_file);
      sKeys.put("layout/workboard_list_item_attachment_view_image_item_0", R.layout.workboard_list_item_attachment_view_image_item);
      sKeys.put("layout/workboard_list_item_board_0", R.layout.workboard_list_item_board);
      sKeys.put("layout/workboard_list_item_bottom_sheet_menu_0", R.layout.workboard_list_item_bottom_sheet_menu);
      sKeys.put("layout/workboard_list_item_member_0", R.layout.workboard_list_item_member);
      sKeys.put("layout/workboard_list_item_search_0", R.layout.workboard_list_item_search);
      sKeys.put("layout/workboard_list_item_system_message_0", R.layout.workboard_list_item_system_message);
      sKeys.put("layout/workboard_list_item_thread_comment_0", R.layout.workboard_list_item_thread_comment);
      sKeys.put("layout/workboard_list_item_thread_main_0", R.layout.workboard_list_item_thread_main);
      sKeys.put("layout/workboard_list_item_vote_0", R.layout.workboard_list_item_vote);
      sKeys.put("layout/workboard_list_item_wallmessage_0", R.layout.workboard_list_item_wallmessage);
      sKeys.put("layout/workboard_main_fragment_0", R.layout.workboard_main_fragment);
      sKeys.put("layout/workboard_main_header_0", R.layout.workboard_main_header);
      sKeys.put("layout/workboard_member_list_item_0", R.layout.workboard_member_list_item);
      sKeys.put("layout/workboard_member_list_item_small_0", R.layout.workboard_member_list_item_small);
      sKeys.put("layout/workboard_message_list_layout_0", R.layout.workboard_message_list_layout);
      sKeys.put("layout/workboard_notification_activity_0", R.layout.workboard_notification_activity);
      sKeys.put("layout/workboard_notification_list_fragment_0", R.layout.workboard_notification_list_fragment);
      sKeys.put("layout/workboard_notification_list_item_0", R.layout.workboard_notification_list_item);
      sKeys.put("layout/workboard_organization_item_view_0", R.layout.workboard_organization_item_view);
      sKeys.put("layout/workboard_organization_member_list_activity_0", R.layout.workboard_organization_member_list_activity);
      sKeys.put("layout/workboard_passlock_base_activity_0", R.layout.workboard_passlock_base_activity);
      sKeys.put("layout/workboard_picked_member_item_0", R.layout.workboard_picked_member_item);
      sKeys.put("layout/workboard_scheduled_text_0", R.layout.workboard_scheduled_text);
      sKeys.put("layout/workboard_search_filter_dialog_0", R.layout.workboard_search_filter_dialog);
      sKeys.put("layout/workboard_search_member_list_fragment_0", R.layout.workboard_search_member_list_fragment);
      sKeys.put("layout/workboard_search_result_filter_layout_0", R.layout.workboard_search_result_filter_layout);
      sKeys.put("layout/workboard_section_layout_0", R.layout.workboard_section_layout);
      sKeys.put("layout/workboard_setting_divider_0", R.layout.workboard_setting_divider);
      sKeys.put("layout/workboard_setting_group_item_0", R.layout.workboard_setting_group_item);
      sKeys.put("layout/workboard_setting_sub_item_0", R.layout.workboard_setting_sub_item);
      sKeys.put("layout/workboard_setting_sub_toggle_item_0", R.layout.workboard_setting_sub_toggle_item);
      sKeys.put("layout/workboard_simple_organization_item_0", R.layout.workboard_simple_organization_item);
      sKeys.put("layout/workboard_task_activity_0", R.layout.workboard_task_activity);
      sKeys.put("layout/workboard_template_bottom_sheet_dialog_0", R.layout.workboard_template_bottom_sheet_dialog);
      sKeys.put("layout/workboard_thread_activity_0", R.layout.workboard_thread_activity);
      sKeys.put("layout/workboard_user_status_activity_0", R.layout.workboard_user_status_activity);
      sKeys.put("layout/workboard_wallmessage_group_title_0", R.layout.workboard_wallmessage_group_title);
      sKeys.put("layout/workboard_wallmessage_profile_0", R.layout.workboard_wallmessage_profile);
      sKeys.put("layout/workboard_wallmessage_react_activity_0", R.layout.workboard_wallmessage_react_activity);
      sKeys.put("layout/workboard_wallmessage_react_fragment_0", R.layout.workboard_wallmessage_react_fragment);
      sKeys.put("layout/workboard_wallmessage_task_0", R.layout.workboard_wallmessage_task);
      sKeys.put("layout/workboard_wallmessage_tools_0", R.layout.workboard_wallmessage_tools);
      sKeys.put("layout/workboard_write_activity_0", R.layout.workboard_write_activity);
      sKeys.put("layout/workboard_write_add_scheduled_layout_0", R.layout.workboard_write_add_scheduled_layout);
      sKeys.put("layout/workboard_write_edit_layout_0", R.layout.workboard_write_edit_layout);
      sKeys.put("layout/workboard_write_event_content_layout_0", R.layout.workboard_write_event_content_layout);
      sKeys.put("layout/workboard_write_poll_content_bottom_0", R.layout.workboard_write_poll_content_bottom);
      sKeys.put("layout/workboard_write_poll_content_header_0", R.layout.workboard_write_poll_content_header);
      sKeys.put("layout/workboard_write_poll_content_layout_0", R.layout.workboard_write_poll_content_layout);
      // This is the last of the 101 entries. A new layout needs an entry here, a constant, a
      // layoutIds put and a case label, all using the same name. Without the put, getDataBinder
      // returns null for it, and without the entry here, getLayoutId returns 0 for its tag.
      sKeys.put("layout/workboard_write_task_content_layout_0", R.layout.workboard_write_task_content_layout);
    }
  }
}
