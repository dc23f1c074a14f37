/*
 * Keeps Parcelable models in one private ArrayList behind list-style methods and iteration; every
 * member reads or changes that same list, so changes made through the mutable view are seen by all
 * other members.
 */
package com.kakao.agit.model

import android.os.Parcelable
import com.google.common.base.Predicate
import com.google.common.collect.Iterators
import java.util.ArrayList
import java.util.Collections

open class ModelContainer<Model : Parcelable> : Iterable<Model> {
    private val modelList: ArrayList<Model> = ArrayList()

    open fun add(model: Model) {
        modelList.add(model)
    }

    fun addAll(models: List<Model>) {
        modelList.addAll(models)
    }

    fun add(index: Int, model: Model) {
        modelList.add(index, model)
    }

    open fun remove(model: Model) {
        modelList.remove(model)
    }

    open fun clear() {
        modelList.clear()
    }

    fun remove(index: Int): Model {
        return modelList.removeAt(index)
    }

    fun count(): Int {
        return modelList.size
    }

    @Throws(Exception::class)
    fun findModel(predicate: Predicate<Model>): Model? {
        return Iterators.find(modelList.iterator(), predicate)
    }

    fun get(index: Int): Model {
        return modelList[index]
    }

    /**
     * Returns null for an empty container instead of throwing, unlike get(index), which throws on
     * an out-of-range index.
     */
    fun getFirst(): Model? {
        return if (!isEmpty()) {
            modelList[0]
        } else null

    }

    fun getLast(): Model? {
        return if (!isEmpty()) {
            modelList[count() - 1]
        } else null

    }

    /**
     * A read-only view of the live list rather than a copy, so later adds show through it, while
     * writes through it throw UnsupportedOperationException.
     */
    val models: List<Model>
        get() = Collections.unmodifiableList(modelList)

    fun isEmpty(): Boolean {
        return modelList.isEmpty()
    }

    val modifiableModels: MutableList<Model>
        get() = modelList

    override fun iterator(): Iterator<Model> {
        return modelList.iterator()
    }

    fun swap(index1: Int, index2: Int) {
        Collections.swap(modelList, index1, index2)
    }
}
