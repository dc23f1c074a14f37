/*
 * Collects title and action pairs for an alert dialog in the order they are added.
 */
package com.jalroro.kakaowork.internal

class AlertDialogBuilderScope {

    private val _items = ArrayList<AlertDialogItem>()

    /**
     * This is a read-only view of the same list, so it also shows items added later.
     */
    val items: List<AlertDialogItem> = _items

    fun item(titleRes: Int, action: () -> Unit) {
        _items.add(AlertDialogItem(titleRes, action))
    }
}
