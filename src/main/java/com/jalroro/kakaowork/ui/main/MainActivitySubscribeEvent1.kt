/*
 * Shows the space's logo and name in the main toolbar.
 */
package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.data.source.remote.model.SpaceDto

private fun MainActivity.`subscribeEvent$1`(it: SpaceDto) {
    binding.toolbar.setLogo(it.logoUrl, it.name) {}
}
