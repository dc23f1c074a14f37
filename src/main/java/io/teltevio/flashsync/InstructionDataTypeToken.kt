package io.teltevio.flashsync

import com.google.gson.reflect.TypeToken

/**
 * Instruction Data Generic Type For JSON
 */
class InstructionDataTypeToken : TypeToken<InstructionData>()
