/*
 * Abstract fragment base that writes a verbose Timber line under the tag lifecycle(F) at each
 * lifecycle callback, marked ++ on the way up and -- on the way down. Each line carries the
 * concrete class name and hashCode, so two instances of the same screen can be told apart in the
 * log. Several callbacks are final, so subclasses always keep that logging and must hook other
 * callbacks instead. It also keeps the last options menu it was handed.
 */
package com.jalroro.kakaowork.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import timber.log.Timber

abstract class BaseFragment : Fragment() {
    @JvmField
    var menu: Menu? = null

    /**
     * Lifecycle Related*/
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag("lifecycle(F)").v("++ onAttach ${this::class.simpleName}(${hashCode()})")
    }

    /**
     * Subclasses that override onCreate must call super, otherwise this log line is skipped and
     * Fragment reports that super was not called.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("lifecycle(F)").v("++ onCreate ${this::class.simpleName}(${hashCode()})")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Timber.tag("lifecycle(F)").v("++ onCreateView ${this::class.simpleName}(${hashCode()})")
        // This class is built through Fragment() with no layout id, so this default returns null;
        // a subclass that shows a view must override this and return its own.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("lifecycle(F)").v("++ onViewCreated ${this::class.simpleName}(${hashCode()})")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.tag("lifecycle(F)").v("++ onActivityCreated ${this::class.simpleName}(${hashCode()})")
    }

    /**
     * Final, like onStop, onDestroy and onDetach, so subclasses cannot override these and the log
     * lines always run.
     */
    final override fun onStart() {
        super.onStart()
        Timber.tag("lifecycle(F)").v("++ onStart ${this::class.simpleName}(${hashCode()})")
    }

    final override fun onStop() {
        super.onStop()
        Timber.tag("lifecycle(F)").v("-- onStop ${this::class.simpleName}(${hashCode()})")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag("lifecycle(F)").v("-- onDestroyView ${this::class.simpleName}(${hashCode()})")
    }

    final override fun onDestroy() {
        super.onDestroy()
        Timber.tag("lifecycle(F)").v("-- onDestroy ${this::class.simpleName}(${hashCode()})")
    }

    final override fun onDetach() {
        super.onDetach()
        Timber.tag("lifecycle(F)").v("-- onDetach ${this::class.simpleName}(${hashCode()})")
    }

    /**
     * Logs the request and result codes before super; being final, this method cannot be used by
     * subclasses to receive results.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag("lifecycle(F)").v("++ onActivityResult requestCode: $requestCode resultCode $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
    }

}
