package com.jalroro.kakaowork

import android.graphics.Bitmap
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File
import java.nio.ByteBuffer
import kotlin.system.exitProcess

/**
 * The start command: brings the app up as a phone would (the Application first, then the
 * manifest's MAIN/LAUNCHER activity), follows the activities the app itself starts, prints the
 * texts of the screen it lands on and writes target/screenshot.png. Run through [main], it then
 * reads one user action a line from standard input until the input ends ([Device.act]).
 */
@RunWith(PhoneTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class Launcher {

  @Test
  fun start() {
    // native graphics look up java.nio's buffer classes once, on the first pixel copy to or from a buffer; made lazily
    // on an app thread (an animation decoder's), the lookup could fail and abort ("Class not found: java/nio/FloatBuffer")
    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    val device = Device.bringUp(System.getProperty(SERVER_PROPERTY).orEmpty())
    device.show()
    device.screenshot(File("target/screenshot.png"))
    if (System.getProperty(INPUT_PROPERTY) == "stdin") {
      System.`in`.bufferedReader().lineSequence().filter { it.isNotBlank() }.forEach {
        println("> $it")
        device.act(it)
      }
    }
  }

  companion object {
    /** The server the app's endpoint lookup points at (e.g. http://localhost:8080), unset by default. */
    const val SERVER_PROPERTY = "kakaowork.server"
    private const val INPUT_PROPERTY = "kakaowork.input"

    @JvmStatic
    fun main(args: Array<String>) {
      System.setProperty(INPUT_PROPERTY, "stdin")
      val result = JUnitCore.runClasses(Launcher::class.java)
      result.failures.forEach { println(it.trace) }
      exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
  }
}
