package com.jalroro.kakaowork

import android.app.AlarmManager
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.SystemClock
import android.util.Range
import android.util.Size
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.time.Duration
import java.util.Collections
import java.util.WeakHashMap

/**
 * The system's side of the services the app starts and stops: Robolectric only records them. A start reaches the
 * running service (the one the app bound, if any: Robolectric's real bound services) or creates it, then runs its
 * onStartCommand; a stop (or its own stopSelf) destroys a service that no binding made with BIND_AUTO_CREATE holds
 * (its other clients are told it is gone), or once the last such binding goes. A destroyed activity's bindings are
 * released, as the system cleans up a destroyed context's service connections (Robolectric keeps them).
 */
class PhoneServices(private val application: Application) {
  private var startId = 0
  /** services asked to stop while bound: they end when no one holds them bound */
  private val stopping = mutableSetOf<ComponentName>()

  /** The records of Robolectric's real bound services by component, where a started service joins them. */
  @Suppress("UNCHECKED_CAST")
  private val records: MutableMap<ComponentName, Any> get() {
    val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
    val bound = ShadowInstrumentation::class.java.getDeclaredField("realBoundServices").apply { isAccessible = true }.get(instrumentation)
    return bound.javaClass.getDeclaredField("records").apply { isAccessible = true }.get(bound) as MutableMap<ComponentName, Any>
  }

  /** The connections of Robolectric's real bound services, with their records. */
  @Suppress("UNCHECKED_CAST")
  private val recordsByConnection: MutableMap<ServiceConnection, Any> get() {
    val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
    val bound = ShadowInstrumentation::class.java.getDeclaredField("realBoundServices").apply { isAccessible = true }.get(instrumentation)
    return bound.javaClass.getDeclaredField("recordsByConnection").apply { isAccessible = true }.get(bound) as MutableMap<ServiceConnection, Any>
  }

  /** The connections holding a record's service that keep it running (bound with BIND_AUTO_CREATE). */
  private fun holding(record: Any) = (field(record, "connections") as Set<*>).filter { it !in notCreating }

  /** The system's cleanup of a destroyed activity: the bindings it made and still holds are released. */
  fun release(activity: android.app.Activity) {
    val bindings = activity.baseContext as? ActivityBindings ?: return
    bindings.bound.toList().forEach { bindings.unbindService(it) }
  }

  /** Hands on the stops, then the starts, since the last look; true when there were any. */
  fun handOn(): Boolean {
    val stopped = generateSequence { shadowOf(application).nextStoppedService }.toList()
    val started = generateSequence { shadowOf(application).nextStartedService }.toList().asReversed()
    // a stop, or the service's own stopSelf, ends a service no one holds bound
    val selfStopped = records.filterValues { (field(it, "service") as Service?)?.let { service -> shadowOf(service).isStoppedBySelf } == true }.keys
    val ending = (stopped.mapNotNull { it.component } + selfStopped + stopping).distinct()
    ending.forEach { component ->
      val record = records[component]
      if (record == null || holding(record).isEmpty()) stopping.remove(component) else stopping.add(component)
      if (record != null && holding(record).isEmpty()) {
        records.remove(component)
        // its clients bound without BIND_AUTO_CREATE lose it, as the system tells them
        @Suppress("UNCHECKED_CAST") val others = (field(record, "connections") as MutableSet<ServiceConnection>).toList()
        others.forEach { recordsByConnection.remove(it); it.onServiceDisconnected(component) }
        (field(record, "connections") as MutableSet<*>).clear()
        record.javaClass.getDeclaredMethod("unbindAndDestroy").apply { isAccessible = true }.invoke(record)
      }
    }
    started.forEach { intent ->
      stopping.remove(intent.component)
      val record = records.getOrPut(intent.component!!) {
        Class.forName("org.robolectric.shadows.RealBoundServices\$ServiceRecord").getDeclaredConstructor(ComponentName::class.java)
            .apply { isAccessible = true }.newInstance(intent.component)
      }
      if (field(record, "service") == null) record.javaClass.getDeclaredMethod("create").apply { isAccessible = true }.invoke(record)
      (field(record, "service") as Service).onStartCommand(intent, 0, ++startId)
    }
    return stopped.isNotEmpty() || started.isNotEmpty() || ending.any { it !in records }
  }

  /** The user's answer on the system's "Alarms & reminders" page for the app. */
  fun allowExactAlarms(allow: Boolean) = ShadowAlarmManager.setCanScheduleExactAlarms(allow)

  /**
   * The phone's clock moves on by [time]; the alarms due by then go off, the earliest first. An alarm's explicit
   * broadcast reaches the receiver it names, as the system delivers it (Robolectric delivers only to receivers
   * registered for an action).
   */
  fun passTime(time: Duration) {
    ShadowSystemClock.advanceBy(time)
    val alarmManager = application.getSystemService(AlarmManager::class.java)
    shadowOf(alarmManager).scheduledAlarms.filter {
      it.triggerAtMs <= if (it.type == AlarmManager.RTC || it.type == AlarmManager.RTC_WAKEUP) ShadowSystemClock.currentTimeMillis() else SystemClock.elapsedRealtime()
    }.sortedBy { it.triggerAtMs }.forEach { alarm ->
      val pending = alarm.operation?.let { shadowOf(it) }
      val receiver = pending?.savedIntent?.component?.takeIf { pending.isBroadcast }
      if (receiver == null) return@forEach shadowOf(alarmManager).fireAlarm(alarm)
      alarmManager.cancel(alarm.operation)
      (Class.forName(receiver.className).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(application, Intent(pending.savedIntent))
    }
  }

  /** A restart's end of the alarms set: none survives it. */
  fun clearAlarms() {
    val alarmManager = application.getSystemService(AlarmManager::class.java)
    shadowOf(alarmManager).scheduledAlarms.forEach { alarm -> alarm.operation?.let(alarmManager::cancel) }
  }

  /** A restart's end of the app's process: its running services and their bindings are gone, with no call back to them. */
  fun endAll() {
    records.clear()
    recordsByConnection.clear()
    stopping.clear()
  }

  private fun field(record: Any, name: String) = record.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(record)

  /**
   * An activity's base context as the system keeps it: the service connections the activity bound, so they are
   * released when it is destroyed (see [release]); Robolectric's activities share the application's context.
   */
  class ActivityBindings(base: Context) : ContextWrapper(base) {
    val bound = LinkedHashSet<ServiceConnection>()

    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean =
        super.bindService(service, conn, flags).also { if (it) bound.add(conn) }

    override fun unbindService(conn: ServiceConnection) {
      bound.remove(conn)
      super.unbindService(conn)
    }
  }

  companion object {
    /** The connections bound without BIND_AUTO_CREATE (see PhoneApps): they don't keep a service running. */
    val notCreating: MutableSet<ServiceConnection> = Collections.newSetFromMap(WeakHashMap())

    /** A phone's two cameras, the back one ("0") and the front one ("1"); they deliver no frames here. */
    fun addCameras(application: Application) {
      val cameras = shadowOf(application.getSystemService(CameraManager::class.java))
      listOf(CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT).forEachIndexed { id, facing ->
        cameras.addCamera(id.toString(), ShadowCameraCharacteristics.newCameraCharacteristics().also {
          shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
          shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, if (facing == CameraCharacteristics.LENS_FACING_FRONT) 270 else 90)
          shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
          shadowOf(it).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
          shadowOf(it).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO))
          shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
              StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).addOutputSize(Size(1280, 720)).build())
        })
      }
    }
  }
}
