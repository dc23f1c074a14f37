/*
 * Inflates the convo_type layout with no parent and returns its root; the cast throws if that root
 * is not a TextView.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.jalroro.kakaowork.R

class ConvoTypeViewFactory : Function1<Context, TextView> {
    override fun invoke(context: Context): TextView = LayoutInflater.from(context).inflate(R.layout.convo_type, null) as TextView
}
