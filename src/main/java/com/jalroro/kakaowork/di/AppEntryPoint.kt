/*
 * Declares a Hilt entry point into the application-wide component. It lets binders, view holders
 * and other UI objects that Hilt cannot construct get their injected members filled. A caller
 * obtains this interface from the singleton component and passes itself to the matching inject
 * overload, and Dagger then sets that target's @Inject fields and methods from singleton bindings.
 * Because inject is overloaded by parameter type, the static type at the call site, not the
 * runtime class, decides which overload runs.
 */
package com.jalroro.kakaowork.di

import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.BubbleBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.DownloadBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.LinkScrapBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ProfileBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SendBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.ShareBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.SignatureVerifyBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.TranslateBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.binder.UnreadBinder
import com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder.MyMessageViewHolder
import com.jalroro.kakaowork.ui.conversation.users.viewholder.ConvoUserItemViewHolder
import com.jalroro.kakaowork.ui.main.conversation.holder.ProfileWithConvoItemViewHolder
import com.jalroro.kakaowork.ui.main.favorite.edit.adapter.FavoriteDepartmentEditAdapter
import com.jalroro.kakaowork.ui.main.favorite.edit.adapter.FavoriteUserEditAdapter
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberViewHolder
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardMentionUserViewHolder
import com.jalroro.kakaowork.ui.organization.adapter.DepartmentAdapter
import com.jalroro.kakaowork.ui.organization.adapter.MemberAdapter
import com.jalroro.kakaowork.ui.picker.viewholder.ConvoPickerItemViewHolder
import com.jalroro.kakaowork.ui.picker.viewholder.SelectedConvoItemViewHolder
import com.jalroro.kakaowork.ui.picker.viewholder.UserPickerItemViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.ConversationForSearchViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.DepartmentViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.MessageViewHolder
import com.jalroro.kakaowork.ui.search.viewholder.UserViewHolder
import com.jalroro.kakaowork.ui.setting.admin.recovery.adapter.ApprovalDoneItemViewHolder
import com.jalroro.kakaowork.ui.setting.admin.recovery.adapter.ApprovalRequestItemViewHolder
import com.jalroro.kakaowork.ui.user.UserContextMenu
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.ConvoUserViewHolder
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.FriendViewHolder
import com.jalroro.kakaowork.ui.user.list.bottomsheet.GridBottomSheet
import com.jalroro.kakaowork.ui.web.fragment.component.NeroWebViewClient
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so every injected member must have a binding reachable from the
 * application-level graph; activity- or fragment-scoped bindings cannot be supplied through this
 * entry point.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {

    fun injectAll()

    fun inject()

    fun inject(target: TranslateBinder)

    fun inject(target: ProfileBinder)

    fun inject(target: LinkScrapBinder)

    fun inject(target: UnreadBinder)

    fun inject(target: SignatureVerifyBinder)

    fun inject(target: DownloadBinder)

    fun inject(target: ShareBinder)

    fun inject(target: BubbleBinder)

    fun inject(target: MyMessageViewHolder)

    fun inject(target: NeroWebViewClient)

    fun inject(target: ConvoUserItemViewHolder)

    fun inject(target: SendBinder)

    /**
     * Targets the search screen's DepartmentViewHolder, imported by simple name; the organization
     * adapter's nested class of the same simple name has its own overload next.
     */
    fun inject(target: DepartmentViewHolder)

    /**
     * Distinct type from the search DepartmentViewHolder above, so callers holding this nested
     * class resolve here.
     */
    fun inject(target: DepartmentAdapter.DepartmentViewHolder)

    fun inject(target: ConvoPickerItemViewHolder)

    fun inject(target: UserPickerItemViewHolder)

    fun inject(target: ApprovalDoneItemViewHolder)

    fun inject(target: MessageViewHolder)

    fun inject(target: ApprovalRequestItemViewHolder)

    fun inject(target: FavoriteDepartmentEditAdapter.DepartmentEditViewHolder)

    fun inject(target: FriendViewHolder)

    fun inject(target: SelectedConvoItemViewHolder)

    /**
     * Fully qualified because the simple name UserViewHolder is already imported from the search
     * package, which a later overload targets.
     */
    fun inject(target: com.jalroro.kakaowork.ui.user.base.adapter.viewholder.UserViewHolder)

    fun inject(target: BoardMentionUserViewHolder)

    fun inject(target: GridBottomSheet)

    /**
     * Resolves through the import to the search package's UserViewHolder, not the user.base one
     * above.
     */
    fun inject(target: UserViewHolder)

    fun inject(target: BoardMemberViewHolder)

    fun inject(target: ProfileWithConvoItemViewHolder)

    fun inject(target: UserContextMenu)

    fun inject(target: FavoriteUserEditAdapter.UserEditViewHolder)

    fun inject(target: ConversationForSearchViewHolder)

    fun inject(target: MemberAdapter.MemberItemViewHolder)

    fun inject(target: ConvoUserViewHolder)
}
