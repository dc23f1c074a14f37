package com.jalroro.kakaowork.jobs

import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.jalroro.kakaowork.Device
import com.jalroro.kakaowork.ui.main.MainActivity
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import javax.imageio.ImageIO

/**
 * What the job tests share: the stand-in server (stubs/server) in this JVM, outside Robolectric's sandbox, with a
 * fresh copy of its data file, and the app brought up against it and signed in through its screens with the
 * README's sign-in lines.
 */
object Jobs {
  /** The base URL of the stand-in server that [startServer] started last. */
  lateinit var server: String

  fun startServer(dataFile: String = "stubs/server/data.json"): String {
    val standIn = ClassLoader.getSystemClassLoader().loadClass("standin.StandInServer")
    server = standIn.getMethod("start", String::class.java, Int::class.javaPrimitiveType)
      .invoke(null, dataFile, 0) as String
    return server
  }

  /** The app from its launcher, signed in as a member of the data file, on its main screen. */
  fun signedIn(email: String = "alice@example.com", password: String = "alice-pass", server: String = startServer()): Device {
    val device = Device.bringUp(server)
    device.act("type $email")
    device.act("tap Confirm")
    device.act("type ${code(email)}")
    device.act("wait")
    device.act("type #password $password")
    device.act("tap Sign in")
    device.act("wait 10")
    check(device.activity is MainActivity) { "not signed in: ${device.activity} ${device.texts()}" }
    return device
  }

  /** A photo the phone holds, in its Pictures folder, where the phone's media store finds it. */
  fun photo(name: String = "photo.png") {
    val pictures = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).apply { mkdirs() }
    ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", File(pictures, name))
  }

  /** The e-mail code the server "sent" to [email]. */
  fun code(email: String): String = Regex("\"code\":\"(\\w+)\"").find(get("/stand-in/verification_code?value=" + URLEncoder.encode(email, "UTF-8")))!!.groupValues[1]

  /** Where on the screen the top of the text view showing [text] lies (to tell what shows above what), null if none shows it. */
  fun top(device: Device, text: String, v: View = device.activity!!.window.decorView): Int? = if (v is TextView && v.text.toString() == text)
    IntArray(2).also(v::getLocationOnScreen)[1] else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { top(device, text, it) }

  /** Signed in as alice, a new conversation with Bob made from the list's menu (README, "Conversations") and open. */
  fun conversationWithBob(server: String = startServer()): Device {
    val device = signedIn(server = server)
    device.act("tap Chats")
    device.act("pick Create conversation")
    device.act("wait 2")
    device.act("tap Bob Lee")
    device.act("tap Confirm")
    device.act("wait")
    return device
  }

  /** Signed in as alice, a group conversation with Bob and Carol made from the list's menu, a text sent in it, its side menu open. */
  fun groupWithBobAndCarol(server: String = startServer()): Device {
    val device = signedIn(server = server)
    device.act("tap Chats")
    device.act("pick Create conversation")
    device.act("wait 2")
    device.act("tap Bob Lee")
    device.act("tap Carol Choi")
    device.act("tap Confirm")
    device.act("wait")
    device.act("type Hello all")
    device.act("tap Send")
    device.act("wait")
    device.act("tap Menu")
    device.act("wait 1")
    return device
  }

  /** Waits in steps of 5 s, a minute at most, until [done]: what the app shows at once on a phone can take longer on a loaded machine. */
  fun waitFor(device: Device, done: () -> Boolean) {
    repeat(12) { if (!done()) device.act("wait 5") }
  }

  /** A GET on the stand-in server, e.g. to read what the app sent it. */
  fun get(path: String, token: String? = null): String {
    val connection = URI(server + path).toURL().openConnection()
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    return connection.getInputStream().use { it.readBytes().decodeToString() }
  }

  /** A member's access token from the stand-in's sign-in page (its redirect to the app carries it). */
  fun token(email: String = "alice@example.com", password: String = "alice-pass"): String {
    val connection = URI("$server/iam/authorize").toURL().openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    connection.doOutput = true
    connection.outputStream.use { it.write("login=$email&password=$password".toByteArray()) }
    return Regex("access_token=([^&]+)").find(connection.getHeaderField("Location"))!!.groupValues[1]
  }
}
