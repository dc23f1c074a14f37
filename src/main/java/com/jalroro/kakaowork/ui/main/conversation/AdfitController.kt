/*
 * Decides whether a native ad should show in a fragment and loads one when it should. As a
 * lifecycle observer, on ON_CREATE it combines the two ad preferences, foreground state and
 * network state into a show flag and a load-allowed flag. On the main thread it then either loads
 * a new ad or pushes false to showAdRelay. ON_DESTROY disposes that subscription.
 */
package com.jalroro.kakaowork.ui.main.conversation

import android.content.res.Configuration
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.adfit.ads.media.NativeAdBinder
import com.kakao.adfit.ads.media.NativeAdLoader
import com.jalroro.kakaowork.R
import common.work.app.domain.pref.AccountRepository
import common.work.app.lifecycle.BackgroundDetector
import common.work.app.network.NetworkStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

open class AdfitController(
        val fragment: Fragment,
        val backgroundDetector: BackgroundDetector,
        val prefProvider: AccountRepository
) : LifecycleObserver {

    val nativeAdLoader: NativeAdLoader = NativeAdLoader(fragment, fragment.getString(R.string.ad_unit_id))
    var nativeAdBinder: NativeAdBinder? = null

    var adSubscription: Disposable? = null

    /**
     * Starts true, which keeps isAdfitShowing and the combined show flag false until it is
     * cleared. The combiner reads it only when a source emits, so changing it alone does not rerun
     * the check.
     */
    var adBlocked = true

    val showAdRelay = PublishRelay.create<Boolean>()
    /**
     * isAdfitShowing is evaluated once, when the controller is built, and that value is the first
     * item each subscriber receives.
     */
    val showAdObservable: Observable<Boolean> = showAdRelay.startWith(isAdfitShowing())

    fun isSmallPortrait(): Boolean {
        // True when not landscape and the screen size bucket is below LARGE, for example a
        // normal-size phone in portrait but not a large tablet in portrait.
        return fragment.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE && fragment.requireContext().resources.configuration.screenLayout and (Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isAdfitShowing() = (prefProvider.localAppProperty.get().ads || prefProvider._showAd.get()) && isSmallPortrait() && !adBlocked

    var destroyed = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        destroyed = false

        // Disposes any earlier subscription so that a repeated ON_CREATE does not leave two
        // running.
        adSubscription?.dispose()
        // distinctUntilChanged compares the whole pair. With ads allowed, going to the background
        // gives (true,false) and does nothing. Returning gives (true,true), which differs from the
        // last pair, so a new ad loads.
        adSubscription = Observable.combineLatest(
                prefProvider.localAppProperty.asObservable()
                        .map { it.ads },
                prefProvider._showAd.asObservable(),
                // backgroundDetector only starts checking from resume
                backgroundDetector.onForeground()
                        .startWith(true),
                NetworkStatus.state,
                Function4<Boolean, Boolean, Boolean, NetworkStatus.State, Pair<Boolean, Boolean>> { realShow, _show, foreground, state ->
                    ((realShow || _show) && isSmallPortrait() && !adBlocked) to (foreground && state == NetworkStatus.State.ON)
                }
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { (showState, newAdLoad) ->
                    if (showState && newAdLoad) {
                        nativeAdLoader.loadNewAd()
                    } else if (!showState) {
                        // A hidden state emits false even while offline or in the background; a
                        // show state without load permission emits nothing.
                        showAdRelay.accept(false)
                    }
                }
                .subscribeBy(onError = Timber::e)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true

        adSubscription?.dispose()
    }
}
