/*
 * Suspends for the resource download and returns true only when it yields a non-null file.
 */
package com.kakao.emoticon.controller

import com.kakao.emoticon.model.EmoticonLoadParam

suspend fun executeDownloadEmoticonCheck(loadParam: EmoticonLoadParam) =
    EmoticonResourceLoader.downloadFile(loadParam.resourceUrl, loadParam.signature, loadParam.emoticonId) != null
