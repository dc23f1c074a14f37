package com.jalroro.kakaowork

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start command: brings the app up as a phone would (the Application first, then the
 * manifest's MAIN/LAUNCHER activity), follows the activities the app itself starts, prints the
 * texts of the screen it lands on and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

  @Test
  fun start() {
    val application = RuntimeEnvironment.getApplication()
    println("application: ${application.javaClass.name}")
    var intent = checkNotNull(application.packageManager.getLaunchIntentForPackage(application.packageName)) {
      "no MAIN/LAUNCHER activity in the manifest"
    }
    var activity: Activity? = null
    for (step in 0 until MAX_STEPS) {
      val className = checkNotNull(intent.component).className
      println("start: $className ${intent.dataString ?: ""}")
      @Suppress("UNCHECKED_CAST")
      val activityClass = Class.forName(className) as Class<out Activity>
      activity = Robolectric.buildActivity(activityClass, intent).setup().get()
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
      val next: Intent = shadowOf(application).nextStartedActivity ?: break
      if (next.component?.packageName != application.packageName) break
      intent = next
    }
    val shown = checkNotNull(activity)
    println("screen: ${shown.javaClass.name}")
    val root = shown.window.decorView
    texts(root).forEach { println("  text: $it") }
    screenshot(root, File("target/screenshot.png"))
  }

  private fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  private fun screenshot(root: View, file: File) {
    if (root.width == 0 || root.height == 0) {
      root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY))
      root.layout(0, 0, WIDTH, HEIGHT)
    }
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screenshot: ${file.path} (${root.width}x${root.height})")
  }

  companion object {
    private const val MAX_STEPS = 4
    private const val WIDTH = 1080
    private const val HEIGHT = 1920

    @JvmStatic
    fun main(args: Array<String>) {
      val result = JUnitCore.runClasses(Launcher::class.java)
      result.failures.forEach { println(it.trace) }
      exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
  }
}
