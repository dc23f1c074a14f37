/*
 * Shows option strings in a list, reusing row views through a holder kept on each view's tag, and
 * marks at most one checked row with a visible check icon. setCheckPosition only stores the
 * position, so the caller must then call notifyDataSetChanged for the rows to redraw, as
 * SelectBlockViewHolder does.
 */
package com.jalroro.kakaowork.ui.conversation.modal.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.jalroro.kakaowork.R

class OptionAdapter(context: Context, val options: ArrayList<String>) :
    ArrayAdapter<String>(context, R.layout.option_block_item, options) {

    val resId = R.layout.option_block_item
    /**
     * -1 means no row is checked, because no list position equals it.
     */
    private var checkPos = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View{
        val holder: OptionItemViewHolder
        val view: View
        if (convertView == null) {
            // The context must be an Activity; any other Context makes this cast throw.
            view = (context as Activity).layoutInflater.inflate(resId, parent, false);
            holder = OptionItemViewHolder().apply {
                txt = view.findViewById(R.id.tv_text)
                check = view.findViewById(R.id.iv_check)
            }

            view.tag = holder
        } else {
            view = convertView
            // A recycled view brings its holder from the tag, skipping the findViewById lookups.
            holder = view.tag as OptionItemViewHolder
        }

        holder.txt?.text = options.get(position)

        // Every bind sets the icon's visibility both ways, so a recycled row never keeps a stale
        // check.
        if (position == checkPos) {
            holder.check?.visibility = View.VISIBLE
        } else {
            holder.check?.visibility = View.GONE
        }

        return view
    }

    fun setCheckPosition(checkPos: Int) {
        this.checkPos = checkPos
    }

    class OptionItemViewHolder {
        var txt: TextView? = null
        var check: ImageView? = null
    }

}
