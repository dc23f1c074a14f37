/*
 * Forwards each emitted PagingData downstream after dropping entries whose user id matches
 * localUser and converting the rest into picker items.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map

import com.jalroro.kakaowork.data.source.remote.model.e3.UserWithEmergencyKey
import com.jalroro.kakaowork.ui.picker.PickActionHandler

import kotlinx.coroutines.flow.FlowCollector

private class MappingCollector<T>(
  private val downstream: FlowCollector<PagingData<*>>,
  private val viewModel: RequestUserRecoveryViewModel,
) : FlowCollector<T> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: T) = downstream.emit(
    (value as PagingData<UserWithEmergencyKey>)
      .filter { it.user.id != viewModel.localUser.id }
      .map { (viewModel.pickActionHandler.await() as PickActionHandler).newPickerItem(it) }
  )
}
