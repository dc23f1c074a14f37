/*
 * Declares an empty interface with no members.
 */
package com.jalroro.kakaowork.tool

interface DevelopTool
