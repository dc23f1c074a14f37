package com.kakao.agit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.listener.WriteContentListener
import com.kakao.agit.model.Template

/** The board's post templates in the editor's template sheet, by name; a tap starts the post from that template. */
class TemplateAdapter(
    private val templates: List<Template>,
    private val listener: WriteContentListener,
) : RecyclerView.Adapter<TemplateAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** Called after the listener, e.g. to close the sheet. */
    var onItemClick: ((Template) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView,
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val template = templates[position]
        holder.text.text = template.name
        holder.text.setOnClickListener {
            listener.onTemplateSelected(template)
            onItemClick?.invoke(template)
        }
    }

    override fun getItemCount(): Int = templates.size
}
