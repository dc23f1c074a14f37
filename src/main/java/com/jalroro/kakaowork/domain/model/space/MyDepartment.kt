/*
 * Describes a department entry with leader and main flags plus a responsibility name.
 */
package com.jalroro.kakaowork.domain.model.space

data class MyDepartment(
	val id: Long,
	val name: String,
	val isLeader: Boolean,
	val isMain: Boolean,
	val responsibilityName: String
)
