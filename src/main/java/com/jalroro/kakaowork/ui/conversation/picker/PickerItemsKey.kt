/*
 * Returns, for a list index, the key that the given key function produces for that item.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.Pick

class PickerItemsKey(
    val items : List<Pick>,
    val key: (Pick) -> Long
) : Function1<Int, Any> {
    override fun invoke(index : Int) : Any {
        return key.invoke(items[index])
    }
}
