package net.sqlcipher.database

/** Stand-in for SQLCipher's database class: only the passphrase encoding that the app calls. */
class SQLiteDatabase private constructor() {
    companion object {
        /** The passphrase's UTF-8 bytes, as SQLCipher encodes a char passphrase. */
        @JvmStatic
        fun getBytes(data: CharArray): ByteArray = String(data).toByteArray(Charsets.UTF_8)
    }
}
