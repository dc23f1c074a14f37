/*
 * Holds the one-element attribute ID array for the VideoroomkitNamePlate styleable.
 */
package com.jalroro.kakaowork;

public final class R$styleable {
    public static final int[] VideoroomkitNamePlate = { 2130970049 };
}
