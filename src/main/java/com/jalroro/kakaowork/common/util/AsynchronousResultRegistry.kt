package com.jalroro.kakaowork.common.util

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import java.util.LinkedList
import java.util.Queue
import java.util.WeakHashMap
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AsynchronousResultRegistry {
    /** SavedState 정보를 [SavedStateRegistryOwner] 별로 저장한다. Weak 맵을 쓰기 때문에 [SavedStateRegistryOwner]가 해제되면 함께 해제된다. */
    val statesCache = WeakHashMap<SavedStateRegistryOwner, Bundle>()

    /** 즉시 전달하지 못한 결과를 콜백 키별로 보관한다. 콜백이 등록되면 결과를 전달하고 목록을 제거한다. */
    val pendingResults = mutableMapOf<String, Queue<Result<Any?>>>()

    /** 콜백 키에 대응하는 콜백을 보관한다. */
    val callbacks = mutableMapOf<String, (Result<Any?>) -> Unit>()

    /**
     * 비동기 작업으로 생긴 결과를 LifecycleOwner에 다시 전달하기 위한 delegate provider.
     *
     * 위임된 프로퍼티는 param을 받아 [process]를 GlobalScope에서 실행하는 함수를 돌려준다.
     * [process]의 결과는 kotlin의 Result 형태로 [callback]에 메인 스레드에서 전달된다.
     * 콜백이 등록되어 있지 않은 동안의 결과는 보관했다가, 다음 onCreate에서 전달한다.
     */
    fun <Param : Any, Returns> delegateProvider(
        owner: LifecycleOwner,
        callback: (Result<Returns>) -> Unit,
        process: suspend (Param) -> Returns,
    ) = PropertyDelegateProvider<Any, ReadOnlyProperty<Any, (Param) -> Unit>> { thisRef, property ->
        // 프로세스가 재시작되어도 같은 키를 쓰도록 GUID를 SavedState에 넣는다.
        lateinit var key: String

        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(_owner: LifecycleOwner) {
                // key를 생성한다.
                val className = thisRef::class.java.name
                val propertyName = property.name
                // Throws ClassCastException unless owner is also a SavedStateRegistryOwner. All
                // properties on one owner share a single retained_id and differ only by class and
                // property name.
                val guid = run guid@{
                    // owner별 State를 찾고, 없다면 복구된 State나 새 State를 등록한다.
                    val parentState = (owner as SavedStateRegistryOwner).let { owner ->
                        AsynchronousResultRegistry.statesCache.getOrPut(owner) {
                            // getOrPut runs this once per owner, so the provider key is registered
                            // only once; a second registration of the same key would throw. The
                            // provider returns this same Bundle, so the id written below is what
                            // gets saved.
                            val state = owner.savedStateRegistry.consumeRestoredStateForKey("async_result_registry:states") ?: Bundle()
                            owner.savedStateRegistry.registerSavedStateProvider(
                                "async_result_registry:states",
                                SavedStateRegistry.SavedStateProvider { state })
                            state
                        }
                    }

                    var key = parentState.getString("retained_id")
                    if (key == null) {
                        // restore 전략을 위한 guid를 생성한다.
                        key = Random.nextLong().toString(36)
                        parentState.putString("retained_id", key)
                    }

                    return@guid key
                }
                // For example, "com.example.FooActivity@k3x9a1:upload".
                key = "$className@$guid:$propertyName"

                // 이전 데이터를 전달한다.
                val messages = AsynchronousResultRegistry.pendingResults.remove(key)
                // Queued results are delivered in arrival order, before the callback is
                // registered.
                if (messages != null) {
                    while (messages.isNotEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        callback(messages.poll() as Result<Returns>)
                    }
                }

                // 콜백을 등록한다.
                AsynchronousResultRegistry.callbacks[key] = callback as (Result<Any?>) -> Unit
            }

            // From here on, results queue in pendingResults until a later onCreate rebuilds the
            // same key.
            override fun onDestroy(owner: LifecycleOwner) {
                // 콜백을 해제한다.
                AsynchronousResultRegistry.callbacks.remove(key)
            }
        })

        ReadOnlyProperty { _, _ ->
            { param: Param ->
                GlobalScope.launch {
                    // 비동기 작업에 대해 에러 처리를 한다.
                    val result = try {
                        // Throwable also catches CancellationException, so cancellation becomes a
                        // failure result.
                        Result.success(process(param))
                    } catch (throwable: Throwable) {
                        Result.failure(throwable)
                    }

                    // 결과를 전달한다.
                    withContext(Dispatchers.Main.immediate) {
                        val callback = AsynchronousResultRegistry.callbacks[key]
                        if (callback != null) {
                            @Suppress("UNCHECKED_CAST")
                            callback(result as Result<Any?>)
                        } else {
                            AsynchronousResultRegistry.pendingResults
                                .getOrPut(key) { LinkedList() }
                                .offer(result)
                        }
                    }
                }
            }
        }
    }
}
