/*
 * Fills a NeroWebView's file downloader, header provider, gatekeeper and object mapper by calling
 * get() on the singleton component's providers at injection time. injectBoardEditText sets
 * nothing.
 */
package com.jalroro.kakaowork.application

import com.jalroro.kakaowork.ui.web.NeroWebView

class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewCImpl`(singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`) : GlobalApplication_HiltComponents.ViewC() {

    @JvmField
    val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl` = singletonCImpl

    override fun injectBoardEditText() {
    }

    override fun injectNeroWebView(neroWebView: NeroWebView) {
        neroWebView.fileDownloader = singletonCImpl.fileDownloaderProvider.get()
        neroWebView.headerProvider = singletonCImpl.headerProvider.get()
        neroWebView.gatekeeper = singletonCImpl.gatekeeperProvider.get()
        neroWebView.objectMapper = singletonCImpl.provideObjectMapperProvider.get()
    }
}
