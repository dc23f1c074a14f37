/*
 * Hosts the start navigation graph and picks its start destination from the launch intent. An org
 * login with an identification starts the graph at the workspace screen and then navigates to
 * login with that identification; any other launch starts at the start fragment. On each resume it
 * drains queued errors, and it treats the toolbar home button as back.
 */
package com.jalroro.kakaowork.ui.start

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.jalroro.kakaowork.extension.safeNavigate
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.extension.error.handleNeroError
import com.jalroro.kakaowork.extension.error.pendingNeroError
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StartActivity: Hilt_StartActivity() {

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, StartActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.start_activity)

        /** 단일의 NavGraph를 [R.navigation.nav_start] 정의하여 사용. */
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_start)

        // Both extras are needed for the org path; e.g. org_login true with no IDENTIFICATION
        // extra falls through to start_fragment.
        val isOrgLogin = intent.getBooleanExtra("org_login", false)
        // API 33 and above use the typed lookup; older versions cast with as?, so an extra of
        // another type yields null.
        val identification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("IDENTIFICATION", IdentificationDto::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("IDENTIFICATION") as? IdentificationDto
        }
        if (isOrgLogin && identification != null) {
            // The start destination must be set before setGraph, since the graph is installed with
            // whatever start it holds at that moment.
            navGraph.setStartDestination(R.id.my_workspace_fragment)
            navController.setGraph(navGraph, null)

            navController.safeNavigate(
                StartFragmentDirections.actionLogin(
                    identification
                )
            )
        } else {
            navGraph.setStartDestination(R.id.start_fragment)
            navController.setGraph(navGraph, null)
        }
    }

    /**
     * Runs on every resume, so errors queued while the activity was away are handled once it
     * returns; the sequence ends at the first null from poll.
     */
    override fun onResume() {
        super.onResume()
        // 대기 중인 오류를 모두 꺼내어 처리
        generateSequence { pendingNeroError.poll() }
            .forEach { handleNeroError(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                // Home 버튼은 뒤로 가기로 처리
                onBackPressed()
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
