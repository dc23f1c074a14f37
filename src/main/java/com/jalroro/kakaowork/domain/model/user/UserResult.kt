/*
 * Holds one chunk of users with optional previous and next keys, all mutable.
 */
package com.jalroro.kakaowork.domain.model.user

data class UserResult(
    var chunk:List<User>,
    var prevKey:String?=null,
    var nextKey:String?=null,
){
    companion object{
        val EMPTY = UserResult(chunk = emptyList())
    }
}
