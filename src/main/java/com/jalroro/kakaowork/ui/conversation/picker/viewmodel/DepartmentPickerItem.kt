/*
 * Wraps a Department as a Pick whose id is the department's id, with equality and hashing taken
 * from the department alone.
 */
package com.jalroro.kakaowork.ui.conversation.picker.viewmodel

import com.jalroro.kakaowork.data.source.remote.model.space.Department

class DepartmentPickerItem(val department: Department) : Pick {
    override val id = department.id

    /**
     * Null until assigned; it can change freely because equals and hashCode ignore it.
     */
    var userIdsInDept: List<Long>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DepartmentPickerItem) return false

        if (department != other.department) return false

        return true
    }

    override fun hashCode(): Int {
        return department.hashCode()
    }

    override fun toString(): String {
        return "DepartmentPickerItem(department=$department)"
    }
}
