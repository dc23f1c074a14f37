/*
 * Shows the images stored in PreviewItemStore under the intent's id, one ViewPager2 page each.
 * onCreate reads the list, adds a full-size pager to the bound layout and gives it an adapter that
 * makes one fit-centred ImageView per item, loaded with Glide. The page callback keeps the title
 * and the options menu in step with the page shown. The menu offers a download only for items that
 * are not local and have a download link; choosing it starts FileDownloadService for the current
 * item.
 */
package com.kakao.agit.media.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.R
import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.databinding.WorkboardImagePreviewActivityBinding
import com.kakao.agit.service.FileDownloadService

/**
 * The images kept under the intent's "id" (PreviewItemStore: a writer's attachment, a group's loaded images), one
 * page each, opened at "position"; the title counts them ("2/5"). An image from the server can be downloaded.
 */
class ImagePreviewActivity : BaseActivity() {
    /**
     * The id must already be stored with PreviewItemStore.put or add, or onCreate finishes at
     * once.
     */
    companion object {
        @JvmStatic
        fun newIntent(context: Context, id: String, position: Int, groupId: Long, localFiles: Boolean): Intent =
            Intent(context, ImagePreviewActivity::class.java)
                .putExtra("id", id)
                .putExtra("position", position)
                .putExtra("group_id", groupId)
                .putExtra("local_files", localFiles)
    }

    private lateinit var binding: WorkboardImagePreviewActivityBinding
    private lateinit var pager: ViewPager2
    /**
     * Filled once in onCreate from the store and not read again.
     */
    private var items: List<ImagePreviewItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_image_preview_activity)
        items = PreviewItemStore.get(intent.getStringExtra("id").orEmpty())
        // An id with nothing kept under it (the process started again) has nothing to show.
        if (items.isEmpty()) {
            finish()
            return
        }
        pager = ViewPager2(this)
        (binding.root as ViewGroup).addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val data = items[position].imageData
                val image = holder.itemView as ImageView
                image.contentDescription = data.fileName
                // Tries the local uri first, then the large picture, then the download link; if
                // all three are missing, Glide is given null.
                Glide.with(image).load(data.imageUri ?: data.largeImageUrl ?: data.downloadUrl).into(image)
            }

            override fun getItemCount() = items.size
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The count starts at 1: position 1 of 5 items reads "2/5".
                title = "${position + 1}/${items.size}"
                // The menu is rebuilt because whether the download entry appears depends on the
                // page shown.
                invalidateOptionsMenu()
            }
        })
        // coerceIn keeps an out-of-range position inside the list, so 7 with 5 items opens the
        // last page and -1 the first. false switches off the scroll animation.
        pager.setCurrentItem(intent.getIntExtra("position", 0).coerceIn(0, items.size - 1), false)
        // Sets the first title directly from the page just chosen, without waiting for the
        // callback.
        title = "${pager.currentItem + 1}/${items.size}"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only a server's image (a download link) is downloaded; the writer's own files are on the phone already.
        val data = items.getOrNull(pager.currentItem)?.imageData
        // Both checks must pass: the intent's flag, which counts as false when missing, and a
        // non-empty link on the current item.
        if (!intent.getBooleanExtra("local_files", false) && !data?.downloadUrl.isNullOrEmpty()) {
            menu.add(Menu.NONE, R.id.action_download, Menu.NONE, R.string.workboard_download)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_download) return super.onOptionsItemSelected(item)
        val data = items[pager.currentItem].imageData
        // The service gets the file name and link and does the download outside this activity.
        startService(FileDownloadService.createIntent(this, data.fileName, data.downloadUrl))
        return true
    }
}
