package com.jalroro.kakaowork.ui.main.conversation
