/*
 * Gives the empty DevelopTool interface a concrete class with no members.
 */
package com.jalroro.kakaowork.tool

class DevelopToolImpl : DevelopTool
