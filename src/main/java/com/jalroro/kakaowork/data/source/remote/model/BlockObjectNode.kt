package com.jalroro.kakaowork.data.source.remote.model
