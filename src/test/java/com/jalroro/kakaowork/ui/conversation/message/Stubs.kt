package com.jalroro.kakaowork.ui.conversation.message

import java.lang.reflect.Proxy

private val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
private val allocateInstance = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)

/**
 * An interface whose calls [answer] gets by method name and arguments (a suspend call's last
 * argument is its continuation), or an instance of a class whose constructor never ran, for
 * collaborators the tested path does not touch.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> stub(noinline answer: (String, Array<out Any?>) -> Any? = { _, _ -> null }): T = stub(T::class.java, answer)

@Suppress("UNCHECKED_CAST")
fun <T> stub(type: Class<T>, answer: (String, Array<out Any?>) -> Any?): T =
    if (type.isInterface) {
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "toString" -> type.simpleName
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T
    } else {
        allocateInstance.invoke(unsafe, type) as T
    }
