/*
 * Keeps the master Member apart from the members list; both start null.
 */
package com.kakao.agit.retrofit.api

import com.kakao.agit.model.KeepClassFromProguard
import com.kakao.agit.model.Member

class MemberResult : KeepClassFromProguard {

    var master: Member? = null
    var members: ArrayList<Member>? = null

}
