/*
 * Carries the grid-item click callback, given a space id and name.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_grid

class BoardGridListActions(val onClickGrid : (Long, String) -> Unit)
