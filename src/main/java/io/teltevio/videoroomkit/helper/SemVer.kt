/*
 * Parses and orders versions of the form major.minor.patch, with an optional fourth revision
 * number, a pre-release tag and a build tag. parse matches the whole string against one regex and
 * maps its groups to fields. compareTo and both tryCompare helpers go through COMPARATOR, and the
 * helpers turn parse failures into 0.
 */
package io.teltevio.videoroomkit.helper

data class SemVer(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String?,
    val build: String?,
    private val _revision: Int?
) : Comparable<SemVer> {

    companion object {
        /**
         * Orders by major, minor, patch, revision and then pre-release as a plain string, ignoring
         * build. compareBy puts null before any value, so a missing revision or pre-release sorts
         * first.
         */
        val COMPARATOR = compareBy<SemVer>(
            { it.major },
            { it.minor },
            { it.patch },
            { it._revision },
            { it.preRelease }
        )

        private val regex =
            """^(0|[1-9]\d*)\.(0|[1-9]\d*)\.(0|[1-9]\d*)(?:\.(0|[1-9]\d*))?(?:-((?:0|[1-9]\d*|\d*[a-zA-Z-][0-9a-zA-Z-]*)(?:\.(?:0|[1-9]\d*|\d*[a-zA-Z-][0-9a-zA-Z-]*))*))?(?:\+([0-9a-zA-Z-]+(?:\.[0-9a-zA-Z-]+)*))?${'$'}""".toRegex()

        fun parse(raw: String): SemVer {
            val result = regex.matchEntire(raw)
                ?: throw IllegalArgumentException("wrong version format : \"$raw\"")
            val groupValues = result.groupValues
            val major = groupValues[1].toInt()
            val minor = groupValues[2].toInt()
            val patch = groupValues[3].toInt()
            // A group that took no part in the match reads as an empty string, so revision and
            // both tags become null.
            val _revision = groupValues[4].toIntOrNull()
            val preRelease = groupValues[5].takeIf { it.isNotBlank() }
            val build = groupValues[6].takeIf { it.isNotBlank() }
            return SemVer(
                major = major,
                minor = minor,
                patch = patch,
                preRelease = preRelease,
                build = build,
                _revision = _revision
            )
        }

        fun tryCompare(rhs: String): Int {
            return try {
                // Compares rhs against the fixed version 2.1.2.0.
                SemVer.COMPARATOR.compare(SemVer.parse(rhs), SemVer.parse("2.1.2.0"))
            } catch (t: Throwable) {
                // unparsable versions compare as equal
                0
            }
        }

        /**
         * Sign of lhs compared with rhs; any parse failure yields 0.
         */
        fun tryCompare(lhs: String, rhs: String): Int =
            runCatching { COMPARATOR.compare(parse(lhs), parse(rhs)) }.getOrDefault(0)
    }


    override fun compareTo(other: SemVer): Int {
        return COMPARATOR.compare(this, other)
    }
}
