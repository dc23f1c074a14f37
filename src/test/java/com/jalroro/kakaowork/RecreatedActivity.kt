package com.jalroro.kakaowork

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer

/**
 * A recreated activity (e.g. the app's night mode changed) is relaunched by the system, which draws its window before
 * the window takes the focus. Robolectric's recreate asks for the focus right after the window is added; under the
 * device's frames, which come only as the clock moves (Device.bringUp), no frame has drawn it yet and the recreate
 * fails. So frames come at once while the activity is relaunched.
 * Attached, an activity's base context keeps the service bindings it makes (PhoneServices.ActivityBindings).
 */
@Implements(Activity::class)
class RecreatedActivity : ShadowActivity() {
  private var controller: ActivityController<*>? = null

  override fun <T : Activity> attachController(controller: ActivityController<*>) {
    super.attachController<T>(controller)
    this.controller = controller
    // the activity's own context, as the system gives each activity one: it keeps the activity's service bindings
    val base = android.content.ContextWrapper::class.java.getDeclaredField("mBase").apply { isAccessible = true }
    val activity = controller.get()
    if (base.get(activity) !is PhoneServices.ActivityBindings) base.set(activity, PhoneServices.ActivityBindings(base.get(activity) as android.content.Context))
  }

  @Implementation
  override fun recreate() {
    val controller = controller ?: return super.recreate()
    // posted as Robolectric's own recreate does, as the system relaunches it after the current message
    Handler(Looper.getMainLooper()).post {
      val paused = ShadowChoreographer.isPaused()
      ShadowChoreographer.setPaused(false)
      try {
        controller.recreate()
      } finally {
        ShadowChoreographer.setPaused(paused)
      }
    }
  }
}
