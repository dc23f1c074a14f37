/*
 * Byte-array form of CryptoRequest, used by the AES ciphers and as the inner cipher of
 * Base64Encoder.
 */
package com.jalroro.kakaowork.data.security

interface DefaultCryptoRequest : CryptoRequest<ByteArray, ByteArray>
