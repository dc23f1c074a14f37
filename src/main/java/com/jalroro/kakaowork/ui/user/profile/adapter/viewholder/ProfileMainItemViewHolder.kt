/*
 * Shows one profile entry in a list through a view model that lives in a store passed in by the
 * adapter. Construction removes the workboard buttons and separators when the feature is off. It
 * makes the holder the binding's lifecycle owner and attaches observers for user data,
 * conversations, phones, contact state and colours. bind hands each profile item to the view
 * model. getObservers exposes that view model as the holder's lifecycle observer.
 */
package com.jalroro.kakaowork.ui.user.profile.adapter.viewholder

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import base.common.app.data.analytics.AnalyticsTracker2
import base.common.app.databinding.ProfileMainItemBinding
import base.common.app.preference.AppPreferences
import base.common.app.ui.user.profile.adapter.viewholder.BackgroundColorObserver
import base.common.app.ui.user.profile.adapter.viewholder.ConversationsObserver
import base.common.app.ui.user.profile.adapter.viewholder.FontColorObserver
import base.common.app.ui.user.profile.adapter.viewholder.HasContactObserver
import base.common.app.ui.user.profile.adapter.viewholder.PhonesObserver
import base.common.app.ui.user.profile.adapter.viewholder.SectionClickListener
import base.common.app.ui.user.profile.adapter.viewholder.UserDataObserver
import base.common.app.ui.user.profile.item.ProfileBinding
import base.common.app.util.WorkboardFeature
import base.helper.ext.getViewModel
import base.view.qualifier.ext.viewQualifier
import com.jalroro.kakaowork.ui.user.profile.viewmodel.ProfileMainViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class ProfileMainItemViewHolder(
    dataBinding: ProfileMainItemBinding,
    viewModelStore: ViewModelStore,
    private val mainHandler: AppPreferences?
) :
    LifecycleViewHolder<ProfileBinding>(
        dataBinding.root
    ) {
        /**
         * The view model is resolved through Koin in the given store, keyed by a qualifier built
         * from this item view. Each holder therefore gets its own instance, and mainHandler is
         * passed as a constructor parameter.
         */
        private val viewModel: ProfileMainViewModel = getViewModel(
            ViewModelParameter(
                ProfileMainViewModel::class,
                viewQualifier(itemView),
                { parametersOf(mainHandler) },
                viewModelStore = viewModelStore
            )
        )
        private val observers: List<LifecycleObserver>

        private val lazyService: Lazy<AnalyticsTracker2> = inject()

    init {
        // Workboard entries are taken out of the action layout when the feature is unavailable
        if (!WorkboardFeature.isEnabled()) {
            with(dataBinding) {
                val views = arrayOf<View>(
                    btnMyWorkboardBookmark,
                    btnMyWorkboardPost,
                    btnMyWorkboardTask,
                    btnWorkboardUserPost,
                    separatorMyWorkboardBookmark,
                    separatorMyWorkboardPost,
                    separatorMyWorkboardTask,
                    separatorWorkboardUserPost
                )
                // The views are removed from actionLayout, not hidden, so they take no space in
                // the layout.
                for (view in views) {
                    actionLayout.removeView(view)
                }
            }
        }
        // With the holder as lifecycle owner, binding expressions follow LiveData only while the
        // holder's lifecycle is active.
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel
        dataBinding.section.setOnClickListener(SectionClickListener(this))

        val viewModel = this.viewModel

        this.viewModel.userData.observe(this, UserDataObserver(dataBinding))
        viewModel.conversationsLiveData.observe(this, ConversationsObserver(this))
        viewModel.phonesLiveData.observe(this, PhonesObserver(this))
        viewModel.hasContactLiveData.observe(this, HasContactObserver(dataBinding))
        viewModel.backgroundColorLiveData.observe(this, BackgroundColorObserver(dataBinding))
        viewModel.fontColorLiveData.observe(this, FontColorObserver(dataBinding))

        // observers is a val with no initializer, so this assignment in init is required. It
        // exposes only the view model, not the LiveData observers above.
        observers = listOf(this.viewModel)
    }

    override fun bind(item: ProfileBinding) {
        // The item is forwarded without checks. Every field update reaches the view through the
        // observers registered in init.
        viewModel.bindProfile(item)
    }

    override fun getObservers(): List<LifecycleObserver> {
        return this.observers
    }

    companion object {
        private const val defaultIndex = 0
    }
}
