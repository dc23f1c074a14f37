/*
 * Wraps an inflated search bar (an EditText plus a clear button) in a LinearLayout, and its text,
 * hint, focus, keyboard and length methods all act on that one EditText. The init block styles the
 * field from SearchViewWidget attributes and shows the clear button only while the field has text.
 * It also turns the IME Done action or the Enter key into a call to the registered done listener,
 * after hiding the keyboard. Tapping the clear button empties the field and then runs
 * clearListener, whose default shows the keyboard on the field again.
 */
package com.jalroro.kakaowork.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.SoftInputHelper
import com.jalroro.kakaowork.databinding.SearchBarLayoutBinding

class SearchView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0) {

    /**
     * The binding inflates with this view as parent and attaches at once, so the search bar's
     * views are children of this layout before init runs.
     */
    val searchBarLayoutBinding = SearchBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    val clearButtonEnabled = true

    interface OnEditorActionDoneListener {
        fun onActionDone(text: String)
    }

    private var onEditorActionDoneListener: OnEditorActionDoneListener? = null

    /**
     * Runs after the clear button empties the field. Set it to null to skip any follow-up, or
     * replace it to change what happens after clearing.
     */
    var clearListener: ((SearchView) -> Unit)? = {
        // For Editor Focus
        SoftInputHelper.showSoftInputDelayed(context, searchBarLayoutBinding.etSearch)
    }

    /**
     * Values of zero or below are ignored, so the old value and filter stay. A positive value
     * replaces every existing input filter on the field with a single length filter.
     */
    var maxLength: Int = 0
        set(value) {
            if (value <= 0)
                return

            field = value

            val fa = arrayOf<InputFilter>(InputFilter.LengthFilter(value))
            editText.filters = fa
        }

    /**
     * Only afterTextChanged is forwarded, so callers get the whole edited text once per change
     * rather than the changed range. Each call adds another watcher, and earlier ones stay
     * attached.
     */
    fun addTextChangedListener(function: (Editable?) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                function.invoke(editable)
            }
        })
    }

    fun setOnEditorActionDoneListener(listener: OnEditorActionDoneListener) {
        onEditorActionDoneListener = listener
    }

    fun getText() = editText.text.toString()

    /**
     * The field's window token is used, so hiding only has an effect while the field is attached
     * to a window.
     */
    fun hideSoftInput() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun showSoftInput() {
        SoftInputHelper.showSoftInputDelayed(context, editText)
    }

    fun requestEditTextFocus() {
        editText.requestFocus()
    }

    /**
     * Only the field is toggled, and this layout's own enabled state is left alone. Disabling
     * hides the clear button, but enabling does not bring it back until the text changes again.
     */
    override fun setEnabled(enabled: Boolean) {
        editText.isEnabled = enabled
        if (!enabled) {
            clearButton.visibility = View.GONE
        }
    }

    fun setHint(resId: Int) {
        searchBarLayoutBinding.etSearch.hint = context.getString(resId)
    }

    fun setHint(hint: CharSequence) {
        searchBarLayoutBinding.etSearch.hint = hint
    }

    fun setImeOptions(option: Int) {
        editText.imeOptions = option
    }

    /**
     * Puts the cursor at the end of the new text, clamped to maxLength when one is set; with
     * maxLength 10 and a 15-character string the cursor goes to 10. If that position is out of
     * range, it retries one character earlier. Any remaining out-of-range error is logged, not
     * thrown. A null text clears the field and leaves the selection alone.
     */
    fun setText(text: String?) {
        editText.setText(text)
        text?.length?.let {
            try {
                if (maxLength > 0) {
                    try {
                        editText.setSelection(Math.min(maxLength, it))
                    } catch (e: IndexOutOfBoundsException) {
                        editText.setSelection(Math.min(maxLength - 1, it))
                    }
                } else
                    editText.setSelection(it)
            } catch (e: IndexOutOfBoundsException) {
                Log.w("SearchView", e)
            }
        }
    }

    /**
     * Every text, focus and keyboard method goes through this getter, so all of them act on the
     * same etSearch view from the binding.
     */
    private val editText: EditText
        get() = searchBarLayoutBinding.etSearch

    val clearButton: ImageButton
        get() = searchBarLayoutBinding.btnClear

    init {
        searchBarLayoutBinding.run {
            etSearch.run {
                gravity = 15

                // The keyboard shows a search action and stays out of fullscreen extract mode;
                // setImeOptions can replace this later.
                imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEARCH

                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.search_view_text_size))

                // Attribute indices: 0 = hint, 1 = hint text color, 2 = text color
                context.obtainStyledAttributes(attrs, R.styleable.SearchViewWidget)?.run {
                    // An empty or missing hint attribute falls back to the menu_search string. The
                    // typed array is recycled only after all three values are read.
                    hint = getString(0)?.takeIf {
                        it.isNotEmpty()
                    } ?: getContext().getString(R.string.menu_search)

                    setHintTextColor(getColor(1, ResourcesCompat.getColor(resources, R.color.hint, null)))
                    setTextColor(getColor(2, ResourcesCompat.getColor(resources, R.color.text_on_primary, null)))
                    recycle()
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Since clearButtonEnabled is always true, visibility follows the text on
                        // every change: shown for one or more characters, hidden when empty.
                        if (clearButtonEnabled) {
                            clearButton.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })

                setOnEditorActionListener { v, actionId, event ->
                    var consumed = false

                    // Handles both the IME Done action and the Enter key. A Done action that
                    // arrives without a key event, or the key's ACTION_DOWN, fires the listener.
                    if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // With a key event, only ACTION_DOWN triggers the listener. The ACTION_UP
                        // of the same Enter press returns false, so one press calls the done
                        // listener once.
                        if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                            hideSoftInput()
                            onEditorActionDoneListener?.onActionDone(v.text.toString())
                            consumed = true
                        }
                    }
                    consumed
                }
            }

            // Clearing goes through setText, which also fires the watcher above and hides the
            // button, and then control passes to clearListener.
            btnClear.setOnClickListener {
                etSearch.setText("")

                clearListener?.invoke(this@SearchView)
            }
        }
    }
}
