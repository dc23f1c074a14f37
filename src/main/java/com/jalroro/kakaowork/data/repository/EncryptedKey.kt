package com.jalroro.kakaowork.data.repository

// A key sent encrypted, as Base64 text.
typealias EncryptedKey = String
