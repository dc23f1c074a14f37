/*
 * Marker type that GSON decodes through InstructionDeserializer into concrete instruction data.
 */
package io.teltevio.flashsync

interface InstructionData
