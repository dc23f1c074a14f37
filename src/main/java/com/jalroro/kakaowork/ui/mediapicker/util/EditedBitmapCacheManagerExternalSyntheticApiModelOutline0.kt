package com.jalroro.kakaowork.ui.mediapicker.util
