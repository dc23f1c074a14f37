/*
 * Gives the inflated view's id, else the stub's id, else 0.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.viewholder

import androidx.databinding.ViewStubProxy

val ViewStubProxy.id: Int get() = root?.id ?: viewStub?.id ?: 0
