package com.jalroro.kakaowork.data.di

import com.jalroro.kakaowork.data.security.e3.SecretGarden
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads bodies through the delegate factory; a DecryptAble response comes back decrypted with the
 * account's conversation secrets.
 */
class E3Converter(
    private val delegate: Converter.Factory,
    private val accountIdProvider: () -> AccountId,
    private val spaceIdProvider: () -> Long,
    private val secretGarden: SecretGarden,
) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val converter = delegate.responseBodyConverter(type, annotations, retrofit) ?: return null
        return Converter<ResponseBody, Any?> { body ->
            when (val value = converter.convert(body)) {
                is DecryptAble -> value.decrypt(MySecretGarden(accountIdProvider, spaceIdProvider, secretGarden))
                else -> value
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
