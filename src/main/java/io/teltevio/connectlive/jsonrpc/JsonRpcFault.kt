/*
 * An exception that carries a JSON-RPC error code and builds its message from the matching Case
 * entry plus the raw error. Response throws it when a reply holds an error object, and Case lists
 * the codes the code knows, each with a description.
 */
package io.teltevio.connectlive.jsonrpc

class JsonRpcFault(
    rawError: Any,
    val errorCode: Int
) : RuntimeException("${Case.values().firstOrNull { it.code == errorCode } ?: "UNKNOWN"} from $rawError") {
    /**
     * The whole Response.Error becomes rawError, so its toString (code, message and data) ends up
     * in the message.
     */
    constructor(error: Response.Error) : this(error, error.code)

    /**
     * The constructor always passes a string, so super.message is never null here, and the
     * override exposes it as a non-null String.
     */
    override val message: String = checkNotNull(super.message)

    enum class Case(
        val code: Int,
        val description: String
    ) {
        NOT_WELL_FORMED(-32700, "parse error. not well formed"),
        UNSUPPORTED_ENCODING(-32701, "parse error. unsupported encoding"),
        INVALID_CHARACTER(-32702, "parse error. invalid character for encoding"),

        INVALID_REQUEST(-32600, "server error. invalid xml-rpc. not conforming to spec."),
        METHOD_NOT_FOUND(-32601, "server error. requested method not found"),
        INVALID_PARAMS(
            -32602,
            "server error. invalid method parameters. RoomId (또는 ParticipantId, Sign)이 존재하지 않는 경우"
        ),
        INTERNAL_ERROR(
            -32603,
            "server error. internal xml-rpc error. api 서버 내부에서 실패한 경우"
        ),

        APPLICATION_ERROR(-32500, "application error"),
        SYSTEM_ERROR(-32400, "system error"),
        TRANSPORT_ERROR(-32300, "transport error"),

        ROOM_NO_PARTICIPANT(-23005, "Room에 Participant가 존재하지 않음"),
        ROOM_ALREADY_JOINED(-23006, "Room에 이미 Participant가 Join되어 있음"),
        ROOM_SESSION_EXISTS(-23007, "해당 Index의 Session이 이미 존재함"),
        ROOM_NO_SESSION(-23008, "해당 Index의 Session이 존재하지 않음"),
        ROOM_INVALID_ARG(-23011, "Enter에 필요한 Argument가 존재하지 않는 경우"),
        ROOM_DEADLINE_EXCEEDED(-23012, "Timeout이 발생한 경우"),
        ROOM_NOT_FOUND(-23013, "Room이 존재하지 않는 경우"),
        ROOM_INTERNAL_ERROR(-23014, "registry 서버 내부에서 실패한 경우"),
        ROOM_FORBIDDEN(-23015, "Sign 인증에 실패한 경우"),

        SCHEME_MISMATCH(
            -11001,
            "ServiceID에 따른 Scheme이 데이터베이스와 맞지 않을 경우"
        ),
        UNAUTHORIZED(
            -11002,
            "internal initial response인 경우 / nonce가 valid 하지 않은 경우 / internal scheme에서 value값이 valid 하지 않은 경우"
        ),
        INVALID_SERVICE_IDOR_KEY(
            -11003,
            "ServiceID또는 Key가 데이터베이스와 맞지 않은 경우 / external scheme에서 serviceID가 valid 하지 않은 경우"
        ),
        FORBIDDEN(
            -11004,
            "GVT 서버 내부에서의 오류가 발생한 경우 / external scheme에서 외부 인증 서버와 통신이 실패한 경우"
        ),
        INVALID_TOKEN(
            -11005,
            "ExtendTTL 메소드에서 토큰이 잘 못 되었을 경우"
        );

        // Case.toString is what the exception message embeds, so it shows both the name and the
        // description.
        override fun toString(): String = "$name($description)"
    }
}
