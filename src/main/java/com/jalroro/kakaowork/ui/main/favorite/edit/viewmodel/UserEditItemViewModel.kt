/*
 * Member row in the favorite edit list that also owns a move-event subscription, disposed when the
 * view model is cleared.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel

import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel
import io.reactivex.disposables.Disposable

/**
 * 즐겨찾기 멤버 아이템 클래스 (편집)
 */
class UserEditItemViewModel : UserItemViewModel(false) {
    lateinit var moveEventDisposable: Disposable

    override fun onCleared() {
        super.onCleared()

        // moveEventDisposable must be assigned before onCleared runs, or reading the lateinit
        // property throws.
        if (!moveEventDisposable.isDisposed) {
            moveEventDisposable.dispose()
        }
    }
}
