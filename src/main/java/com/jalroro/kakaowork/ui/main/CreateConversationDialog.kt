/*
 * A full-screen dialog that offers two ways to start a conversation, normal or secret.
 * onCreateView inflates the layout and builds the binding by hand, checking each required child.
 * onViewCreated then wires clicks on that binding, so the binding must already be set when it
 * runs. Each option logs an analytics event, dismisses the dialog and launches the matching
 * activity.
 */
package com.jalroro.kakaowork.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.CreateConversationDialogBinding
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationActivity
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity

class CreateConversationDialog : DialogFragment() {
    /**
     * Assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CreateConversationDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog theme before the dialog and its views are created, which is when
        // setStyle takes effect.
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog_SwitchSpace)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.create_conversation_dialog,
            container,
            false
        )
        // id always holds the child currently being looked up, so if a lookup fails, the error
        // below names exactly the missing view.
        var id = R.id.ll_normal_conversation
        val llNormalConversation = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (llNormalConversation != null) {
            id = R.id.ll_secret_conversation
            val llSecretConversation = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (llSecretConversation != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id)
                if (toolbar != null) {
                    // The cast assumes the layout's root is a LinearLayout.
                    val root = view as LinearLayout
                    binding =
                        CreateConversationDialogBinding(
                            root,
                            llNormalConversation,
                            llSecretConversation,
                            toolbar)
                    return root
                }
            }
        }
        // Reached only when one of the three required children is absent, since the dialog cannot
        // be wired without all of them.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping the root area dismisses the dialog, and so does the toolbar's navigation button.
        binding.rootView.setOnClickListener(DismissOrFinishClickListener(this, 0))
        binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }
        binding.llNormalConversation.setOnClickListener {
            Analytics.event("채팅", "일반 채팅방 클릭", null)
            dismissAllowingStateLoss()
            startActivity(CreateConvoPickerActivity.getIntent(requireContext()))
        }
        binding.llSecretConversation.setOnClickListener {
            Analytics.event("채팅", "비밀 채팅방 클릭", null)
            dismissAllowingStateLoss()
            startActivity(
                Intent(
                    requireActivity(),
                    CreateSecretConversationActivity::class.java
                )
            )
        }
    }
}
