/*
 * These are single-test classes, each driving a signed-in app through the People screens: the
 * organization chart, profiles and profile editing, work status, favourites, sharing, invitations,
 * search and the profile image viewer. Each test replays text commands through Device.act. It then
 * checks what is on screen with the file's shows helper, the current activity, or the server's
 * JSON from Jobs.get. Several tests start from allMembers, which leaves the app on the Example
 * Works member list that the later taps rely on.
 */
package com.jalroro.kakaowork.jobs

import android.view.View
import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.PhoneTestRunner
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.internal.InternalEntryPoint
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.user.list.SpaceUserListActivity
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity
import com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** One job a class: each class runs in a JVM of its own (a second app in one JVM ends the test JVM). */
private fun Device.shows(vararg texts: String) = texts.forEach { assertTrue(texts().toString(), it in texts()) }

/**
 * This opens the organization chart, switches to Example Works with the workspace selector and
 * waits, leaving the app on that workspace's member list. Callers then tap a member or a tab such
 * as External member.
 */
private fun Device.allMembers() {
  act("tap My")
  act("pick Organization chart")
  act("wait 3")
  act("tap #button_space_select")
  act("tap Example Works")
  act("wait")
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PeopleJobsTest {
  @Test
  fun `a member's profile opened from the organization chart shows the server's profile`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Engineering")
    device.act("wait 3")
    device.act("tap Bob Lee")
    device.act("wait")

    // Each expected text must equal a shown text exactly, so the trailing space in the job line is
    // part of the match.
    device.shows("Bob Lee", "Engineer / Engineering ", "bob@example.com", "010-0000-0002")
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ProfileMessageJobsTest {
  @Test
  fun `the message button of a profile opens the one-to-one conversation`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Engineering")
    device.act("wait 3")
    device.act("tap Bob Lee")
    device.act("wait")
    device.act("tap Message")
    device.act("wait")

    assertTrue(device.texts().toString(), device.activity is ConversationActivity)
    device.shows("Bob Lee", "Enter a message")
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ProfileEditJobsTest {
  @Test
  fun `a nickname set on one's profile edit screen is on the server's profile, and an invalid e-mail is refused there`() {
    // The first half taps the setting button on Alice's own profile, sets the nickname row to Ally
    // and confirms; the second half checks e-mail validation on the same edit screen.
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Alice Park")
    device.act("wait 3")
    device.act("tap #btn_setting")
    device.act("wait")
    device.act("tap #nickname_item")
    device.act("type Ally")
    device.act("tap Confirm")
    device.act("wait")

    device.shows("Nickname", "Ally")
    // The token is read from the app's own account repository for the foreground account, so the
    // server check uses the credentials the app holds. The two !! throw and fail the test if there
    // is no foreground account or no stored account for it.
    val token = runBlocking {
      val accounts = EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java).accountRepository
      accounts.getAccount(accounts.getForegroundAccountId()!!)!!.authToken.accessToken
    }
    val profile = Jobs.get("/api/users/1/profile", token)
    // The nickname is checked as a raw substring of the profile JSON, so it depends on the server
    // writing it with no spaces around the colon.
    assertTrue(profile, "\"nickname\":\"Ally\"" in profile)

    // the e-mail sheet checks the address typed: an invalid one shows the error and Confirm is disabled
    device.act("tap alice@example.com")
    // The text goes into the sheet's field with id et_title.
    device.act("type #et_title mina-at-harbor")
    device.shows("The e-mail address is not valid.")
    // The e-mail sheet is the latest dialog Robolectric recorded, so its confirm button is looked
    // up there rather than in the activity.
    assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).isEnabled)
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ProfileEditSectionJobsTest {
  @Test
  fun `a mobile changed in the section editor of one's two mobiles is on the edit screen and the server's profile`() {
    // alice with two mobiles, for which the edit screen's mobile row opens the section editor
    val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
    // replaceFirst puts a two-entry mobiles array right after the first super_admin role, which
    // gives alice two mobiles. If that exact text with its single space is absent, the data is
    // written unchanged and the test later fails on the mobile row.
    data.writeText(File("stubs/server/data.json").readText().replaceFirst("\"role_type\": \"super_admin\",",
        "\"role_type\": \"super_admin\", \"mobiles\": [\"010-0000-0001\", \"010-1000-0001\"],"))
    // The app signs in against a server started on the edited copy of the data rather than the
    // default one.
    val device = Jobs.signedIn(server = Jobs.startServer(data.path))
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Alice Park")
    device.act("wait 3")
    device.act("tap #btn_setting")
    device.act("wait")
    // Tapping the first mobile opens the section editor; the new number replaces that entry only.
    device.act("tap 010-0000-0001")
    device.act("wait 1")
    device.act("type #et_title 010-2000-0001")
    device.act("pick Confirm")
    device.act("wait")

    assertTrue(device.texts().toString(), device.activity is ProfileEditActivity)
    device.shows("010-2000-0001", "010-1000-0001")
    val profile = Jobs.get("/api/users/1/profile", Jobs.token())
    // The array must list the edited number first and the untouched second number after it, so
    // both the order and the second entry being kept are checked.
    assertTrue(profile, "\"mobiles\":[\"010-2000-0001\",\"010-1000-0001\"]" in profile)
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkStatusJobsTest {
  @Test
  fun `a work place picked in one's status sheet is the server's work status`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Alice Park")
    device.act("wait 3")
    device.act("tap Status")
    device.act("tap switch Remote")
    device.act("tap Confirm")
    device.act("wait 3")

    // Switches are reported by texts() as "[switch <label> on|off]", so this confirms Remote
    // stayed selected after the sheet closed.
    device.shows("No status", "[switch Remote on]")
    val token = runBlocking {
      val accounts = EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java).accountRepository
      accounts.getAccount(accounts.getForegroundAccountId()!!)!!.authToken.accessToken
    }
    // The work statuses are fetched for user id 1, which the profile test also reads as alice.
    val statuses = Jobs.get("/api/work_statuses?user_ids=1", token)
    assertTrue(statuses, "\"location\":\"remote\"" in statuses)
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class OrgChartJobsTest {
  @Test
  fun `the organization chart shows the top department and a department's members`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.shows("Alice Park", "Engineering", "Sales")

    device.act("tap Engineering")
    device.act("wait 3")
    // Department members show their job line without the trailing space checked in PeopleJobsTest.
    device.shows("Bob Lee", "Engineer / Engineering")
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MembersJobsTest {
  @Test
  fun `all members lists the workspace's members and external members show the app's empty message`() {
    val device = Jobs.signedIn()
    device.allMembers()
    // the rows the test's screen holds (Carol Choi follows below them)
    device.shows("Alice Park", "CEO / Example Works", "Bob Lee", "Engineer / Engineering")

    device.act("tap External member")
    device.shows("Add external members by searching their e-mail.")
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FavouritesEditJobsTest {
  @Test
  fun `a member starred on the profile is in the favourites editor, and taken off there and saved is off the server's favourites`() {
    val device = Jobs.signedIn()
    device.allMembers()
    device.act("tap Bob Lee")
    device.act("wait 3")
    // The favourite checkbox on Bob's profile stars him on the server before the conversation
    // picker is opened.
    device.act("tap #cb_favorite")
    device.act("wait 3")
    // with Bob starred the picker lists the other members too, and a search finds one to pick
    listOf("back", "back", "tap Chats", "pick Create conversation", "wait 2").forEach(device::act)
    device.shows("Bob Lee", "Carol Choi")
    // The picker's search box narrows the list to Carol, and confirming creates a conversation
    // whose display name the server then reports.
    listOf("type Carol", "wait 2", "tap Carol Choi", "tap Confirm", "wait").forEach(device::act)
    assertTrue(Jobs.get("/api/conversations", Jobs.token()).contains("\"display_name\":\"Carol Choi\""))
    // The favourites editor is opened through the app's deep link rather than by navigating to it.
    device.act("open kakaowork://favorites/edit")
    device.act("wait")
    device.shows("Bob Lee")
    device.act("tap #iv_release_favorite")
    // Confirm and then OK are both needed: the first saves the edit and the second answers the
    // dialog that follows.
    device.act("pick Confirm")
    device.act("tap OK")
    device.act("wait")

    // The editor's activity must have closed once the change was saved.
    assertTrue(device.texts().toString(), device.activity !is com.jalroro.kakaowork.ui.main.favorite.edit.FavoriteEditActivity)
    val favourites = Jobs.get("/api/favorites/user_ids", Jobs.token())
    // An empty user_ids array proves that Bob, the only favourite, was removed on the server.
    assertTrue(favourites, "\"user_ids\":[]" in favourites)
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ShareProfileJobsTest {
  @Test
  fun `the QR share of one's profile shows the link the server made`() {
    val device = Jobs.signedIn()
    device.allMembers()
    device.act("tap Alice Park")
    device.act("wait 3")
    device.act("tap #btn_share_link")
    device.act("wait 3")
    device.act("tap QR code")
    device.act("wait")

    device.shows("Link active", "[Save QR code]")
    // The QR screen must show a link built on the test server's address under /profile/.
    assertTrue(device.texts().toString(), device.texts().any { it.startsWith(Jobs.server + "/profile/") })
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class InviteMembersJobsTest {
  @Test
  fun `an admin invites members with the invitation link the server made`() {
    val device = Jobs.signedIn()
    device.allMembers()
    device.act("pick Invite members")
    device.act("wait")
    device.shows("Create an invitation link to share.")

    device.act("tap Create invitation")
    device.act("wait")
    // The whole invitation message, including the inviter, the workspace and the server's /invite/
    // link, must appear inside one shown text.
    assertTrue(device.texts().toString(), device.texts().any { "Alice Park invited you to Example Works. Join here: " + Jobs.server + "/invite/" in it })
    device.act("back") // the pick started the invitation screen once: back leaves it
    assertTrue(device.texts().toString(), device.activity is SpaceUserListActivity)
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SearchJobsTest {
  @Test
  fun `search suggests the member whose name is typed and opens the profile`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Search")
    device.act("wait 3")
    device.act("type Bob")
    device.act("wait")
    device.shows("Member", "Bob Lee", "Engineer / Engineering")

    device.act("tap Bob Lee")
    device.act("wait 3")
    device.shows("bob@example.com")
  }
}

@RunWith(PhoneTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ProfileImageJobsTest {
  @Test
  fun `the photo of a profile opens the image viewer named after the member`() {
    val device = Jobs.signedIn()
    device.act("tap My")
    device.act("pick Organization chart")
    device.act("wait 3")
    device.act("tap Engineering")
    device.act("wait 3")
    device.act("tap Bob Lee")
    device.act("wait")
    device.act("tap []")
    device.act("wait")

    assertTrue(device.texts().toString(), device.activity is ProfileImageActivity)
    device.shows("Bob Lee")
  }
}
