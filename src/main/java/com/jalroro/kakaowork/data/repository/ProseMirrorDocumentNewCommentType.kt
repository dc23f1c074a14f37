package com.jalroro.kakaowork.data.repository

import com.fasterxml.jackson.core.type.TypeReference
import com.jalroro.kakaowork.data.source.remote.model.workboard.ProseMirrorDocument

// Jackson type token for reading a ProseMirrorDocument
class ProseMirrorDocumentNewCommentType : TypeReference<ProseMirrorDocument>()
