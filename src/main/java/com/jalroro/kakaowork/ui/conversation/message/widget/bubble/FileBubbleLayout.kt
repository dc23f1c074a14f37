/*
 * A chat message bubble that shows a file attachment: its name, its size and an icon picked from
 * the file extension, with tap handling that depends on whether the file is security-restricted or
 * expired. setBlock binds the block, sets the listeners and sets the background.
 * setDownloadProgress then adds or removes a thin progress bar and swaps the icon as progress
 * changes. Whether that progress bar exists is the shared state: while it does, taps on the bubble
 * are ignored, taps on the icon report isLongTouch = true, and reactions are placed after the bar.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.bubble

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.FileBubbleLayoutBinding
import com.jalroro.kakaowork.domain.model.conversation.ConvoFontSizeType.Companion.toSizeInBubble
import com.jalroro.kakaowork.internal.BlockIconUtil.Companion.FileType
import com.jalroro.kakaowork.internal.FileUtil
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemListener

import com.jalroro.kakaowork.common.util.showToast

/**
 *  파일을 보여주는 메시지 버블
 */
class FileBubbleLayout(context: Context, private val isExpired: Boolean, private val isSecurity: Boolean) : BubbleLayout(context, null, 0) {
    private val binding = FileBubbleLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var progressBar: ProgressBar? = null
    /**
     * Only expiry turns reactions off; a security-restricted file still allows them.
     */
    private val reactionEnabled get() = isExpired.not()

    init {
        orientation = VERTICAL
    }

    /**
     * Always 0 px, since 0.0f times any density is 0.
     */
    override fun reactionTopMargin(): Int { return (0.0f * context.resources.displayMetrics.density).toInt() }

    /**
     * The progress bar is appended as the last child, so childCount puts the reaction after it; -1
     * is returned when no bar exists.
     */
    override fun reactionViewIndex() = if (progressBar != null) {
        childCount // progressbar 이후에 reaction 위치
    } else {
        -1
    }

    override fun isReactionEnabled(): Boolean { return reactionEnabled }

    /**
     * [file] block 정보 표시
     */
    fun setBlock(message: BaseMessage, file: Block.Normal.File, isMine: Boolean
                 , fontSizeType: ConvoFontSizeType, listener: MessageItemListener) {
        // While a download is showing its progress bar, a tap on the bubble does nothing. A long
        // click is always consumed by returning true: it shows the policy toast for security files
        // and goes to the listener otherwise.
        if (isExpired.not()) {
            setOnClickListener {
                if (progressBar == null) {
                    listener.onClickFile(context, message, file, isLongTouch = false)
                }
            }
            setOnLongClickListener { view ->
                if (isSecurity) {
                    view.context.showToast(R.string.app_security_policy_grid_download_message, Toast.LENGTH_SHORT)
                } else {
                    listener.onLongClick(message)
                }
                true
            }
        } else {
            // Expired files only get a warning on tap; no long-click listener is set in this
            // branch.
            setOnClickListener { view ->
                view.context.showToast(R.string.peroid_expiration_warning, Toast.LENGTH_SHORT)
            }
        }

        // file block 정보를 이용해서 화면 갱신
        binding.tvFileName.setTextSize(fontSizeType.toSizeInBubble())
        val fileName = file.fileName
        val convoFileName = binding.tvFileName
        convoFileName.text = fileName

        // Icon.
        val convoFileSize = binding.tvFileSize
        val fileImage = binding.btnFile
        // Security is checked first, so a file that is both restricted and expired shows the
        // security text and icon.
        if (isSecurity) {
            convoFileSize.setText(R.string.security_restrictions)
            convoFileSize.alpha = 0.8f
            convoFileName.alpha = 0.4f
            fileImage.setImageResource(R.drawable.ic_security_file_small)
        } else if (isExpired) {
            convoFileSize.setText(R.string.period_expiration)
            convoFileSize.alpha = 0.8f
            convoFileName.alpha = 0.4f
            fileImage.setImageResource(R.drawable.ic_file_fail)
        } else {
            convoFileSize.text = FileUtil.displayBytesSize(file.fileSize, context.getString(R.string.file_volume_size))
            convoFileSize.alpha = 1.0f
            convoFileName.alpha = 1.0f
            var fileIconRes = R.drawable.ic_etc
            if (!fileName.isNullOrEmpty()) {
                // "report.pdf" gives "pdf", while "README" gives "" because of the default. The
                // first FileType in declaration order whose extensions contain the suffix wins,
                // and ic_etc stays if none match.
                val suffix = fileName.substringAfterLast('.', "")
                loop@ for (fileType in FileType.values()) {
                    if (fileType.extensionNames.contains(suffix)) {
                        fileIconRes = fileType.resId
                        break@loop
                    }
                }
            }
            fileImage.setImageResource(fileIconRes)
        }

        // The icon button has its own listener because it handles taps itself rather than passing
        // them to the bubble's listener.
        if (isSecurity) {
            binding.btnFile.setOnClickListener { view ->
                view.context.showToast(R.string.app_security_policy_grid_download_message, Toast.LENGTH_SHORT)
            }
        } else if (isExpired) {
            binding.btnFile.setOnClickListener { view ->
                view.context.showToast(R.string.peroid_expiration_warning, Toast.LENGTH_SHORT)
            }
        } else {
            binding.btnFile.setOnClickListener {
                // The progress bar's presence is passed as isLongTouch = true; what that means is
                // up to the listener.
                if (progressBar != null) {
                    listener.onClickFile(context, message, file, isLongTouch = true)
                } else {
                    listener.onClickFile(context, message, file, isLongTouch = false)
                }
            }
        }
        setBackground(isMine)
    }

    /**
     * 첨부파일 다운로드 상태 표시 (다운로드 진행률에 따라 아미지 보임/안보임 처리)
     * 다운로드 진행률에 따라 이미지와 프로그래스 표시
     * @param progress 다운로드 진행률
     */
    override fun setDownloadProgress(progress: Int) {
        // Progress from 0 to 99 shows the bar, which is created once on first use and reused for
        // later updates.
        if (progress >= 0 && progress < 100) {
            if (progressBar == null) {
                progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                progressBar?.progressDrawable = ContextCompat.getDrawable(progressBar!!.context, R.drawable.progressbar_horizontal_custom)

                // The bar is 1dp tall and spans the width, minus 16dp margins on each side.
                val params = LayoutParams(LayoutParams.MATCH_PARENT, MetricUtil.dipToPixel(context, 1.0f))
                params.setMargins(MetricUtil.dipToPixel(context, 16.0f), MetricUtil.dipToPixel(context, 0.0f),
                        MetricUtil.dipToPixel(context, 16.0f), MetricUtil.dipToPixel(context, 0.0f))

                // LayoutParams.MATCH_PARENT is -1, which addView treats as the index for appending
                // at the end, so the bar becomes the last child.
                addView(progressBar, LayoutParams.MATCH_PARENT, params)
            }

            progressBar?.progress = progress
        } else {
            // At 100 or above, or below 0, the bar is removed and cleared, which re-enables taps
            // on the bubble.
            progressBar?.let {
                removeView(it)
                progressBar = null
            }
        }

        val isSecurity = isSecurity // 보안에러 이면
        val isExpired = isExpired // 기간만료 이면
        val binding = binding

        // At 100 or above the icon for the file type is restored, from 0 to 99 a cancel icon is
        // shown, and below 0 the download icon is shown only for files that are neither restricted
        // nor expired. Otherwise the icon is left as it was.
        if (progress >= 100) {
            if (isSecurity) {
                binding.btnFile.setImageResource(R.drawable.ic_security_file_small)
            } else if (isExpired) {
                binding.btnFile.setImageResource(R.drawable.ic_file_fail)
            } else {
                // The name is read back from the text view, so setBlock must have run first; an
                // empty name falls back to ic_etc.
                val name = binding.tvFileName.text.toString()
                var fileIconRes = R.drawable.ic_etc

                if (name.isNotEmpty()) {
                    val suffix = name.substringAfterLast('.', "")
                    loop@ for (fileType in FileType.values()) {
                        if (fileType.extensionNames.contains(suffix)) {
                            fileIconRes = fileType.resId
                            break@loop
                        }
                    }
                }

                binding.btnFile.setImageResource(fileIconRes)
            }
        } else if (progress >= 0){
            binding.btnFile.setImageResource(R.drawable.ic_file_cancel_upload)
        } else if (!isSecurity && !isExpired) {
            binding.btnFile.setImageResource(R.drawable.ic_file_down)
            // The content description is set only in this download case.
            binding.btnFile.contentDescription = context.getString(R.string.convo_download)
        }
    }

    /**
     * 내 메시지인 경우 흰색 테마 배경이미지/아닐경우 회색 테마를 사용
     */
    private fun setBackground(isMine: Boolean) {
        // The bubble background comes from whether the message is the user's own.
        if (isMine) {
            setBackgroundResource(R.drawable.bg_message_me_white_tail)
        } else {
            setBackgroundResource(R.drawable.bg_message_other_tail)
        }
    }
}
