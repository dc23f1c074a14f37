/*
 * Converts dp to pixels and derives on-screen sizes for chat message bubbles and image views from
 * the current window size. Every size calculation goes through getDisplaySize by way of
 * getMaxDrawableWidth and getMaxDrawableHeight, which raise the window's sides to at least 720 by
 * 1024 pixels. The message helpers then use the smaller of those sides as a width and the larger
 * as a height, so their results don't change with rotation. getImageBubbleSize takes its maximum
 * size from the caller and fits the image between a 100dp minimum and that maximum. The object
 * holds no state, so its methods can be called in any order.
 */
package com.jalroro.kakaowork.internal

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.Size
import android.view.WindowInsets
import android.view.WindowManager

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jalroro.kakaowork.R

import timber.log.Timber

/**
 * 화면 크기에 대한 유틸입니다.
 */
object MetricUtil {
    /**
     * [rect]를 가로 세로 [targetWidth]:[targetHeight] 비율에 맞게 [rect] 중심에서 늘리거나 줄입니다.
     */
    fun calculateFitRect(rect: Rect, targetWidth: Int, targetHeight: Int): Rect {
        val current = Rect()

        val fitWidth: Int
        val fitHeight: Int

        // Compares the aspect ratios as floats. A rect wider than the target keeps its height and
        // shrinks its width; otherwise it keeps its width and the height follows. For example,
        // rect 0,0,200,100 with a 1:1 target gives 2 > 1, so the width becomes 100*1/1 = 100 and
        // the height stays 100.
        if (rect.width().toFloat() / rect.height() > targetWidth.toFloat() / targetHeight) {
            // This is integer math, so targetHeight must be nonzero here and targetWidth must be
            // nonzero in the other branch.
            fitWidth = rect.height() * targetWidth / targetHeight
            fitHeight = rect.height()
        } else {
            fitWidth = rect.width()
            fitHeight = rect.width() * targetHeight / targetWidth
        }

        // The halves are integer-divided around the integer center, so an odd fit size loses one
        // pixel. Centered at (100,50), a 100x100 fit gives 50,0,150,100.
        current.left = rect.centerX() - fitWidth / 2
        current.top = rect.centerY() - fitHeight / 2
        current.right = rect.centerX() + fitWidth / 2
        current.bottom = rect.centerY() + fitHeight / 2
        return current
    }

    /**
     * Scales by the context's display density and truncates toward zero. For example, 3dp at
     * density 1.5 gives 4.5, returned as 4.
     */
    fun dipToPixel(context: Context, dip: Float): Int {
        return (dip * context.resources.displayMetrics.density).toInt()
    }

    /**
     * [context]에서 구하려는 [dip] 픽셀을 적용한 [RoundedCorners] 를 구합니다.
     */
    fun dipToPixelRoundedCorners(context: Context, dip: Float): RoundedCorners {
        val dipPixel = dipToPixel(context, dip)
        // Glide's RoundedCorners rejects a radius that is not positive. A dip that truncates to 0
        // (for example, 0.3dp at density 2) is therefore logged and replaced by a 1px radius.
        return if (dipPixel > 0) {
            RoundedCorners(dipPixel)
        } else {
            Timber.e("dipToPixelRoundedCorners is error : $dip")
            RoundedCorners(1)
        }
    }

    /**
     * Does the same truncating conversion with the system Resources' density, so no Context is
     * needed. getBotMessageWidth and getImageBubbleSize use this overload.
     */
    fun dipToPixel(dip: Float): Int {
        return (dip * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * 세로 모드에서의 메시지 최대 사이즈
     */
    fun getMessageMaxSizePortrait(context: Context): Size {
        // The smaller side becomes the width and the larger side the height, so the result is the
        // same whether the window is portrait or landscape.
        val displayMinSide = minOf(getMaxDrawableWidth(context), getMaxDrawableHeight(context))
        val displayMaxSide = maxOf(getMaxDrawableWidth(context), getMaxDrawableHeight(context))

        // 메시지뷰 화면의 최대 사용 가능 너비는 아래와 같이 계산해서 구한다.
        // 디바이스 너비 - 다른사람의 프로필 여백 - 다른사람의 프로필 - 프로필 여백 - 메시지 최소 간격
        val profileImageSize = context.resources.getDimensionPixelSize(R.dimen.message_profile_image_size)
        val messageWidth = displayMinSide -
            context.resources.getDimensionPixelSize(R.dimen.profile_margin_start) - // 다른사람의 프로필 여백
            profileImageSize - // 다른사람의 프로필
            context.resources.getDimensionPixelSize(R.dimen.profile_margin_end) - // 프로필 여백
            context.resources.getDimensionPixelSize(R.dimen.other_message_min_margin) // 메시지 최소 간격

        // 메시지 화면 최대 높이는 아래와 같이 계산해서 구한다.
        // (디바이스 높이 - 툴바 높이 - 인풋 최소 높이) * 0.65
        val toolbarHeight = context.resources.getDimensionPixelSize(R.dimen.toolbar_height)
        val inputboxHeight = context.resources.getDimensionPixelSize(R.dimen.convo_inputbox_min_height)

        // Example: a 2000px long side with a 100px toolbar and a 100px input box gives (2000 - 100
        // - 100) * 0.65 = 1170.
        val messageHeight = ((displayMaxSide - inputboxHeight - toolbarHeight) * 0.65f).toInt()

        return Size(messageWidth, messageHeight)
    }

    fun getBotMessageWidth(context: Context, hasTitle: Boolean): Int {
        // 패딩, 인디케이터, 타이틀에 대해 얼마만큼의 가로가 예약되어 있는지 정의
        val resource = context.resources
        // The left reserve is the profile start margin plus the profile image size, followed by
        // 5dp after the avatar.
        val avatarImageSize = resource.getDimensionPixelSize(R.dimen.profile_margin_start) + resource.getDimensionPixelSize(R.dimen.message_profile_image_size)
        val avatarMarginEnd = dipToPixel(5.0f)
        val leftMargin = avatarImageSize + avatarMarginEnd

        val rootExtraPadding = dipToPixel(4.0f)
        val titleExtraPadding = dipToPixel(16.0f) + dipToPixel(16.0f)
        val headerExtraPadding = dipToPixel(1.0f)
        // The title case adds two 16dp paddings. At density 2 the content padding is 8 + 2 + 64 =
        // 74px with a title and 8 + 2 = 10px without.
        val contentExtraPadding = rootExtraPadding + (if (hasTitle) headerExtraPadding + titleExtraPadding else headerExtraPadding)

        val indicatorWidth = resource.getDimensionPixelSize(R.dimen.message_indicator_width) + dipToPixel(8.0f)
        val rightMargin = indicatorWidth

        // Subtracts the left reserve, the content padding and the indicator width plus 8dp from
        // the shorter drawable side.
        val maxMessageWidth = minOf(getMaxDrawableWidth(context), getMaxDrawableHeight(context)) - (leftMargin + contentExtraPadding + rightMargin)
        return maxMessageWidth
    }

    /**
     * 이미지 메시지 사이즈 (버블)
     */
    fun getImageBubbleSize(context: Context, imageSize: Size, maxSize: Size): Size {
        // All lengths here are pixels. MINIMUM_SIZE is 100dp converted with the system density.
        val MINIMUM_SIZE = dipToPixel(100f)
        val displayMinSide = minOf(getMaxDrawableWidth(context), getMaxDrawableHeight(context))
        val displayMaxSide = maxOf(getMaxDrawableWidth(context), getMaxDrawableHeight(context))

        // 이미지의 세로, 가로 비율의 기준값을 계산한다
        val wideRatio = (displayMinSide - dipToPixel(125f)).toDouble() / MINIMUM_SIZE
        // thinRatio is 100dp divided by 65% of the long side minus 128dp. An image whose
        // short-to-long ratio falls below it gets the 100dp minimum as its short side.
        val thinRatio = MINIMUM_SIZE.toDouble() / ((displayMaxSide - dipToPixel(128f)) * 0.65)

        val response = imageSize
        // Both image dimensions are scaled by 1.7 before any fitting. Both must be positive, or
        // the ratios below are undefined.
        val bodyHeight = (response.height * 1.7).toInt()
        val bodyWidth = (response.width * 1.7).toInt()

        val ratio: Float
        val iRatio: Float

        var resWidth: Int = bodyWidth
        var resHeight: Int = bodyHeight

        // 원본 이미지의 Width, Height에 대한 비율을 계산한다.
        if (bodyWidth >= bodyHeight) { // 가로이미지
            ratio = bodyWidth.toFloat() / bodyHeight.toFloat()
            iRatio = bodyHeight.toFloat() / bodyWidth.toFloat()

            // 이미지 세로사이즈가 가이드라인 보다 작을 경우
            if (bodyHeight < MINIMUM_SIZE) {
                resWidth = (MINIMUM_SIZE * ratio).toInt()
                resHeight = MINIMUM_SIZE
            }
        } else { // 세로이미지
            ratio = bodyHeight.toFloat() / bodyWidth.toFloat()
            iRatio = bodyWidth.toFloat() / bodyHeight.toFloat() // 너비비율

            // 이미지 가로사이즈가 가이드라인 보다 작을 경우
            if (bodyWidth < MINIMUM_SIZE) {
                resHeight = (MINIMUM_SIZE * ratio).toInt()
                resWidth = MINIMUM_SIZE
            }
        }
        val info = Size(resWidth, resHeight)

        var realWidth = info.width
        var realHeight = info.height
        val resultWidth: Int
        val resultHeight: Int

        // Worked example at density 1 on a 1080x2000 window with maxSize 800x1000: a 400x100 image
        // becomes 680x170, with ratio 4 and iRatio 0.25. No clamp applies and reHeight is 680/4 =
        // 170, so the result is 680x170.
        if (realWidth >= realHeight) {
            // iRatio is never above 1, so this branch is taken only when wideRatio drops below 1,
            // that is, when the short drawable side is under 225dp.
            if (iRatio > wideRatio) {
                realWidth = MINIMUM_SIZE
            } else if (realWidth > maxSize.width) {
                realWidth = maxSize.width
            } else if (realWidth < MINIMUM_SIZE) {
                realWidth = MINIMUM_SIZE
            }

            // 기준보다 얇은 이미지는 최소 사이즈를 사용한다
            val reHeight = if (thinRatio > iRatio) MINIMUM_SIZE else (realWidth / ratio).toInt()

            // When the height still exceeds the maximum, it is capped and the width is rebuilt
            // from the ratio to keep the aspect.
            if (reHeight > maxSize.height) {
                resultHeight = maxSize.height
                resultWidth = (maxSize.height * ratio).toInt()
            } else {
                resultHeight = reHeight
                resultWidth = realWidth
            }
        } else {
            if (iRatio > wideRatio) {
                realHeight = MINIMUM_SIZE
            } else if (realHeight > maxSize.height) {
                realHeight = maxSize.height
            } else if (realHeight < MINIMUM_SIZE) {
                realHeight = MINIMUM_SIZE
            }

            // 기준보다 얇은 이미지는 최소 사이즈를 사용한다
            val reWidth = if (thinRatio > iRatio) MINIMUM_SIZE else (realHeight / ratio).toInt()

            // Mirrors the landscape case: an over-wide result is capped to maxSize.width, and the
            // height is rebuilt from the ratio.
            if (reWidth > maxSize.width) {
                resultWidth = maxSize.width
                resultHeight = (maxSize.width * ratio).toInt()
            } else {
                resultWidth = reWidth
                resultHeight = realHeight
            }
        }
        return Size(resultWidth, resultHeight)
    }

    /**
     * 이미지 메시지 상세 화면에서의 허용사이즈 값
     */
    fun getImageDetailMaxSize(context: Context): Size {
        // Uses the full drawable width and 90% of the drawable height. Unlike the message helpers,
        // this follows the current orientation.
        val detailWidth = getMaxDrawableWidth(context)
        val detailHeight = (getMaxDrawableHeight(context) * 0.9f).toInt()
        return Size(detailWidth, detailHeight)
    }

    fun getMaxDrawableWidth(context: Context): Int {
        // maxOf makes 720 a floor rather than a cap, so a 600px-wide window still reports 720.
        val maxDrawableWidth = 720
        val displayWidth = getDisplaySize(context).width
        return maxOf(maxDrawableWidth, displayWidth)
    }

    fun getMaxDrawableHeight(context: Context): Int {
        // Likewise, 1024 is a floor for the height.
        val maxDrawableHeight = 1024
        val displayHeight = getDisplaySize(context).height
        return maxOf(maxDrawableHeight, displayHeight)
    }

    fun getDisplaySize(context: Context): Size {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size: Size
        // On API 30 and above, uses the current window bounds minus the navigation bar and cutout
        // insets, counted even when they are hidden. For example, 1080x2400 bounds with a 132px
        // bottom bar give 1080x2268.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = manager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout())
            val horizontalInset = insets.left + insets.right
            val verticalInset = insets.top + insets.bottom
            size = Size(metrics.bounds.width() - horizontalInset, metrics.bounds.height() - verticalInset)
        } else {
            // Older versions use the system display metrics without subtracting any insets.
            size = Size(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        }
        return size
    }
}
