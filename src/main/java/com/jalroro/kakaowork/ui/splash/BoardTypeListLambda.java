/*
 * Supplies a lazy list's content as a function object. Given a LazyListScope, it adds one keyed
 * item for each CreatedBoardType constant and then one extra item after them. The same
 * MutableState goes to both the per-type item content and the trailing item, and only the trailing
 * item also receives navigateTo.
 */
package com.jalroro.kakaowork.ui.splash;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardTypeHeader;
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardTypeItem;
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardTypeKeyDefault;
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardTypeKeyFactory;
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SplashActivityKt {
    static final class BoardTypeListLambda implements Function1<LazyListScope, Unit> {
        final MutableState state;
        final Function1 navigateTo;

        BoardTypeListLambda(MutableState mutableState, Function1 function1) {
            this.state = mutableState;
            this.navigateTo = function1;
        }

        @Override
        public final Unit invoke(LazyListScope scope) {
            // values() returns the enum constants in declaration order, so the rows follow that
            // order and the row count equals the number of constants.
            CreatedBoardType[] createdBoardTypes = CreatedBoardType.values();
            // One row per board type, followed by a trailing item
            scope.items(
                    createdBoardTypes.length,
                    null,
                    new BoardTypeKeyFactory(createdBoardTypes, BoardTypeKeyDefault.INSTANCE),
                    ComposableLambdaKt.composableLambdaInstance(
                            -1043393750,
                            true,
                            new BoardTypeItem(createdBoardTypes, this.state)
                    )
            );
            // Both the key and the content type are null, so this single item gets a
            // position-based key. It is added after the items call, so it comes below every board
            // type row.
            scope.item(null, null, ComposableLambdaKt.composableLambdaInstance(
                    -1268436115,
                    true,
                    new BoardTypeHeader(this.state, this.navigateTo)
            ));
            return Unit.INSTANCE;
        }
    }
}
