/*
 * Resolves the local files an emoticon needs: the downloaded image path, paired with a sound file
 * for sound emoticons and null otherwise.
 */
package com.kakao.emoticon.controller

import com.kakao.emoticon.model.EmoticonLoadParam

import java.io.File

suspend fun executeLoadEmoticonPath(loadParam: EmoticonLoadParam): Pair<String, File?> {
    // The !! throws a NullPointerException when the download returns no file.
    return Pair(EmoticonResourceLoader.downloadFile(loadParam.resourceUrl, loadParam.signature, loadParam.emoticonId)?.absolutePath!!,
        if (loadParam.isSoundCon) EmoticonResourceLoader.loadSoundPath(loadParam)
        else null)
}
