/*
 * Inflates the app's generated bindings under Robolectric through a themed inflater. One test
 * covers every plain view binding found by reflection over `R.layout`, and another covers every
 * layout in the data binding mapper. Both collect failures into one list and assert once, so a
 * single run names every broken layout. The remaining tests pin behaviour of the generated code
 * using specific layouts: the error `bind` raises for a missing view, a root that has its own id,
 * a binding for an included layout, and parent attachment on `inflate`.
 */
package com.jalroro.kakaowork.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.jalroro.kakaowork.DataBinderMapperImpl
import com.jalroro.kakaowork.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.InvocationTargetException

/** The layouts and the generated lookups of the view bindings: every screen and row inflates through them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewBindingTest {
    /**
     * Layouts that use theme attributes need a themed context, so the application is wrapped in
     * `AppTheme` before inflating.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    /** layout_name -> LayoutNameBinding, the class that view binding generates for it. */
    private fun bindingClass(layout: String): Class<*>? = runCatching {
        // Each underscore-separated part is capitalised and "Binding" is appended, so
        // "user_list_fragment" becomes `UserListFragmentBinding`. A layout with no generated class
        // gives null and is skipped.
        Class.forName("com.jalroro.kakaowork.databinding." +
            layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding")
    }.getOrNull()

    @Test
    fun everyViewBindingInflatesItsLayoutAndFindsEachView() {
        val failures = mutableListOf<String>()
        var inflated = 0
        for (field in R.layout::class.java.fields) {
            val cls = bindingClass(field.name) ?: continue
            // Data binding classes also implement `ViewBinding`. They are left to the next test,
            // so only plain view bindings are inflated here.
            if (!ViewBinding::class.java.isAssignableFrom(cls) || ViewDataBinding::class.java.isAssignableFrom(cls)) continue
            // Bindings without a one-argument `inflate` are skipped, for example those whose
            // layout has a merge root and so needs a parent.
            val inflate = runCatching { cls.getMethod("inflate", LayoutInflater::class.java) }.getOrNull() ?: continue
            try {
                // `inflate` is static, so it is invoked with a null receiver. Anything it throws
                // arrives wrapped in `InvocationTargetException`.
                val binding = inflate.invoke(null, inflater) as ViewBinding
                // The root must be the top of its own view tree, meaning a plain `inflate`
                // attaches it to nothing.
                assertSame(binding.root, binding.root.rootView)
                inflated++
            } catch (e: InvocationTargetException) {
                // A Hilt view (@AndroidEntryPoint) inflates only inside its Hilt screen, which its screen's start checks.
                if (generateSequence(e.targetException) { it.cause }.any { c -> c.stackTrace.any { it.className.startsWith("dagger.hilt.") } }) continue
                // The layout name and the underlying error are recorded, and the loop goes on to
                // the remaining layouts.
                failures += "${field.name}: ${e.targetException}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        // This guards against passing vacuously when no binding class was found at all.
        assertTrue(inflated > 0)
    }

    @Test
    fun everyMappedDataBindingLayoutInflatesToItsBinding() {
        val failures = mutableListOf<String>()
        // The lookup's keys are layout resource ids, and the loop resolves each one back to its
        // layout name.
        val lookup = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        for (i in 0 until lookup.size()) {
            val name = inflater.context.resources.getResourceEntryName(lookup.keyAt(i))
            try {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, lookup.keyAt(i), null, false)
                // The binding must be an instance of the class named after its layout. A missing
                // class makes `!!` throw, which the catch below records as a failure.
                if (!bindingClass(name)!!.isInstance(binding)) failures += "$name: $binding"
            } catch (e: Throwable) {
                // Every throwable is caught, so one broken layout does not hide the others.
                failures += "$name: $e"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // Both title views are removed, but `bind` reports only the first one it checks,
        // `iv_title`.
        val root = inflater.inflate(R.layout.empty_view, null) as ViewGroup
        root.removeView(root.findViewById(R.id.iv_title))
        root.removeView(root.findViewById(R.id.tv_title))
        val error = assertThrows(NullPointerException::class.java) { EmptyViewBinding.bind(root) }
        // The message names the full resource name of the missing id.
        assertEquals("Missing required view with ID: com.jalroro.kakaowork:id/iv_title", error.message)
    }

    @Test
    fun rootWithAnIdIsBoundAsThatFieldToo() {
        val binding = EmptyViewBinding.inflate(inflater)
        // When the root view has an id, the binding also exposes it as a field, and that field is
        // the same view as the root.
        assertSame(binding.root, binding.contentsView)
    }

    @Test
    fun includedLayoutIsBoundThroughItsOwnBindingUnderTheIncludeId() {
        val binding = UserListFragmentBinding.inflate(inflater)
        // The include's id replaces the included layout's root id, and the included part is bound
        // through its own binding under the field named after the include.
        assertEquals(R.id.layout_external_empty_view, binding.layoutExternalEmptyView.root.id)
        // The included layout's root also has an id, so its own binding exposes that root as a
        // field as well.
        assertSame(binding.layoutExternalEmptyView.root, binding.layoutExternalEmptyView.llEmptyViewContainer)
    }

    @Test
    fun inflateAttachesToTheParentOnlyWhenAsked() {
        val parent = FrameLayout(inflater.context)
        // With attach set to false, the parent is used only for layout parameters and gains no
        // child.
        val detached = ListSimpleItemBinding.inflate(inflater, parent, false)
        assertEquals(0, parent.childCount)
        val attached = ListSimpleItemBinding.inflate(inflater, parent, true)
        // With attach set to true, the new root becomes the parent's child, while the earlier
        // detached root stays without a parent.
        assertSame(attached.root, parent.getChildAt(0))
        assertTrue(detached.root.parent == null)
    }
}
