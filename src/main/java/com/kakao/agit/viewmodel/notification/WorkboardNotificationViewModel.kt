/*
 * Holds the notification lists and the invitation list as state flows, each filled by a request
 * launched in viewModelScope, so the requests end with the view model. Invitations load as soon as
 * the view model is built; a tab's notifications load only when loadNotifications is called for
 * its type. A failed request goes to AppUtils.handleThrowable and leaves its list as it was.
 */
package com.kakao.agit.viewmodel.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.agit.AppUtils
import com.kakao.agit.SessionManager
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.Notification
import com.kakao.agit.model.WorkboardNotificationType
import com.kakao.agit.model.inviation.WorkboardGroupInvitation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst

/**
 * WorkboardNotificationActivity's lists: the signed-in user's notifications of each tab's scope and the boards they
 * are invited to (the invitation tab, whose badge shows while the list is not empty).
 */
class WorkboardNotificationViewModel : ViewModel() {
    private val invitations = MutableStateFlow<List<WorkboardGroupInvitation>>(emptyList())
    val invitedWorkboardList: StateFlow<List<WorkboardGroupInvitation>> = invitations

    /**
     * One flow per notification type, made up front, so getValue below finds every type.
     */
    private val notificationLists = WorkboardNotificationType.values().associateWith {
        MutableStateFlow<List<Notification>>(emptyList())
    }

    init {
        loadInvitations()
    }

    fun notifications(type: WorkboardNotificationType): StateFlow<List<Notification>> = notificationLists.getValue(type)

    fun loadNotifications(type: WorkboardNotificationType) {
        viewModelScope.launch {
            try {
                val result = ServiceLocator.notificationsService.getNotifications(type.scope).await()
                // A missing items list shows as empty.
                notificationLists.getValue(type).value = result.items.orEmpty()
            } catch (e: Exception) {
                AppUtils.handleThrowable(e)
            }
        }
    }

    fun loadInvitations() {
        // Without a signed-in user nothing is requested and the list stays empty.
        val user = SessionManager.getInstance().currentUser ?: return
        viewModelScope.launch {
            try {
                invitations.value = ServiceLocator.usersApi.getUserGroupInvitations(user.id).awaitFirst().groupInvitations
            } catch (e: Exception) {
                AppUtils.handleThrowable(e)
            }
        }
    }

    /** Joins (accept) or declines the invited board; either way the invitation leaves the list. */
    fun answer(invitation: WorkboardGroupInvitation, accept: Boolean) {
        // An invitation with no group id sends nothing and stays in the list.
        val groupId = invitation.group?.id ?: return
        viewModelScope.launch {
            try {
                val api = ServiceLocator.groupsApi
                (if (accept) api.acceptGroup(groupId) else api.rejectGroup(groupId)).awaitFirst()
                // Runs only after the server answers; it removes the first equal invitation from
                // the list as it is at that moment.
                invitations.value = invitations.value - invitation
            } catch (e: Exception) {
                AppUtils.handleThrowable(e)
            }
        }
    }
}
