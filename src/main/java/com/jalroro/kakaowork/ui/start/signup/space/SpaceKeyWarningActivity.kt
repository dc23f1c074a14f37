/*
 * Shows a screen with a toolbar and an embedded web page. The toolbar title and the page address
 * come from the launching intent's "title" and "url" extras. Pressing the next button reports
 * RESULT_OK to the activity that started it.
 */
package com.jalroro.kakaowork.ui.start.signup.space

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commitNow

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.SpaceKeyWarningActivityBinding
import com.jalroro.kakaowork.ui.web.fragment.NeroBrowserFragment

import dagger.hilt.android.AndroidEntryPoint

/**
 * 스페이스 키 생성 시 나타날 경고를 보여주는 Activity.
 */
@AndroidEntryPoint
class SpaceKeyWarningActivity : Hilt_SpaceKeyWarningActivity() {
    lateinit var dataBinding: SpaceKeyWarningActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 데이터 바인딩
        dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.space_key_warning_activity, null, false)
        // The binding is inflated without a parent and then set as the content view, so its
        // toolbar and container exist before the steps below use them.
        setContentView(dataBinding.root)

        // 액션바 설정
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = intent.getStringExtra("title")
        }

        // Nero 웹뷰 Fragment 추가
        val url = intent.getStringExtra("url").orEmpty()
        // commitNow attaches the browser fragment before onCreate returns, and a missing url extra
        // becomes an empty string instead of null.
        supportFragmentManager.commitNow {
            replace(R.id.container, NeroBrowserFragment().apply {
                arguments = bundleOf("url" to url)
            })
        }

        // 다음 버튼 클릭 시 동작
        dataBinding.btnNext.setOnClickListener {
            // Leaving the screen any other way keeps the default RESULT_CANCELED, so only this
            // button signals that the warning was accepted.
            setResult(RESULT_OK)
            finish()
        }
    }
}
