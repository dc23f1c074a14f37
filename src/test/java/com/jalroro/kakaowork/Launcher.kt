package com.jalroro.kakaowork

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File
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
