/*
 * Ignores its argument, has no effect and returns Unit.
 */
package io.teltevio.videoroomkit.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GridTrayNoOp implements Function1 {
    @Override
    public final Object invoke(Object view) {
        return Unit.INSTANCE;
    }
}
