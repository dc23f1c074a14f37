package com.kakao.agit.activity

import android.app.ProgressDialog
import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.kakao.agit.lifecycle.ViewModelFactory
import com.kakao.agit.util.DialogUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The workboard screens' base: the subscriptions a screen makes live until it is destroyed, one progress dialog
 * shown over the screen while a request runs, and the toolbar's up button closing the screen.
 */
open class BaseActivity : AppCompatActivity() {
    /** Disposed in onDestroy. */
    @JvmField
    val compositeDisposable = CompositeDisposable()

    /** The same subscriptions, under the name the Java screens use. */
    @JvmField
    val disposables = compositeDisposable

    private var progressDialog: ProgressDialog? = null

    /** Shows the progress dialog (one at a time: a shown dialog stays); [cancelable] lets the back key close it. */
    fun showProgress(context: Context, cancelable: Boolean) {
        if (isFinishing || progressDialog?.isShowing == true) return
        progressDialog = ProgressDialog(context).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun hideProgress() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }

    fun showProgressDialog(context: Context, cancelable: Boolean) = showProgress(context, cancelable)

    fun hideProgressDialog() = hideProgress()

    fun dismissProgressDialog() = hideProgress()

    fun showLoading(context: Context, cancelable: Boolean) = showProgress(context, cancelable)

    fun hideLoading() = hideProgress()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The alerts shown without a screen given open over this one.
        DialogUtils.shownActivity = this
    }

    override fun onDestroy() {
        hideProgress()
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /** The screen's view model of [type], made once by [create] (a view model that takes the screen's arguments). */
    fun <T : ViewModel> inject(type: Class<T>, create: () -> T): T =
        ViewModelProvider(this, ViewModelFactory(create))[type]

    /** The options menu a screen keeps once it has made it (null until then). */
    @JvmField
    var menu: Menu? = null

    /**
     * The screen's view model of [type], made once with the constructor that takes [args] (or the application and
     * [args], for a view model that reads the app's resources).
     */
    fun <T : ViewModel> createViewModel(type: Class<T>, args: Any): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                val constructor = modelClass.constructors.first {
                    it.parameterTypes.last().isInstance(args) &&
                        (it.parameterTypes.size == 1 || it.parameterTypes.size == 2 && it.parameterTypes[0].isInstance(application))
                }
                return (if (constructor.parameterTypes.size == 1) constructor.newInstance(args)
                else constructor.newInstance(application, args)) as V
            }
        })[type]

    /** Shows the progress dialog while a request runs; [cancelable] lets the back key close it. */
    fun setLoadingVisible(context: Context, cancelable: Boolean) = showProgress(context, cancelable)
}
