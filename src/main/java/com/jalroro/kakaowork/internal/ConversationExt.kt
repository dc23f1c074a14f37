/*
 * Turns a Conversation and its enums into display values: colour resources, titles, a profile
 * drawable, and badge or type labels. The title helpers fall back from name, to displayName, to
 * string resources chosen by group state and user count. The render functions set a view's
 * visibility together with its image or text, hiding the view when the type has nothing to show.
 */
package com.jalroro.kakaowork.internal

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.extension.randomGroupConvoColor
import com.jalroro.kakaowork.widget.drawable.InitialDrawable

/**
 * BG01, null and any unlisted value all map to bg_convo_color_01.
 */
@ColorRes
fun colorRes(type: ConvoBgColorType?): Int {
    return when (type) {
        ConvoBgColorType.BG02 -> {
            R.color.bg_convo_color_02
        }
        ConvoBgColorType.BG03 -> {
            R.color.bg_convo_color_03
        }
        ConvoBgColorType.BG04 -> {
            R.color.bg_convo_color_04
        }
        ConvoBgColorType.BG05 -> {
            R.color.bg_convo_color_05
        }
        ConvoBgColorType.BG06 -> {
            R.color.bg_convo_color_06
        }
        ConvoBgColorType.BG07 -> {
            R.color.bg_convo_color_07
        }
        ConvoBgColorType.BG08 -> {
            R.color.bg_convo_color_08
        }
        ConvoBgColorType.BG09 -> {
            R.color.bg_convo_color_09
        }
        ConvoBgColorType.BG10 -> {
            R.color.bg_convo_color_10
        }
        ConvoBgColorType.BG11 -> {
            R.color.bg_convo_color_11
        }
        ConvoBgColorType.BG12 -> {
            R.color.bg_convo_color_12
        }
        else -> {
            R.color.bg_convo_color_01
        }
    }
}

/** The colour of [colorRes] for this type, called on the type. */
@JvmName("colorResOf")
@ColorRes
fun ConvoBgColorType?.colorRes(): Int = colorRes(this)

/**
 * name is used only when it is neither null nor empty; otherwise displayName is used.
 */
fun Conversation.getDisplayUsersOrName(): String {
    return name.takeIf { !it.isNullOrEmpty() } ?: displayName
}

/**
 * The chain is a non-empty name, then a non-empty displayName, then a string resource. Only a
 * group with exactly one user gets the empty-group title; every other case, including groups with
 * zero or several users, gets the DM string.
 */
fun Conversation.getNormalTitle(context: Context): String? {
    return name.takeIf { !it.isNullOrEmpty() } ?: run {
        if (displayName.isNotEmpty()) {
            displayName
        } else {
            when {
                isGroup && usersCount == 1 -> {
                    context.getString(R.string.profile_group_conversation_title_empty)
                }
                else -> {
                    context.getString(R.string.profile_dm_conversation)
                }
            }
        }
    }
}

fun Conversation.getProfileDrawable(context: Context, useRandomColor: Boolean): Drawable {
    return if (type == ConversationType.ORG_GROUP) {
        // An org group always gets a fixed icon, and the call throws if that drawable can't load.
        ContextCompat.getDrawable(context, R.drawable.ic_profile_01_list_all_chat) ?: throw IllegalStateException("Can't load default drawable for org group")
    } else {
        // A null name shows "G"; an empty but non-null name falls through to displayName.
        val title = if (name != null) getDisplayUsersOrName() else "G"
        // With random colour on, the colour is chosen from the conversation id; otherwise null is
        // passed.
        InitialDrawable(title, if (useRandomColor) context.randomGroupConvoColor(id) else null)
    }
}

fun Conversation.getToolbarTitle(context: Context): String {
    return if (isGroup) {
        // Unlike getNormalTitle, a non-null name is used here even when it is empty. With more
        // than one user, secret groups get the secret-chat title and other groups get the group
        // title.
        name ?: context.getString(
            if (usersCount > 1 && isSecret) {
                R.string.secret_chatting
            } else if (usersCount > 1) {
                R.string.profile_group_conversation_title
            } else {
                R.string.profile_group_conversation_title_empty
            }
        )
    } else {
        displayName
    }
}

fun renderConvoBadge(view: ImageView, convoType: ConversationType) {
    val resId = when (convoType) {
        // The XDM and XGROUP types share one badge, as do XXDM and XXGROUP.
        ConversationType.XDM,
        ConversationType.XGROUP -> R.drawable.ic_badge_group_chat
        ConversationType.XXDM,
        ConversationType.XXGROUP -> R.drawable.ic_badge_space_chat
        ConversationType.SGROUP -> R.drawable.ic_badge_secret_chat
        ConversationType.SXGROUP -> R.drawable.ic_badge_grid_secret_chat
        ConversationType.UNKNOWN -> R.drawable.ic_badge_unknown
        else -> null
    }
    // Any type with no badge, including null, hides the view.
    if (resId != null && resId > 0) {
        view.visibility = VISIBLE
        view.setImageResource(resId)
    } else {
        view.visibility = GONE
    }
}

fun TextView.renderConvoType(convoType: ConversationType) {
    // Only ME and ORG_GROUP show a label with its own tint; every other type hides the TextView.
    when (convoType) {
        ConversationType.ME -> {
            visibility = VISIBLE
            setText(R.string.convo_type_me)
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.bg_convo_type_me)
        }
        ConversationType.ORG_GROUP -> {
            visibility = VISIBLE
            setText(R.string.convo_type_org)
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.bg_convo_type_org)
        }
        else -> {
            visibility = GONE
        }
    }
}
