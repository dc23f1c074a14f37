/*
 * Supplies the navigation actions that lead away from the device-recovery request screen. Each one
 * is a NavDirections with no arguments, built from a single action id in R.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalroro.kakaowork.R

/**
 * The private constructor means callers reach these actions only through the companion object.
 */
public class RequestDeviceRecoveryFragmentDirections private constructor() {
  public companion object {
    public fun actionDeviceCertify(): NavDirections =
        ActionOnlyNavDirections(R.id.action_device_certify)

    /**
     * This action goes from the recovery request to waiting for another device to certify this
     * one.
     */
    public fun actionRequestDeviceRecoveryToWaitDeviceCertify(): NavDirections =
        ActionOnlyNavDirections(R.id.action_request_device_recovery_to_wait_device_certify)

    public fun actionNewDeviceCertify(): NavDirections =
        ActionOnlyNavDirections(R.id.action_new_device_certify)
  }
}
