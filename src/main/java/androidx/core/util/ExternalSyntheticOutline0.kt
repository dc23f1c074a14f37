/*
 * Concatenates a message with a Class's toString, such as "class Foo", for error text.
 */
package androidx.core.util

public object `DebugUtils$$ExternalSyntheticOutline0` {
    @JvmStatic
    public fun m(m: String, c: Class<*>): String {
        val sb = StringBuilder(m)
        sb.append(c)
        return sb.toString()
    }
}
