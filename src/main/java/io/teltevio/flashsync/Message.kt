/*
 * Empty generic base that Instruction extends, with its Body as the type parameter.
 */
package io.teltevio.flashsync

abstract class Message<BODY> {

}
