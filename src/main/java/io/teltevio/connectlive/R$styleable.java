/*
 * Holds the one-element attribute ID array for the VideoRenderer styleable.
 */
package io.teltevio.connectlive;

public final class R$styleable {
    public static final int[] VideoRenderer = { 2130969689 };
}
