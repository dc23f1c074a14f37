/*
 * Declares DevToolProvider, an interface with no members for implementers to supply.
 */
package com.jalroro.kakaowork.data.di.provider

interface DevToolProvider
