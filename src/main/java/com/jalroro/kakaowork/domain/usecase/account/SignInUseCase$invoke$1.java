/*
 * Keeps the progress of SignInUseCase.invoke between suspensions: label and the L$ fields hold its
 * step and saved values.
 */
package com.jalroro.kakaowork.domain.usecase.account;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of SignInUseCase.invoke
public final class SignInUseCase$invoke$1 extends ContinuationImpl {
    public SignInUseCase L$0;
    public SignInUseCase L$1;
    public Object L$2;
    public Object L$3;
    public int label;
    public Object result;
    public final SignInUseCase this$0;

    public SignInUseCase$invoke$1(SignInUseCase signInUseCase, Continuation<? super SignInUseCase$invoke$1> continuation) {
        super((Continuation) continuation);
        this$0 = signInUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On resumption it saves the result, sets label's sign bit and re-enters invoke with this
        // object last, so invoke continues from the saved state.
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this$0.invoke(0L, 0L, null, null, null, null, this);
    }
}
