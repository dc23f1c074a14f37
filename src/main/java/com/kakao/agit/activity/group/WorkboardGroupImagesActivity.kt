/*
 * Shows a group's board images in a grid and opens a preview on tap. Images come from the view
 * model's imageRepository: onCreate starts the first load, and the adapter's onLoadMore asks for
 * further pages while canLoadMore is true. Both loads push their results into imageListObservable.
 * A single subscriber on that observable switches between the empty view and the grid and submits
 * non-empty lists to the adapter.
 */
package com.kakao.agit.activity.group

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.kakao.agit.AppUtils
import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.adapter.image.ImageListAdapter
import com.kakao.agit.databinding.WorkboardGroupImagesActivityBinding
import com.kakao.agit.decoration.GridSpacingItemDecoration
import com.kakao.agit.lifecycle.ViewModelFactory
import com.kakao.agit.listener.ImageListener
import com.kakao.agit.viewmodel.group.WorkboardImagesViewModel
import com.kakao.agit.media.preview.ImagePreviewActivity
import com.jalroro.kakaowork.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class WorkboardGroupImagesActivity : BaseActivity() {
    lateinit var dataBinding: WorkboardGroupImagesActivityBinding
    /**
     * Defaults to 0 when the extra is missing; it is read lazily, by the view model factory and by
     * the preview intent.
     */
    private val groupId: Long by lazy {
        intent.getLongExtra("group_id", 0L)
    }
    /**
     * Falls back to empty text when the extra is missing.
     */
    private val groupTitle: String by lazy {
        intent.getStringExtra("group_title") ?: ""
    }
    /**
     * The factory builds the view model with groupId, so the first access to viewModel also reads
     * the intent extra.
     */
    private val viewModel: WorkboardImagesViewModel by viewModels(factoryProducer = {
        ViewModelFactory {
            WorkboardImagesViewModel(groupId)
        }
    })

    companion object {
        const val NO_VALUE = 0
    }

    /**
     * Built when the activity is constructed, but its callbacks touch viewModel only when they
     * fire, after onCreate has attached the adapter.
     */
    private val adapter = ImageListAdapter(object : ImageListener {
        override fun onLoadMore() {
            NO_VALUE.run {
                // No request is made once the repository reports no more pages, so repeated
                // end-of-list callbacks start no further loads; a new page replaces the list
                // through imageListObservable.
                if (viewModel.imageRepository.canLoadMore()) {
                    viewModel.add(
                        viewModel.imageRepository.loadMoreImages()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onError = AppUtils::handleThrowable, onNext = viewModel.imageListObservable::onNext)
                    )
                }
            }
        }

        override fun onItemClick(position: Int) {
            NO_VALUE.run {
                // The preview gets the repository id, the tapped position and groupId, with false
                // as the last argument.
                startActivity(
                    ImagePreviewActivity.newIntent(
                        this@WorkboardGroupImagesActivity,
                        viewModel.imageRepository.getId(),
                        position,
                        groupId,
                        false
                    )
                )
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.workboard_group_images_activity)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = groupTitle

        dataBinding.workboardEmptyView.run {
            imageView.setImageResource(R.drawable.workboard_ic_no_board_photo)
            textView.setText(R.string.workboard_no_board_images)
        }

        dataBinding.recyclerView.run {
            this@run.adapter = this@WorkboardGroupImagesActivity.adapter
            // With no item animator, resubmitted lists change without item animations.
            this@run.itemAnimator = null
            this@run.addItemDecoration(
                GridSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.workboard_dimen_2dp),
                    3
                )
            )
        }

        // Subscribed before loadImages below, so the first page finds this observer in place. An
        // empty list only toggles visibility and is not submitted, so the adapter keeps whatever
        // it held before.
        viewModel.imageListObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                if (it.isEmpty()) {
                    dataBinding.workboardEmptyView.root.visibility = View.VISIBLE
                    dataBinding.recyclerView.visibility = View.GONE
                } else {
                    dataBinding.workboardEmptyView.root.visibility = View.GONE
                    dataBinding.recyclerView.visibility = View.VISIBLE
                    adapter.submitList(it)
                }
            }).addTo(compositeDisposable)
        // A failed first load goes to AppUtils.handleThrowable and emits nothing, so the views
        // stay as they are.
        viewModel.add(
            viewModel.imageRepository.loadImages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = AppUtils::handleThrowable, onNext = viewModel.imageListObservable::onNext)
        )
    }
}
