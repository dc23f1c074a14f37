/*
 * Looks up the item at a list index and passes it to PickerItemsDefaultKey, so every index gets a
 * null content type.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.Pick

class PickerItemsContentType(
    val items: List<Pick>,
    val contentType: PickerItemsDefaultKey
) : Function1<Int, Any?> {
    override fun invoke(index : Int) : Nothing? {
        val item : Any? = items[index]
        return contentType.invoke(item)
    }
}
