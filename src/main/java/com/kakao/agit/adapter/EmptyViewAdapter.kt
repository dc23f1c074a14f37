package com.kakao.agit.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.RecyclerView

/** A list's one row that says it is empty: the given view, shown as it is. */
class EmptyViewAdapter(private val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(view) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}

/** The binding's view as a list's empty row. */
fun ViewBinding.asAdapter() = EmptyViewAdapter(root)
