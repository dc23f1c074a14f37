package com.jalroro.kakaowork.ui.conversation.docviewer

/** Where the document shown in the viewer comes from: a conversation message or a workboard post. */
enum class Type { KAKAOWORK, WORKBOARD }
