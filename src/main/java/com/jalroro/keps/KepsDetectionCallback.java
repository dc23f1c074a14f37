/*
 * Declares a callback that takes an error code and a package name and returns a boolean.
 */
package com.jalroro.keps;

public interface KepsDetectionCallback
{
    boolean onDetect(int err, String packageName);
}
