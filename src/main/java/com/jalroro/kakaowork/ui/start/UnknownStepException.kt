/*
 * Exception with no message, logged when a status maps to no known step.
 */
package com.jalroro.kakaowork.ui.start

class UnknownStepException() : Exception()
