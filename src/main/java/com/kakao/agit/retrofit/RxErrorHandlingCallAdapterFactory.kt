/*
 * Puts RetrofitException on the error path of every stream retrofit builds with this factory. get
 * lets RxJava2's stock factory pick and build the adapter. The wrapper's adapt reroutes the
 * adapted stream's errors, and asRetrofitException sorts each throwable into its kind.
 */
package com.kakao.agit.retrofit

import com.kakao.agit.JsonHelper
import com.kakao.agit.model.ErrorResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * RxJava2's call adapters for the workboard's retrofit (ServiceLocator), whose streams fail with a RetrofitException:
 * an HTTP error with its response, error body and the ErrorResponse read from it (HTTP), a failed connection (NETWORK),
 * anything else (UNEXPECTED). Agit's error handler ends the session on an "unauthorized" one.
 */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {
    /**
     * The stock factory decides which return types are supported. When it answers null, get
     * answers null too, and retrofit tries its other factories.
     */
    private val original = RxJava2CallAdapterFactory.create()

    @Suppress("UNCHECKED_CAST")
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        original.get(returnType, annotations, retrofit)?.let { RxCallAdapterWrapper(it as CallAdapter<Any, Any>) }

    private class RxCallAdapterWrapper(private val wrapped: CallAdapter<Any, Any>) : CallAdapter<Any, Any> {
        override fun responseType(): Type = wrapped.responseType()

        /**
         * Values and completion pass through untouched; only the error is swapped. A type not
         * listed falls to else and keeps its raw errors.
         */
        override fun adapt(call: Call<Any>): Any = when (val adapted = wrapped.adapt(call)) {
            is Observable<*> -> adapted.onErrorResumeNext(Function { e: Throwable -> Observable.error(asRetrofitException(e)) })
            is Single<*> -> adapted.onErrorResumeNext(Function { e: Throwable -> Single.error(asRetrofitException(e)) })
            is Completable -> adapted.onErrorResumeNext { e: Throwable -> Completable.error(asRetrofitException(e)) }
            is Flowable<*> -> adapted.onErrorResumeNext(Function { e: Throwable -> Flowable.error(asRetrofitException(e)) })
            is Maybe<*> -> adapted.onErrorResumeNext(Function { e: Throwable -> Maybe.error(asRetrofitException(e)) })
            else -> adapted
        }

        private fun asRetrofitException(throwable: Throwable): RetrofitException = when (throwable) {
            is HttpException -> {
                val response = throwable.response()
                // Reading the error body consumes it, so its text is kept here as a string for the
                // exception.
                val errorBody = response?.errorBody()?.string()
                // A body that is not ErrorResponse JSON, such as an HTML page, leaves
                // errorResponse null instead of failing. errorBody still holds the text.
                val errorResponse = errorBody?.let { runCatching { JsonHelper.mapper.readValue(it, ErrorResponse::class.java) }.getOrNull() }
                RetrofitException(throwable.message(), null, response?.raw(), errorBody, errorResponse,
                    RetrofitException.ExceptionKind.HTTP, throwable)
            }
            is IOException -> RetrofitException(throwable.message, null, null, null, RetrofitException.ExceptionKind.NETWORK, throwable)
            else -> RetrofitException(throwable.message, null, null, null, RetrofitException.ExceptionKind.UNEXPECTED, throwable)
        }
    }

    /**
     * The constructor is private, so instances come only from create.
     */
    companion object {
        @JvmStatic
        fun create(): RxErrorHandlingCallAdapterFactory = RxErrorHandlingCallAdapterFactory()
    }
}
