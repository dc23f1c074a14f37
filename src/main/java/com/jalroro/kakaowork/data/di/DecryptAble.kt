/*
 * Contract for types that produce a value of any type from a MySecretGarden.
 */
package com.jalroro.kakaowork.data.di

interface DecryptAble {
    fun decrypt(garden: MySecretGarden): Any
}
