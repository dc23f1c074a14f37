@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.collection

import androidx.collection.internal.binarySearch
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.ConcurrentModificationException
import java.util.HashSet
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker

/**
 * Both arrays get the same length so that slot i in hashes pairs with slot i in array. Earlier
 * contents are replaced, not copied.
 */
internal fun allocArrays(arraySet: ArraySet<*>, size: Int) {
    arraySet.hashes =  IntArray(size);
    arraySet.array = arrayOfNulls(size)
}
internal fun computeExpandedTypeInner(
    kotlinType: KotlinTypeMarker,
    visitedClassifiers: HashSet<TypeConstructorMarker>
): KotlinTypeMarker? {
    val context = SimpleClassicTypeSystemContext.INSTANCE
    // The type system operations are members of the context.
    return with(context) {
        val typeConstructor = typeConstructor(kotlinType)
        // The set is shared across the whole expansion, so a constructor seen twice ends the
        // recursion with null instead of looping forever.
        if (!visitedClassifiers.add(typeConstructor)) {
            return null
        }

        val classifier = getTypeParameterClassifier(typeConstructor)
        if (classifier != null) {
            val upperBound = getRepresentativeUpperBound(classifier)
            val expandedUpperBound = computeExpandedTypeInner(upperBound, visitedClassifiers)
            if (expandedUpperBound == null) return null
            var isPrimitiveOrInlineUpperBound = false
            val upperBoundMarker = typeConstructor(upperBound)
            if (isInlineClass(upperBoundMarker) || upperBound is SimpleTypeMarker && isPrimitiveType(upperBound)) {
                isPrimitiveOrInlineUpperBound = true
            }
            val isExpandedPrimitive = expandedUpperBound is SimpleTypeMarker && isPrimitiveType(expandedUpperBound)

            val isCurrentTypeNullable = isNullableType(kotlinType)
            // A nullable use of a parameter whose bound is primitive or an inline class keeps the
            // bound itself, made nullable, not the expanded primitive.
            if (isExpandedPrimitive && isCurrentTypeNullable && isPrimitiveOrInlineUpperBound) {
                return makeNullable(upperBound)
            }

            val isExpandedNullable = isNullableType(expandedUpperBound)
            // Only an explicit nullable mark on the parameter use adds nullability to a non-null
            // expansion.
            if (isMarkedNullable(kotlinType) && !isExpandedNullable) {
                return makeNullable(expandedUpperBound)
            }

            return expandedUpperBound
        }

        // Types that are neither type parameters nor inline classes come back unchanged.
        if (!isInlineClass(typeConstructor)) {
            return kotlinType
        }
        val refinedUnderlyingType = getUnsubstitutedUnderlyingType(kotlinType)
        if (refinedUnderlyingType == null) return null

        val expandedUnderlyingType = computeExpandedTypeInner(refinedUnderlyingType, visitedClassifiers)
        if (expandedUnderlyingType == null) return null
        val isCurrentTypeNullable = isNullableType(kotlinType)
        if (!isCurrentTypeNullable) {
            return expandedUnderlyingType
        }

        val isExpandedNullable = isNullableType(expandedUnderlyingType)
        val isExpandedPrimitive =
            expandedUnderlyingType is SimpleTypeMarker && isPrimitiveType(expandedUnderlyingType)
        // A nullable inline type stays as it is when its expansion is nullable or primitive.
        // Otherwise the expanded underlying type is made nullable.
        if (isExpandedNullable || isExpandedPrimitive) {
            return kotlinType
        }
        makeNullable(expandedUnderlyingType)
    }
}

/**
 如果存在某个Dialog
 */
fun FragmentManager.dismissDlgIfExist(tag: String){
    // dismissAllowingStateLoss does not throw when the manager has already saved its state.
    if (existDlg(tag)){
        val fragment=findFragmentByTag(tag)
        if (fragment is DialogFragment){
            fragment.dismissAllowingStateLoss()
        }
    }
}
/**
 * Find Dialog by tag.
 */
fun FragmentManager.existDlg(tag: String):Boolean {
    val fragment = findFragmentByTag(tag)
    if (fragment is DialogFragment){
        // A DialogFragment that is found but not added counts as absent.
        return fragment.isAdded
    }
    return false
}
internal fun ArraySet<*>.indexOf(key: Any?, hash: Int): Int {
    // binarySearch needs the first _size entries of hashes sorted in ascending order.
    val N = _size
    // Important fast case: if nothing is in here, nothing to look for.
    if (N == 0) {
        return -1
    }

    val index = try {
        binarySearch(hashes, _size, hash)
    } catch (e: IndexOutOfBoundsException) {
        // If the set is concurrently modified while we are reading it, the indexed get may fail.
        throw ConcurrentModificationException()
    }

    // If the hash code wasn't found, then we have no entry for this key.
    if (index < 0) {
        // A miss uses the same inverted insertion-point convention as the final return.
        return index
    }

    // If the key at the returned index matches, that's what we want.
    if (key == array[index]) {
        return index
    }

    // Search for a matching key after the index.
    var n = index
    // Equal hashes sit next to each other, so colliding keys are scanned outward from the hit
    // until the hash changes.
    while (++n < N && hashes[n] == hash) {
        if (key == array[n]) return n
    }

    // Search for a matching key before the index.
    var n2 = index - 1
    // n is left one past the last equal hash. For hashes [3,5,5,7] and an unmatched key with hash
    // 5, n ends at 3 and the result is 3.inv() = -4.
    while (n2 >= 0 && hashes[n2] == hash) {
        if (key == array[n2]) return n2
        n2--
    }

    // Key not found -- return negative value indicating where a
    // new entry for this key should go.  We use the end of the
    // hash chain to reduce the number of array entries that will
    // need to be copied when inserting.
    return n.inv()
}
