package com.kakao.agit.activity

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import com.kakao.agit.databinding.WorkboardPasslockBaseActivityBinding

/**
 * The workboard's pass code keypad: a title, a description and a four-digit field; a full entry is handed to
 * [onPasscodeEntered], which sets the texts anew and calls [resetInput] for the next one.
 */
abstract class PassLockBaseActivity : BaseActivity() {
    @JvmField
    protected var binding: WorkboardPasslockBaseActivityBinding? = null

    @JvmField
    protected var vibrator: Vibrator? = null

    abstract fun onPasscodeEntered(passcode: String)

    /** Empties the field for the next entry. */
    fun resetInput() {
        binding!!.passcodeEdit.text.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val binding = WorkboardPasslockBaseActivityBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.passcodeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length == PASSCODE_LENGTH) onPasscodeEntered(s.toString())
            }
        })
    }

    companion object {
        const val PASSCODE_LENGTH = 4
    }
}
