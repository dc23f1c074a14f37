package com.jalroro.kakaowork

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import com.google.android.material.navigation.NavigationBarItemView
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.internal.AndroidSandbox
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivityThread
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowLoadedApk
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewRootImpl
import org.robolectric.util.reflector.Reflector.reflector
import timber.log.Timber
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.nio.file.Files
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import kotlin.coroutines.ContinuationInterceptor

/**
 * The phone and the user's hand under Robolectric: starts what the app starts, delivers what the
 * system delivers (links, shares, pushes), and turns one line of input into one user action on the
 * views shown. It sets no state of the app itself.
 */
class Device private constructor(private var application: Application, private val server: String) {
  /** The activities of the task, the shown one last, with the intents that started them. */
  private val task = ArrayList<Pair<ActivityController<out Activity>, Intent>>()
  private var toastCount = 0
  private var pushCount = 0
  /** The system's permission dialog: the activity that asked and its request, until the user answers. */
  private var permissionRequest: Pair<Activity, Intent>? = null
  /** The system's document picker, open for the activity that asked, until the user picks a file or goes back. */
  private var documentRequest: Pair<Activity, Intent>? = null
  /** The notifications posted that were printed already. */
  private val notificationsShown = Collections.newSetFromMap(IdentityHashMap<Notification, Boolean>())
  /** The page each WebView shows: Robolectric's WebView loads nothing, so the device fetches it as the engine would. */
  private val pages = HashMap<WebView, WebPage>()
  private var services = PhoneServices(application)

  val activity: Activity? get() = task.lastOrNull()?.first?.get()
  /** The intents the app started that another app of the phone takes ("leaves the app"), the latest last. */
  val leftFor = ArrayList<Intent>()

  /** Runs one action line (see README, "Start the program"), then prints what is shown. */
  fun act(line: String) {
    val word = line.trim().substringBefore(' ')
    val arg = line.trim().substringAfter(' ', "").trim()
    try {
      when (word) {
        "tap" -> if (permissionRequest != null && arg in listOf("Allow", "Don't allow")) answerPermission(arg == "Allow")
            else if (documentRequest != null && PhoneDocuments.files().any { it.name == arg }) answerDocument(arg) else tap(find(arg))
        "type" -> if (arg.startsWith("#")) type(find(arg.substringBefore(' ')), arg.substringAfter(' ', "")) else type(focusedField(), arg)
        "enter" -> focusedField().let { field -> (field.view as? TextView)?.let { enter(it) }
            ?: checkNotNull(field.node?.config?.getOrNull(SemanticsActions.OnImeAction)?.action) { "no field has the focus" }.invoke() }
        "press" -> press(find(arg))
        "touch" -> touchBeside(find(arg))
        "scroll" -> scroll(find(arg))
        "pick" -> if (!pickMenuItem(arg)) tap(find(arg))
        "back" -> if (documentRequest != null) answerDocument(null) else topRoot()?.let { root ->
          root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
          root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        "open" -> deliver(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE))
        "share" -> deliver(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg))
        "share-media" -> shareMedia(arg.split(' '))
        "push" -> push(arg.substringBefore(' '), arg.substringAfter(' ', ""))
        "notification" -> notification(arg)
        "home" -> task.lastOrNull()?.first?.pause()?.stop()
        "return" -> task.lastOrNull()?.first?.restart()?.resume()
        "reboot" -> reboot()
        "later" -> Duration.ofSeconds(((arg.toDoubleOrNull() ?: 1.0) * 60).toLong()).let { time ->
          // a phone and its server share one time: the stand-in server's clock moves on too (another server takes no such call)
          runCatching { URI("$server/stand-in/later?seconds=${time.seconds}").toURL().readText() }
          services.passTime(time)
        }
        "wait" -> DownloadService.finish(application).also { settle((arg.toDoubleOrNull() ?: 5.0).times(1000).toLong(), quietRounds = 20) }
        "screenshot" -> screenshot(File(arg.ifEmpty { "target/screenshot.png" }))
        else -> println("unknown action '$word': tap, press, touch, scroll, type, enter, pick, back, open, share, share-media, push, notification, home, return, reboot, later, wait, screenshot")
      }
    } catch (e: Throwable) {
      println("error: $e")
      generateSequence(e.cause) { it.cause }.forEach { println("  caused by: $it") }
    }
    follow()
    show()
  }

  /** Starts an intent as the system does: resolved to the app's activity, on top of the task. */
  fun deliver(intent: Intent) {
    if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
      permissionRequest = checkNotNull(activity) to intent
      return
    }
    if (intent.action == Intent.ACTION_GET_CONTENT || intent.action == Intent.ACTION_OPEN_DOCUMENT) {
      documentRequest = checkNotNull(activity) to intent
      return
    }
    // the system's "Alarms & reminders" page for the app, over it until the user answers there
    if (intent.action == android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM) {
      permissionRequest = checkNotNull(activity) to Intent(intent).putExtra(PERMISSION_NAMES, arrayOf(android.Manifest.permission.SCHEDULE_EXACT_ALARM))
      task.last().first.pause().stop()
      return
    }
    val component = intent.component ?: application.packageManager.resolveActivity(intent, 0)?.activityInfo
      ?.let { ComponentName(it.packageName, it.name) }
    if (component?.packageName != application.packageName) {
      println("leaves the app: $intent")
      leftFor.add(intent)
      return
    }
    intent.component = component
    if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
      while (task.isNotEmpty()) close(resumeUnder = false)
    } else if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
      val index = task.indexOfLast { it.second.component == component }
      if (index >= 0) {
        val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val covered = task.size > index + 1
        while (task.size > index + 1) close(resumeUnder = !singleTop && index + 2 == task.size)
        if (singleTop) {
          // as the system does: the new intent reaches the activity paused, and it resumes after it
          val top = task.last().first
          if (covered) top.newIntent(intent).restart().resume() else top.pause().newIntent(intent).resume()
          return
        }
        close(resumeUnder = false)
      }
    }
    println("start: ${component.className} ${intent.dataString ?: ""}")
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(component.className) as Class<out Activity>
    // (an activity the manifest does not name, which Robolectric starts all the same, runs in the app's process)
    val process = runCatching { application.packageManager.getActivityInfo(component, 0).processName }.getOrNull()
    if (process != null && process != application.applicationInfo.processName) return otherProcess(activityClass, intent)
    task.lastOrNull()?.first?.takeIf { it.get().isResumed }?.pause()
    val controller = Robolectric.buildActivity(activityClass, intent).setup()
    task.lastOrNull()?.first?.stop()
    task.add(controller to intent)
  }

  /**
   * An activity the manifest runs in another process of the app (ProcessPhoenix's, which ends the app's process, starts
   * the app again and exits) runs as that process: its own pid, and its exit ends only it. Had it ended the app's
   * process (Process.killProcess), the app's activities and services end, and so do the starts the app's process made
   * that the device had not yet carried out and the system's dialogs its activities asked for; a new process starts
   * (see [newProcess]), and the activities it started follow.
   */
  private fun otherProcess(activityClass: Class<out Activity>, intent: Intent) {
    val appPid = android.os.Process.myPid()
    val queued = generateSequence { shadowOf(application).nextStartedActivity }.toList()
    ShadowProcess.setPid(appPid + 1)
    System.setSecurityManager(ProcessExit)
    try {
      Robolectric.buildActivity(activityClass, intent).create()
    } catch (e: Throwable) {
      if (generateSequence(e) { it.cause }.none { it is ProcessExit.Exited }) throw e
    } finally {
      System.setSecurityManager(null)
      ShadowProcess.setPid(appPid)
    }
    if (!ShadowProcess.wasKilled(appPid)) return queued.asReversed().forEach(::deliver)
    ShadowProcess.clearKilledProcesses()
    while (task.isNotEmpty()) close(resumeUnder = false)
    permissionRequest = null
    documentRequest = null
    services.endAll()
    application = newProcess(application)
    services = PhoneServices(application)
  }

  /** Lets the app work, then starts the activities it started and closes those it finished. */
  fun follow() {
    repeat(MAX_STEPS) {
      settle()
      task.dropLast(1).filter { it.first.get().isFinishing }.forEach {
        it.first.destroy()
        services.release(it.first.get())
        task.remove(it)
      }
      // the starts since the last look in the order the app made them (Robolectric hands the latest first), the last on
      // top; those after one that ended the app's process (its restart) end with it
      val servicesHandedOn = services.handOn()
      val started = generateSequence { shadowOf(application).nextStartedActivity }.toList().asReversed()
      val process = application
      when {
        started.isNotEmpty() -> started.forEach { if (application === process) deliver(it) }
        activity?.isFinishing == true -> close(resumeUnder = true)
        servicesHandedOn -> Unit
        else -> return
      }
    }
  }

  /** Prints the activity shown, the texts of its screen and of any dialog or popup over it, and a new toast. */
  fun show() {
    println("activity: ${activity?.javaClass?.name ?: "none (the app is closed)"}")
    for (root in shownRoots()) {
      val type = (root.layoutParams as? WindowManager.LayoutParams)?.type
      println(if (root === activity?.window?.decorView) "screen:" else if (type == WindowManager.LayoutParams.TYPE_APPLICATION) "dialog:" else "popup:")
      lines(root).forEach { println("  $it") }
    }
    permissionRequest?.let { println("permission: ${it.second.getStringArrayExtra(PERMISSION_NAMES).orEmpty().joinToString()} [Allow] [Don't allow]") }
    documentRequest?.let { println("documents: " + PhoneDocuments.files().joinToString(" ") { "[${it.name}]" }) }
    for (posted in notificationManager().activeNotifications.map { it.notification }.filter { it !in notificationsShown }) {
      println("notification: ${describe(posted)}")
      notificationsShown.add(posted)
    }
    if (ShadowToast.shownToastCount() > toastCount) println("toast: ${ShadowToast.getTextOfLatestToast()}")
    toastCount = ShadowToast.shownToastCount()
  }

  /** What the user reads now, on the screen and on any dialog or popup over it. */
  fun texts(): List<String> = shownRoots().flatMap(::lines)

  fun screenshot(file: File) {
    val root = activity?.window?.decorView ?: return println("no screen to shoot")
    if (root.width == 0 || root.height == 0) {
      root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY))
      root.layout(0, 0, WIDTH, HEIGHT)
    }
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    shownRoots().forEach { it.draw(canvas) }
    file.absoluteFile.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screenshot: ${file.path} (${root.width}x${root.height})")
  }

  /**
   * What a phone's frame does as it draws the shown views (Robolectric draws none): a composition lays out what
   * changed (a lazy list's new items), and a view moves on along its scroll animation (a side menu sliding open).
   */
  @OptIn(ExperimentalComposeUiApi::class)
  private fun frame(view: View) {
    if (view.visibility != View.VISIBLE) return
    view.computeScroll()
    if (view is RootForTest) view.measureAndLayoutForTest()
    if (view is ViewGroup) (0 until view.childCount).forEach { frame(view.getChildAt(it)) }
  }

  /** The shown roots whose frames run [frame] in their draw pass. */
  private val drawPasses = Collections.newSetFromMap(java.util.WeakHashMap<View, Boolean>())

  /** The real time ([System.nanoTime]) up to which the phone's clock has moved on (see [settle]). */
  private var clockTime = System.nanoTime()

  /**
   * Runs the main looper while the app's background threads finish, until it stays idle or time is up. The phone's
   * clock (uptime, elapsed and wall) moves on by the real time that passed, as a phone's does, and by what `later` adds.
   */
  fun settle(maxMillis: Long = 3000, quietRounds: Int = 4) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + maxMillis
    var quiet = 0
    while (quiet < quietRounds && System.currentTimeMillis() < end) {
      val next = looper.nextScheduledTaskTime
      quiet = if (looper.isIdle && (next == Duration.ZERO || next > Duration.ofMillis(android.os.SystemClock.uptimeMillis() + 5000))) quiet + 1 else 0
      val now = System.nanoTime()
      // the clock moves on to the real time first, then what fell due runs, as on a phone: a stepped idleFor ran the
      // minutes spent between actions ahead of the app's real requests, timing out their answers (a socket's 5 s)
      ShadowSystemClock.advanceBy(Duration.ofNanos(now - clockTime))
      looper.idle()
      clockTime = now
      shownRoots().forEach { root ->
        // as on a phone, a composition is also measured and laid out in the frame that recomposed it (its draw pass), so
        // no message that runs before the next frame sees it recomposed but not measured (a lazy list's item switched off)
        if (drawPasses.add(root)) root.viewTreeObserver.addOnPreDrawListener { frame(root); true }
        frame(root)
      }
      Thread.sleep(30)
    }
  }

  private fun close(resumeUnder: Boolean) {
    val (controller, intent) = task.removeAt(task.size - 1)
    // as on a phone, an activity ending is paused only if it was resumed (one under the top is paused and stopped already;
    // a second pause reached ProcessLifecycleOwner's count, which then never brought the app to the foreground again)
    if (!controller.get().isDestroyed) controller.apply { if (get().isResumed) pause() }.stop().destroy()
    services.release(controller.get())
    val under = task.lastOrNull()?.first ?: return
    val finished = shadowOf(controller.get())
    // only a start for a result has a request code to answer; other starts get no result
    runCatching { shadowOf(under.get()).receiveResult(intent, finished.resultCode, finished.resultIntent) }
    if (resumeUnder) under.restart().resume()
  }

  private fun push(type: String, payload: String) {
    val service = checkNotNull(application.packageManager.resolveService(
        Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.packageName), 0)) {
      "no messaging service in the manifest"
    }.serviceInfo
    val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        .setComponent(ComponentName(service.packageName, service.name))
        // unique in the JVM: Firebase's service drops a message id it has seen (kept in a static list across tests)
        .putExtra("google.message_id", "device-${++pushCount}-${java.util.UUID.randomUUID()}")
        .putExtra("type", type)
        .putExtra("payload", payload)
    println("push: $type $payload")
    // handed on as Firebase's receiver of the system's message does: the service is bound (run as on a phone) or started
    com.google.firebase.messaging.FcmBroadcastProcessor(application).process(intent)
    settle()
    shadowOf(application).nextStartedService?.let { started ->
      Robolectric.buildService(Class.forName(service.name) as Class<out android.app.Service>, started).create().startCommand(0, pushCount)
    }
  }

  /**
   * The phone restarts: its activities end with the system dialogs they asked for, its alarms, notifications and running services are gone, the app's
   * process ends and a new one starts (see [newProcess]), and once up the system sends BOOT_COMPLETED to the app's
   * receivers that take it.
   */
  private fun reboot() {
    while (task.isNotEmpty()) close(resumeUnder = false)
    permissionRequest = null
    documentRequest = null
    services.clearAlarms()
    services.endAll()
    notificationManager().cancelAll()
    application = newProcess(application)
    services = PhoneServices(application)
    toastCount = ShadowToast.shownToastCount()
    val boot = Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(application.packageName)
    application.packageManager.queryBroadcastReceivers(boot, 0).forEach {
      println("broadcast: ${boot.action} to ${it.activityInfo.name}")
      (Class.forName(it.activityInfo.name).getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver)
          .onReceive(application, Intent(boot).setComponent(ComponentName(it.activityInfo.packageName, it.activityInfo.name)))
    }
  }

  /**
   * The app's process ends and a new one starts: a new instance of the manifest's Application is attached as the
   * process's application (Robolectric's and the framework's), as Robolectric's test environment makes the first one;
   * the manifest's receivers and content providers are made anew and its onCreate runs (Hilt builds a new singleton
   * component). The old process's registered receivers and WorkManager go with it, and androidx.startup's initializers
   * run again as its InitializationProvider starts (ProcessLifecycleOwner, stopped as the old process's activities
   * ended, follows the new Application's); the app's storage stays. What the JVM cannot end stays behind: the old instance's
   * coroutines and socket run on, and the state of Kotlin objects and other statics stays.
   */
  private fun newProcess(old: Application): Application {
    // the old process's stop reaches ProcessLifecycleOwner as a phone's would, a moment after its last activity ended
    settle()
    val manifestReceivers = old.packageManager.getPackageInfo(old.packageName, PackageManager.GET_RECEIVERS).receivers.orEmpty().map { it.name }
    val registrations = shadowOf(old).registeredReceivers.filter { it.broadcastReceiver.javaClass.name in manifestReceivers }
    shadowOf(old).clearRegisteredReceivers()
    forgetWorkManager()
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val thread = RuntimeEnvironment.getActivityThread() as android.app.ActivityThread
    val loadedApk = thread.getPackageInfo(old.applicationInfo, null, android.content.Context.CONTEXT_INCLUDE_CODE)
    val base = reflector(ShadowContextImpl.ContextImplReflector::class.java).createAppContext(thread, loadedApk)
    val app = old.javaClass.getDeclaredConstructor().newInstance()
    RuntimeEnvironment.application = app
    reflector(ShadowActivityThread.ActivityThreadReflector::class.java, thread).setInitialApplication(app)
    shadowOf(app).callAttach(base)
    reflector(ShadowContextImpl.ContextImplReflector::class.java, base).apply { setOuterContext(app); setClassLoader(old.classLoader) }
    reflector(ShadowLoadedApk.LoadedApkReflector::class.java, loadedApk).apply { setResources(app.resources); setApplication(app) }
    registrations.forEach {
      app.registerReceiver(it.broadcastReceiver.javaClass.getDeclaredConstructor().newInstance(), it.intentFilter, it.broadcastPermission, null, it.flags)
    }
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty()
        .sortedByDescending { it.initOrder }.forEach { info ->
          val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as android.content.ContentProvider
          provider.attachInfo(app, info)
          info.authority.split(';').forEach { ShadowContentResolver.registerProviderInternal(it, provider) }
        }
    println("process: new ${app.javaClass.name}")
    ShadowInstrumentation.getInstrumentation().callApplicationOnCreate(app)
    online(app)
    return app
  }

  /** The user's answer on the system's permission dialog, handed to the activity that asked. */
  private fun answerPermission(allow: Boolean) {
    val (asking, intent) = permissionRequest!!
    permissionRequest = null
    val names = intent.getStringArrayExtra(PERMISSION_NAMES).orEmpty()
    if (intent.action == android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM) {
      services.allowExactAlarms(allow)
      // back from the system's page to the app
      task.last().first.restart().resume()
      return
    }
    if (allow) shadowOf(application).grantPermissions(*names)
    asking.onRequestPermissionsResult(shadowOf(asking).lastRequestedPermission.requestCode, names,
        IntArray(names.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
  }

  /** The document picker's answer to the activity that asked: the phone's file of that name, or none (back). */
  private fun answerDocument(name: String?) {
    val (asking, intent) = documentRequest!!
    documentRequest = null
    val file = PhoneDocuments.files().firstOrNull { it.name == name }
    shadowOf(asking).receiveResult(intent, if (file != null) Activity.RESULT_OK else Activity.RESULT_CANCELED,
        file?.let { Intent().setData(PhoneDocuments.uri(it)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) })
  }

  /** Another app's share of the phone's media store items with these names: one is sent, several are sent at once. */
  private fun shareMedia(names: List<String>) {
    val items = names.map { name ->
      application.contentResolver.query(android.provider.MediaStore.Files.getContentUri("external"), arrayOf("_id", "mime_type"),
          "_display_name = ?", arrayOf(name), null)!!.use {
        check(it.moveToFirst()) { "the phone's media store holds no '$name'" }
        val media = if (it.getString(1).startsWith("video/")) android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        android.content.ContentUris.withAppendedId(media, it.getLong(0)) to it.getString(1)
      }
    }
    val intent = if (items.size == 1) Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, items[0].first)
        else Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(items.map { it.first }))
    deliver(intent.setType(items.map { it.second }.distinct().singleOrNull() ?: "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
  }

  private fun notificationManager() = application.getSystemService(NotificationManager::class.java)

  /** What the shade shows of a notification: title, text, sub text and its actions' buttons. */
  private fun describe(notification: Notification): String = with(notification.extras) {
    listOfNotNull(getCharSequence(Notification.EXTRA_TITLE), getCharSequence(Notification.EXTRA_TEXT), getCharSequence(Notification.EXTRA_SUB_TEXT))
        .joinToString(" | ") + notification.actions.orEmpty().joinToString("") { " [${it.title}]" }
  }

  /** The notifications in the shade, as [describe] gives them. */
  fun notifications(): List<String> = notificationManager().activeNotifications.map { describe(it.notification) }

  /**
   * Taps the posted notification showing TEXT (the system sends its content intent and, for an auto-cancel one,
   * takes it away), or one of its buttons: `TEXT / BUTTON`, with a typed reply for a button that takes one: `TEXT / BUTTON / REPLY`.
   */
  private fun notification(arg: String) {
    val (text, button, reply) = (arg.split(" / ").map { it.trim() } + listOf("", "")).let { Triple(it[0], it[1], it[2]) }
    val posted = notificationManager().activeNotifications.lastOrNull { describe(it.notification).contains(text, ignoreCase = true) }
        ?: error("no notification shows '$text'")
    if (button.isEmpty()) {
      checkNotNull(posted.notification.contentIntent) { "the notification takes no tap" }.send()
      if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notificationManager().cancel(posted.tag, posted.id)
      return
    }
    val action = posted.notification.actions.orEmpty().firstOrNull { it.title.toString().equals(button, ignoreCase = true) }
        ?: error("the notification has no button '$button'")
    val fill = Intent()
    action.remoteInputs?.let { inputs ->
      RemoteInput.addResultsToIntent(inputs, fill, Bundle().apply { inputs.forEach { putCharSequence(it.resultKey, reply) } })
    }
    action.actionIntent.send(application, 0, fill)
  }

  /** Window roots from the bottom up: the shown activity's screen and the dialogs, popups and sheets over it. */
  private fun shownRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    val hidden = task.dropLast(1).map { it.first.get().window.decorView }
    return views.filterIsInstance<View>().filter { it.isShown && it !in hidden }
  }

  private fun topRoot() = shownRoots().lastOrNull()

  /** A shown view or composable node, or an element of a web page ([web]: its tag and attributes), with what a user reads on it. */
  private class Target(val view: View?, val node: SemanticsNode?, val id: String?, val texts: List<String>, val web: Map<String, String>? = null)

  /** A fetched page: its url, its body and the values of its form's fields. */
  private class WebPage(val url: String, val html: String) {
    val values = LinkedHashMap<String, String>()
  }

  private fun targets(view: View): List<Target> {
    if (view.visibility != View.VISIBLE) return emptyList()
    // a view its parent clips whole, laid out beside it (a pager's page off to the side), is not shown
    val parent = view.parent as? ViewGroup
    if (parent != null && view.width > 0 && parent.width > 0 && (view.right <= parent.scrollX || view.left >= parent.scrollX + parent.width)) return emptyList()
    if (view is RootForTest) {
      return view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).map { node ->
        val config = node.config
        val texts = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        // a switch without a text of its own reads as the switch of its row's first text, with its state: the row is
        // what lies beside it (a layout row has no node of its own, so its texts are among the switch's siblings)
        val toggle = config.getOrNull(SemanticsProperties.ToggleableState)?.takeIf { texts.isEmpty() }
        // so does a radio button, `radio TITLE on/off`
        val radio = config.getOrNull(SemanticsProperties.Selected)?.takeIf { texts.isEmpty() && config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
        // a button showing only an icon goes by the icon's name (see iconName)
        val icon = if (texts.isEmpty() && config.getOrNull(SemanticsActions.OnClick) != null) iconName(node.layoutInfo) else null
        // one showing only a picture (a photo's tile, no description) reads as an empty text, as `[]`
        val picture = texts.isEmpty() && icon == null && node.children.isEmpty() && config.getOrNull(SemanticsActions.OnClick) != null && paintsPicture(node.layoutInfo)
        val siblings = node.parent?.children.orEmpty()
        // (by their places in the root, unclipped: a row scrolled out of a list's view lies beside it all the same)
        fun span(n: SemanticsNode) = n.positionInRoot.y.let { it..it + n.size.height }
        val row = siblings.filter { span(it).start < span(node).endInclusive && span(node).start < span(it).endInclusive }
        Target(null, node, config.getOrNull(SemanticsProperties.TestTag) ?: icon, if (picture) listOf("") else if (toggle == null && radio == null) texts else listOf(
            (if (radio == null) "switch " else "radio ") + (row + siblings).firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }.orEmpty() +
                if (toggle == ToggleableState.On || radio == true) " on" else " off"))
      } + (0 until (view as ViewGroup).childCount).flatMap { targets(view.getChildAt(it)) } // the views it hosts (AndroidView)
    }
    val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
    val texts = listOfNotNull((view as? TextView)?.text, (view as? TextView)?.hint, view.contentDescription)
        .map { it.toString() }.filter { it.isNotBlank() }
    val own = Target(view, null, id, texts)
    if (view is WebView) return listOf(own) + webTargets(view)
    return if (view is ViewGroup) listOf(own) + (0 until view.childCount).flatMap { targets(view.getChildAt(it)) } else listOf(own)
  }

  /**
   * What the first vector painted in [layout] or under it is: a material icon's name, else the name of the app's
   * drawable that draws its paths (one whose paths no other drawable draws).
   */
  private fun iconName(layout: LayoutInfo): String? {
    val painted = layout.getModifierInfo().map { it.modifier }.firstOrNull { it.javaClass.simpleName == "PainterElement" }
        ?.let { element -> element.javaClass.getDeclaredField("painter").apply { isAccessible = true }.get(element) }
    val vector = painted?.takeIf { it.javaClass.simpleName == "VectorPainter" }?.let { it.javaClass.getMethod("getVector\$ui_release").invoke(it) }
    if (vector != null) {
      val root = vector.javaClass.getMethod("getRoot").invoke(vector)
      return (vector.javaClass.getMethod("getName").invoke(vector) as String).ifEmpty { null } ?: drawablesByPaths[paths(root)]
    }
    val children = layout.javaClass.getMethod("getFoldedChildren\$ui_release").invoke(layout) as List<*>
    return children.firstNotNullOfOrNull { iconName(it as LayoutInfo) }
  }

  /** Whether [layout] or one under it paints a picture loaded as an image (not a vector or a drawable of the app). */
  private fun paintsPicture(layout: LayoutInfo): Boolean =
      layout.getModifierInfo().any { it.modifier.javaClass.simpleName == "PainterElement" && it.modifier.javaClass.getDeclaredField("painter")
          .apply { isAccessible = true }.get(it.modifier).javaClass.simpleName == "AsyncImagePainter" } ||
          (layout.javaClass.getMethod("getFoldedChildren\$ui_release").invoke(layout) as List<*>).any { paintsPicture(it as LayoutInfo) }

  /** The path data of a vector's paths in drawing order, from its parsed (VectorGroup) or its painted (GroupComponent) tree. */
  private fun paths(group: Any): List<Any> = when (group) {
    is VectorGroup -> group.flatMap { if (it is VectorPath) listOf(it.pathData) else paths(it) }
    else -> (group.javaClass.getDeclaredField("children").apply { isAccessible = true }.get(group) as List<*>).flatMap { node ->
      if (node!!.javaClass.simpleName == "PathComponent") listOf(node.javaClass.getMethod("getPathData").invoke(node)!!) else paths(node)
    }
  }

  /** The app's vector drawables by the paths they draw, for paths one drawable alone draws. */
  private val drawablesByPaths: Map<List<Any>, String> by lazy {
    Class.forName(application.packageName + ".R\$drawable").fields.mapNotNull { field ->
      runCatching { paths(ImageVector.vectorResource(null, application.resources, field.getInt(null)).root) to field.name }.getOrNull()
    }.groupBy({ it.first }, { it.second }).filterValues { it.size == 1 }.mapValues { it.value.single() }
  }

  /** All that is shown, the topmost window first. */
  private fun allTargets() = shownRoots().reversed().flatMap { targets(it) }

  private fun lines(root: View): List<String> = targets(root).mapNotNull { target ->
    val view = target.view
    val web = target.web
    when {
      web != null && web["tag"] == "input" -> "field #${target.id}: ${pages[view]?.values?.get(target.id).orEmpty().ifEmpty { "(${web["placeholder"].orEmpty()})" }}"
      web != null -> if (web["tag"] != "text") "[${target.texts.joinToString(" ")}]" else target.texts.joinToString(" ")
      view is EditText -> "field${target.id?.let { " #$it" } ?: ""}: ${view.text}${if (view.text.isEmpty()) " (${view.hint ?: ""})" else ""}"
      target.node?.config?.getOrNull(SemanticsProperties.EditableText) != null -> "field: ${target.texts.joinToString(" ")}"
      view is TextView && view.text.isNotBlank() ->
        (if (generateSequence(view as View) { it.parent as? View }.any { "Snackbar" in it.javaClass.name }) "snackbar: " else "") +
            (if (view.isClickable) "[${view.text}]" else view.text.toString())
      view != null && view !is TextView && view.isClickable && view.hasOnClickListeners() && (target.id != null || view.contentDescription != null) ->
        "[${view.contentDescription ?: "#" + target.id}]" + badge(view)
      target.node != null && target.texts.isEmpty() && target.id != null && target.node.config.getOrNull(SemanticsActions.OnClick) != null -> "[#${target.id}]"
      target.node != null && target.texts.isNotEmpty() ->
        if (target.node.config.getOrNull(SemanticsActions.OnClick) != null) "[${target.texts.joinToString(" ")}]" else target.texts.joinToString(" ")
      else -> null
    }
  }

  /** A bottom navigation tab's badge (drawn over it, no view of its own), beside its title as a phone shows it: its number, or a dot. */
  private fun badge(view: View): String = (view as? NavigationBarItemView)?.badge?.takeIf { it.isVisible }
      ?.let { if (it.hasNumber()) " (${it.number})" else " •" }.orEmpty()

  /**
   * Finds what the user points at: `#id` (view id or test tag), or a text, first whole, then in part; the topmost wins.
   * `2nd #id` (`1st`, `3rd`, `4th` …) is the second of those alike, in the order shown (e.g. tiles with no text of their own);
   * `[]` is a clickable composable shown so (see [untitled]).
   */
  private fun find(what: String): Target {
    Regex("(\\d+)(st|nd|rd|th) (.+)").matchEntire(what)?.let { ordinal ->
      val (n, _, alike) = ordinal.destructured
      val all = allTargets()
      val id = alike.removePrefix("#").takeIf { alike.startsWith("#") }
      return all.filter { t -> if (id != null) t.id == id else if (alike == "[]") untitled(t) else t.texts.any { it == alike } }.getOrNull(n.toInt() - 1)
          ?: error("no ${n}${ordinal.groupValues[2]} '$alike' is shown")
    }
    val all = allTargets()
    val id = what.removePrefix("#").takeIf { what.startsWith("#") }
    return (if (id != null) all.firstOrNull { it.id == id } else if (what == "[]") all.firstOrNull { untitled(it) }
        else all.firstOrNull { t -> t.texts.any { it == what } } ?: all.firstOrNull { t -> t.texts.any { it.contains(what, ignoreCase = true) } })
        ?: error("nothing shown matches '$what'")
  }

  /** A clickable composable shown as `[]`: its only text is an empty one (e.g. a profile photo's content description ""). */
  private fun untitled(t: Target) = t.id == null && t.texts.isNotEmpty() && t.texts.all { it.isEmpty() } && t.node?.config?.getOrNull(SemanticsActions.OnClick) != null

  /** A click on the view found (or on the nearest clickable view holding it), as a touch delivers it. */
  private fun tap(target: Target) {
    if (target.web != null) return when (target.web["tag"]) {
      "button" -> submit(target.view as WebView)
      "a" -> (target.view as WebView).let { navigate(it, URI(pages.getValue(it).url).resolve(target.web.getValue("href")).toString(), false) }
      else -> error("'${target.texts.firstOrNull()}' takes no click")
    }
    target.node?.let { node ->
      val clicked = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
      // of the clickables one composable holds (a button's own, inside one its caller put on it), a touch reaches the
      // innermost enabled one first, which takes it; the node's click action is the outermost's
      val innermost = clicked?.layoutInfo?.getModifierInfo()?.map { it.modifier }?.lastOrNull { element ->
        element.javaClass.simpleName == "ClickableElement" && element.javaClass.getDeclaredField("enabled").apply { isAccessible = true }.get(element) == true
      }?.let { element -> element.javaClass.getDeclaredField("onClick").apply { isAccessible = true }.get(element) as () -> Unit }
      // a disabled one takes no click (the touch reaches it and does nothing)
      if (innermost == null && clicked?.config?.contains(SemanticsProperties.Disabled) == true) return println("disabled: '${target.texts.firstOrNull() ?: target.id}' takes no tap")
      checkNotNull(innermost ?: clicked?.config?.get(SemanticsActions.OnClick)?.action) { "'${target.texts.firstOrNull()}' takes no click" }.invoke()
      return
    }
    var view: View? = target.view
    while (view != null && !view.isClickable) {
      val parent = view.parent
      if (parent is AdapterView<*>) {
        val position = parent.getPositionForView(view)
        parent.performItemClick(view, position, parent.getItemIdAtPosition(position))
        return
      }
      view = parent as? View
    }
    checkNotNull(view) { "nothing clickable holds '${target.texts.firstOrNull() ?: target.id}'" }
    if (!view.isEnabled) return println("disabled: '${target.texts.firstOrNull() ?: target.id}' takes no tap")
    view.performClick()
  }

  /** A long press: the composable's long click, else the nearest view that handles one. */
  private fun press(target: Target) {
    target.node?.let { node ->
      val press = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) }
      checkNotNull(press?.action) { "'${target.texts.firstOrNull()}' takes no long press" }.invoke()
      return
    }
    // the touch goes on to the views under the finger until one handles the long press
    checkNotNull(generateSequence(target.view) { it.parent as? View }.firstOrNull { it.isLongClickable && it.performLongClick() }) {
      "nothing long-clickable holds '${target.texts.firstOrNull() ?: target.id}'" }
  }

  /**
   * A finger's touch (down, then up, sent to the composition's view at its middle) on the control drawn beside the
   * text on its row: the nearest composable right of it that takes touches (pointer input). Such a control, e.g. a
   * switch drawn on a canvas, may tell no semantics, so it has no click a `tap` could find.
   */
  private fun touchBeside(target: Target) {
    val node = checkNotNull(target.node) { "'${target.texts.firstOrNull()}' is not a composable's text" }
    val label = node.boundsInRoot
    val view = shownRoots().flatMap(::compositions).first { root ->
      root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).any { it.layoutInfo === node.layoutInfo } } as View
    fun all(layout: LayoutInfo): List<LayoutInfo> =
        listOf(layout) + (layout.javaClass.getMethod("getFoldedChildren\$ui_release").invoke(layout) as List<*>).flatMap { all(it as LayoutInfo) }
    val control = all((view as RootForTest).semanticsOwner.unmergedRootSemanticsNode.layoutInfo)
        .filter { layout -> layout.isPlaced && layout.getModifierInfo().any { it.modifier.javaClass.simpleName == "SuspendPointerInputElement" } }
        .map { it.coordinates.boundsInRoot() }
        .filter { it.left >= label.right && it.top < label.bottom && label.top < it.bottom }
        .minByOrNull { it.left } ?: error("nothing beside '${target.texts.firstOrNull()}' takes a touch")
    val time = android.os.SystemClock.uptimeMillis()
    fun event(action: Int, at: Long) = MotionEvent.obtain(time, at, action, 1,
        arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_FINGER }),
        arrayOf(MotionEvent.PointerCoords().apply { x = control.center.x; y = control.center.y; pressure = 1f; size = 1f }),
        0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
    view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, time))
    shadowOf(Looper.getMainLooper()).idle()
    view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, time + 50))
  }

  /** The views under [view] that hold a composition. */
  private fun compositions(view: View): List<RootForTest> = if (view is RootForTest) listOf(view)
      else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { compositions(group.getChildAt(it)) } }.orEmpty()

  /** A swipe up on the list holding the target, by the list's height: what lay below it comes into view. */
  private fun scroll(target: Target) {
    target.node?.let { node ->
      val list = generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
      checkNotNull(list?.config?.get(SemanticsActions.ScrollBy)?.action) { "nothing scrollable holds '${target.texts.firstOrNull()}'" }
          .invoke(0f, list!!.size.height.toFloat())
      return
    }
    val list = generateSequence(target.view) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) }
    // a view a composition hosts (AndroidView, e.g. a row's text in a lazy list) scrolls the composable list holding it
    if (list == null) target.view?.let(::hostNode)?.let { return scroll(Target(null, it, target.id, target.texts)) }
    checkNotNull(list) { "nothing scrollable holds '${target.texts.firstOrNull() ?: target.id}'" }.scrollBy(0, list.height)
  }

  /** The composable a view lies in when a composition hosts it (AndroidView), else null. */
  private fun hostNode(view: View): SemanticsNode? {
    val holder = generateSequence(view) { it.parent as? View }.firstOrNull { it.javaClass.methods.any { m -> m.name == "getLayoutNode" } } ?: return null
    val root = generateSequence(holder) { it.parent as? View }.firstOrNull { it is RootForTest } as? RootForTest ?: return null
    val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).associateBy { it.layoutInfo }
    return generateSequence(holder.javaClass.getMethod("getLayoutNode").invoke(holder) as LayoutInfo) { it.parentInfo }.firstNotNullOfOrNull { nodes[it] }
  }

  /**
   * The keyboard's action key: the field is told its action; one its listener leaves comes back as the Enter key
   * through the window, which a phone's shown window takes (Robolectric's window has no focus until given it).
   */
  private fun enter(field: TextView) {
    field.viewRootImpl?.takeUnless { field.hasWindowFocus() }?.let { Shadow.extract<ShadowViewRootImpl>(it).callWindowFocusChanged(true) }
    field.requestFocus()
    field.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
  }

  /** The focused field, else the first: a view, a web page's input or a composable. */
  private fun focusedField(): Target {
    (activity?.currentFocus as? EditText)?.let { return Target(it, null, null, emptyList()) }
    val all = allTargets()
    return all.firstOrNull { it.view is EditText } ?: all.firstOrNull { it.web?.get("tag") == "input" }
      ?: all.filter { it.node?.config?.getOrNull(SemanticsActions.SetText) != null }
          .let { fields -> fields.firstOrNull { it.node?.config?.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull() }
      ?: error("no field to type into")
  }

  private fun type(target: Target, text: String) {
    if (target.web != null) {
      checkNotNull(pages[target.view]?.values?.takeIf { target.id in it }) { "not a field" }[target.id!!] = text
      return
    }
    target.node?.let { node ->
      checkNotNull(node.config.getOrNull(SemanticsActions.SetText)?.action) { "not a field" }.invoke(AnnotatedString(text))
      return
    }
    val field = target.view as? EditText ?: error("'${target.id}' is not a field")
    field.requestFocus()
    field.setText(text)
    field.setSelection(field.text.length)
  }

  /** The shown page's texts, fields (by name), buttons and links; the page is fetched when the WebView was last told to load another. */
  private fun webTargets(view: WebView): List<Target> {
    val url = shadowOf(view).lastLoadedUrl ?: return emptyList()
    if (pages[view]?.url != url && url.startsWith("http")) load(view, url, null)
    val page = pages[view] ?: return emptyList()
    val body = page.html.substringAfter("<body")
    return Regex("<(input|button|a)\\b([^>]*)>(?:([^<]*)</(?:button|a)>)?|>([^<>]+)<").findAll(body).mapNotNull { match ->
      val (tag, attributes, label, text) = match.destructured
      val web = Regex("(\\w+)\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\"|([^\\s>]+))").findAll(attributes)
          .associate { it.groupValues[1] to it.groupValues[2] + it.groupValues[3] + it.groupValues[4] } + ("tag" to tag)
      when {
        tag.isEmpty() -> text.trim().takeIf { it.isNotEmpty() }?.let { Target(view, null, null, listOf(it), mapOf("tag" to "text")) }
        web["type"] == "hidden" -> null
        else -> Target(view, null, web["name"], listOfNotNull(label.trim().takeIf { it.isNotEmpty() }, web["placeholder"]), web)
      }
    }.toList()
  }

  /** Sends the page's form as a browser does (its fields, urlencoded, to its action). */
  private fun submit(view: WebView) {
    val page = checkNotNull(pages[view]) { "no page shown" }
    val form = Regex("<form\\b[^>]*action=['\"]?([^'\"\\s>]+)").find(page.html)?.groupValues?.get(1) ?: page.url
    load(view, URI(page.url).resolve(form).toString(), page.values.entries.joinToString("&") {
      URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
    })
  }

  /**
   * Requests a page as the WebView's engine would: a redirect goes to the app's WebViewClient first (which may
   * take it, e.g. a link into the app), else it is loaded; a page is shown, with the client told it started and finished.
   */
  private fun load(view: WebView, url: String, form: String?) {
    val connection = URI(url).toURL().openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    // a page the app loads goes with the headers the app gave the WebView for it
    if (form == null) shadowOf(view).lastAdditionalHttpHeaders?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
    if (form != null) {
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
      connection.outputStream.use { it.write(form.toByteArray()) }
    }
    val location = connection.getHeaderField("Location")
    if (connection.responseCode / 100 == 3 && location != null) {
      val next = URI(url).resolve(location).toString()
      println("web: redirect to $next")
      return navigate(view, next, true)
    }
    view.webViewClient.onPageStarted(view, url, null)
    val html = (if (connection.responseCode >= 400) connection.errorStream else connection.inputStream).bufferedReader().use { it.readText() }
    pages[view] = WebPage(shadowOf(view).lastLoadedUrl, html).apply {
      Regex("<input\\b[^>]*>").findAll(html).forEach { input ->
        val name = Regex("name=['\"]?([^'\"\\s>]+)").find(input.value)?.groupValues?.get(1) ?: return@forEach
        values[name] = Regex("value=(?:'([^']*)'|\"([^\"]*)\"|([^\\s>]+))").find(input.value)?.groupValues?.drop(1)?.joinToString("").orEmpty()
      }
    }
    view.webViewClient.onPageFinished(view, url)
  }

  /** Goes to [url] on a redirect or a tapped link: the app's WebViewClient may take it, else the page is loaded (fetched when read). */
  private fun navigate(view: WebView, url: String, redirect: Boolean) {
    val request = object : WebResourceRequest {
      override fun getUrl() = Uri.parse(url)
      override fun isForMainFrame() = true
      override fun isRedirect() = redirect
      override fun hasGesture() = !redirect
      override fun getMethod() = "GET"
      override fun getRequestHeaders() = emptyMap<String, String>()
    }
    if (!view.webViewClient.shouldOverrideUrlLoading(view, request)) { pages.remove(view); view.loadUrl(url) }
  }

  /** Picks an item of an open popup menu, or of the screen's toolbar or options menu, by its title: false when none has it. */
  private fun pickMenuItem(title: String): Boolean {
    val toolbars = activity?.window?.decorView?.let { targets(it) }.orEmpty().mapNotNull { it.view }.mapNotNull {
      (it as? androidx.appcompat.widget.Toolbar)?.menu ?: (it as? android.widget.Toolbar)?.menu
    }
    val menus = listOfNotNull(ShadowPopupMenu.getLatestPopupMenu()?.menu) + toolbars + listOfNotNull(activity?.let { shadowOf(it).optionsMenu })
    for (menu in menus) {
      val item = items(menu).firstOrNull { it.title?.toString().equals(title, ignoreCase = true) } ?: continue
      menu.performIdentifierAction(item.itemId, 0) // selected once, whatever its handler answers, as on a phone
      return true
    }
    return false
  }

  private fun items(menu: Menu): List<android.view.MenuItem> =
      (0 until menu.size()).map { menu.getItem(it) }.flatMap { listOf(it) + (it.subMenu?.let(::items) ?: emptyList()) }

  companion object {
    private const val PACKAGE = "com.jalroro.kakaowork"
    private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private const val MAX_STEPS = 12
    private const val WIDTH = 1080
    private const val HEIGHT = 1920

    /** A new process holds no WorkManager yet (one of an earlier Application in this JVM would take the app's work). */
    private fun forgetWorkManager() {
      androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
      androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    /** The phone is online: the system tells the app's default-network callbacks of the network (Robolectric only keeps them). */
    private fun online(application: Application) {
      val connectivity = application.getSystemService(ConnectivityManager::class.java)
      shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    }

    /**
     * Puts the server into the app's data as a provisioned phone holds it (the lab endpoint setting
     * that the endpoint lookup reads), creates the Application, starts the launcher activity and
     * follows the app's flow. Needs a Robolectric test with @LazyApplication(LazyLoad.ON).
     */
    fun bringUp(server: String): Device {
      // the phone's clock reads the date, as the server's does (Robolectric's starts at 1970, which the framework's readers see)
      val clockTime = System.nanoTime()
      android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
      if (server.isNotEmpty()) {
        val prefs = Files.createDirectories(RuntimeEnvironment.getTempDirectory().createIfNotExists("$PACKAGE-dataDir").resolve("shared_prefs"))
        val value = server.replace("&", "&amp;").replace("<", "&lt;")
        Files.writeString(prefs.resolve("$PACKAGE.lab.xml"),
            "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"work-util-endpoint\">$value</string>\n</map>\n")
      }
      // a service the app binds is created and bound as on a phone (Robolectric by default hands a null binder)
      System.setProperty("robolectric.bindRealServices", "true")
      // frames come at a phone's rate as the clock moves on (settle() moves it in bounded steps), not at once on
      // request: a screen that redraws until it is ready (the splash) would otherwise keep the looper from ever idling
      ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
      ShadowChoreographer.setPaused(true)
      // Compose's main dispatcher outlives a test in this JVM, but Robolectric drops the Choreographer's frame callbacks at
      // its end: a frame the dispatcher had asked for never comes, it asks no more, and no later composition recomposes
      (AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher).let { main ->
        val field = { name: String -> AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(main) }
        if (field("scheduledFrameDispatch") == true) main.choreographer.postFrameCallback(field("dispatchCallback") as Choreographer.FrameCallback)
      }
      // the public folders (Download, Pictures) lie in the external storage, as on a phone (Robolectric keeps them apart)
      org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath())
      // a phone's last handler prints a crash as FATAL EXCEPTION (a JVM has none: the app's crash reporter ends it silently)
      Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("FATAL EXCEPTION: ${thread.name}\n${e.stackTraceToString()}") }
      forgetWorkManager()
      val application = RuntimeEnvironment.getApplication()
      PhoneServices.addCameras(application)
      Robolectric.setupContentProvider(PhoneMedia::class.java, android.provider.MediaStore.AUTHORITY)
      Robolectric.setupContentProvider(PhoneDocuments::class.java, PhoneDocuments.AUTHORITY)
      // -Dkakaowork.log=true: the app's warnings and errors, as a phone's log would show them
      if (System.getProperty("kakaowork.log") == "true") Timber.plant(object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
          if (priority >= Log.WARN) println("log: $message" + (t?.stackTraceToString()?.let { "\n$it" } ?: ""))
        }
      })
      println("application: ${application.javaClass.name}")
      online(application)
      // from the date set above: the app's start (its Application, providers) passes on the phone's clock too, else it lags the server's
      val device = Device(application, server).also { it.clockTime = clockTime }
      device.deliver(checkNotNull(application.packageManager.getLaunchIntentForPackage(application.packageName)) {
        "no MAIN/LAUNCHER activity in the manifest"
      })
      device.follow()
      // the launch settles as `wait` does, as one sees the first screen before acting on it (the start screen picks its
      // step off the main thread; a busy machine's short settle let the first `type` find no field yet)
      device.settle(5000, quietRounds = 20)
      return device
    }
  }
}

/** Ends a process of the device's other than the app's as an exception (Runtime.exit would end the JVM), see Device.otherProcess. */
private object ProcessExit : SecurityManager() {
  class Exited : SecurityException()
  override fun checkPermission(perm: java.security.Permission) {}
  override fun checkExit(status: Int) = throw Exited()
}

/**
 * Robolectric started as a phone starts an app: the manifest's content providers (androidx.startup's,
 * Firebase's) are created before the Application's onCreate, which Robolectric by default leaves out.
 */
class PhoneTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
  override fun getSandbox(method: FrameworkMethod): AndroidSandbox = super.getSandbox(method).also {
    val environment = it.testEnvironment
    environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
  }
}
