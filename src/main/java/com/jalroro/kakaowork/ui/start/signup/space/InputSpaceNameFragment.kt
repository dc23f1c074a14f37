/*
 * Collects a workspace name and hands it back to an earlier navigation step. The ViewModel is
 * built from the navigation arguments, drives the layout through data binding, and observes the
 * view lifecycle. The field starts with navArgs.prevName. While the text is not blank, the next
 * button is active. The next button and the keyboard Done action both store the text under
 * KEY_SPACE_NAME and pop back through nestedDestinationId. The cancel button, the toolbar icon and
 * the device back key all open the same confirmation dialog.
 */
package com.jalroro.kakaowork.ui.start.signup.space

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.start.signup.space.viewmodel.InputSpaceNameViewModel
import modules.common.extensions.showDialog
import modules.common.extensions.trackScreen
import modules.work.app.data.analytics.AnalyticsTracker
import modules.work.app.databinding.InputSpaceNameBinding
import com.jalroro.kakaowork.ui.BaseFragment
import modules.work.app.ui.start.signup.space.InputSpaceNameArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 워크스페이스 이름 입력 화면
 */
class InputSpaceNameFragment : BaseFragment() {

    /**
     * navigation arguments 를 전달받는다.
     */
    private val navArgs: InputSpaceNameArgs by navArgs()

    /* 공통 analytics */
    private val tracker by inject<AnalyticsTracker>()

    /**
     * 화면 상태를 관리하는 ViewModel
     */
    private val viewModel by viewModel<InputSpaceNameViewModel> {
        // Koin passes the navigation arguments to the ViewModel's constructor, so navArgs must be
        // readable when viewModel is first touched, which happens during onCreateView.
        parametersOf(navArgs)
    }

    /**
     * Data Binding
     *
     * 데이터 바인딩 클래스는 XML 레이아웃을 기반으로 자동 생성된다.
     */
    private lateinit var dataBinding: InputSpaceNameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        tracker.trackScreen("개설_워크스페이스명 입력")

        // The binding is inflated with attachToParent false because the fragment framework
        // attaches the returned root itself.
        dataBinding = DataBindingUtil.inflate<InputSpaceNameBinding>(inflater, R.layout.input_space_name_fragment, container, false).apply {
            // Data Binding 에 ViewModel을 지정한다.
            font = viewModel
            // Without a lifecycle owner, LiveData expressions in the layout would not update the
            // views.
            lifecycleOwner = viewLifecycleOwner
        }
        // The ViewModel follows the view lifecycle rather than the fragment's, so it gets events
        // again each time the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        dataBinding.edit.setText(navArgs.prevName)
        // This puts the cursor after the prefilled text, for example at position 4 for "Team"; an
        // empty prevName gives position 0.
        dataBinding.edit.setSelection(navArgs.prevName.length)

        // 에러메시지 갱신
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            // errorMessage holds a string resource id; a null value clears the error indicator on
            // the field.
            dataBinding.edit.error = it?.let {
                getString(it)
            }
        })

        // 입력값이 변경될 때마다 다음 버튼을 갱신(활성화 또는 비활성화)한다.
        viewModel.editText.map { it.isNotBlank() }.observe(viewLifecycleOwner, Observer { enabled ->
            dataBinding.nextButton.apply {
                // For a blank value such as "   ", the mapped flag is false, so the button is
                // disabled.
                isEnabled = enabled
                // The click listener exists only while the button is enabled and is removed
                // otherwise, so a disabled button carries no stale action.
                if (enabled) {
                    setOnClickListener {
                        viewModel.putString(InputSpaceNameViewModel.KEY_SPACE_NAME, dataBinding.edit.text.toString())
                        // With inclusive true, nestedDestinationId and every destination above it
                        // are removed, returning to the screen below it.
                        findNavController().popBackStack(navArgs.nestedDestinationId, true)
                    }
                } else {
                    setOnClickListener(null)
                }
            }
        })

        // 입력 칸에서 Done 버튼을 눌렀을 경우 다음 버튼 동작과 동일하게 처리한다.
        dataBinding.edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 입력된 텍스트를 워크스페이스 생성 화면으로 전달한다.
                viewModel.putString(InputSpaceNameViewModel.KEY_SPACE_NAME, dataBinding.edit.text.toString())
                // This repeats the next-button steps. Returning true consumes the action, so the
                // IME's default Done behaviour does not run.
                findNavController().popBackStack(navArgs.nestedDestinationId, true)
                return@setOnEditorActionListener true
            }
            // Any other IME action is left to default handling.
            return@setOnEditorActionListener false
        }

        // 취소 버튼을 선택했을 경우의 동작을 정의한다.
        dataBinding.cancelButton.setOnClickListener {
            showCancelDialog()
        }
        // 상단 취소 아이콘의 동작을 정의한다.
        dataBinding.toolbar.setNavigationOnClickListener {
            showCancelDialog()
        }

        return dataBinding.root
    }

    /**
     * 워크스페이스 생성을 취소하는 확인창을 노출한다.
     */
    private fun showCancelDialog() {
        // The negative button leaves the user on this screen. The positive one hides the keyboard
        // before popping only this destination, so the keyboard is not left over the previous
        // screen.
        requireActivity().showDialog(
            titleRes = R.string.alert,
            messageRes = R.string.confirm_cancel_create_space,
            positiveRes = R.string.btn_confirm,
            negativeRes = R.string.cancel,
            onNegative = {},
            onPositive = {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                dataBinding.edit?.apply {
                    imm.hideSoftInputFromWindow(windowToken, 0)
                }

                findNavController().popBackStack()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 입력칸에 커서를 지정하고 키보드를 표시한다.
        dataBinding.edit.requestFocus()
        // The context is captured now because the Runnable runs 200 ms later, after requestFocus
        // has given the field focus.
        val ctx = requireContext()
        dataBinding.edit?.let { editText ->
            editText.postDelayed(Runnable {
                val inputMethodManager = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(editText, 0)
            }, 200)
        }

        // 기기의 백버튼을 선택할 경우의 처리
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showCancelDialog()
            }
        })
    }

}
