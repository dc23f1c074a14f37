/*
 * Rebuilds the approval-waiting screen's navigation arguments from a Bundle. fromBundle requires
 * both the "representative" string and the "user_count" int, and throws IllegalArgumentException
 * when either key is absent or the string is null.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.os.Bundle
import androidx.navigation.NavArgs

 data class ApprovalWaitingFragmentArgs(val representative: String,val userCount: Int) : NavArgs {

            companion object {



                 @JvmStatic
                fun fromBundle(bundle: Bundle): ApprovalWaitingFragmentArgs {

                bundle.setClassLoader(ApprovalWaitingFragmentArgs::class.java.classLoader)
             if(bundle.containsKey("representative")){

    val representative : String?
     = bundle.getString("representative")

    if(representative == null) {
        throw IllegalArgumentException("Argument \"representative\" is marked as non-null but was passed a null value.")
    }
 else {
        // user_count is checked only after representative passes, so a bundle missing both keys
        // reports representative first.
        return ApprovalWaitingFragmentArgs(  representative  ,  if(bundle.containsKey("user_count")) bundle.getInt("user_count") else throw IllegalArgumentException("Required argument \"user_count\" is missing and does not have an android:defaultValue")  )

       }

} else {
    throw IllegalArgumentException("Required argument \"representative\" is missing and does not have an android:defaultValue")
}


            }

            }


}
