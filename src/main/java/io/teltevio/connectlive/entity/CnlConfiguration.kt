/*
 * Models a configuration tree that Gson parses: a config object holds a log level name, a cnl
 * block with a reconnect period and a quality_metrics block with a collection period. Config keeps
 * the raw fields private and exposes derived getters, so callers read logLevel, reconnectPeriod
 * and collectQualityMetricsPeriod without touching the nested blocks. Each level implements value
 * equality and a matching hashCode over its fields, so two parsed copies compare equal when their
 * JSON values match.
 */
package io.teltevio.connectlive.entity

import com.google.gson.annotations.SerializedName
import io.teltevio.connectlive.utils.LogLevel

class CnlConfiguration {
    @SerializedName("config")
    var config: Config? = null
        /**
         * The private setter only blocks Kotlin callers; Gson writes the field by reflection
         * during parsing.
         */
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is CnlConfiguration) return false

        val that = o

        if (this.config != that.config) return false

        return true
    }

    override fun hashCode(): Int {
        return config?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CnlConfiguration(config=$config)"
    }

    class Config {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Config) return false

            val config = o

            // Equality compares the raw level string, not the resolved LogLevel.
            if (this._logLevel != config._logLevel) return false
            if (this._cnl != config._cnl) return false
            if (this._qualityMetrics != config._qualityMetrics) return false

            return true
        }

        @SerializedName("log_level")
        private var _logLevel: String? = null

        @SerializedName("cnl")
        private var _cnl: Cnl? = null

        @SerializedName("quality_metrics")
        private var _qualityMetrics: QualityMetrics? = null

        // Matches the configured name against the LogLevel constants; null when nothing matches
        val logLevel: LogLevel?
            get() {
                // Each constant's name is compared exactly and case-sensitively; a null or unknown
                // _logLevel falls through to null.
                val logLevels = LogLevel.values()
                for (i in logLevels.indices) {
                    val logLevel = logLevels[i]
                    if (logLevel.name == _logLevel) return logLevel
                }

                return null
            }

        /**
         * Null when the cnl block or its reconnect_period key is absent.
         */
        val reconnectPeriod: Long?
            get() = _cnl?.reconnectPeriod

        /**
         * Null when quality_metrics or collection_period is missing from the JSON.
         */
        val collectQualityMetricsPeriod: Long?
            get() = _qualityMetrics?.collectionPeriod

        override fun hashCode(): Int {
            // Combines fields with a multiplier of 31 and uses 0 for null fields, consistent with
            // equals above.
            var result = _logLevel?.hashCode() ?: 0
            result = 31 * result + (_cnl?.hashCode() ?: 0)
            result = 31 * result + (_qualityMetrics?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Config(_logLevel=$_logLevel, _cnl=$_cnl, _qualityMetrics=$_qualityMetrics)"
        }
    }

    class Cnl {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Cnl) return false

            val cnl = o

            if (this.reconnectPeriod != cnl.reconnectPeriod) return false

            return true
        }

        /**
         * Kept as a nullable Long so an absent key stays null instead of becoming 0.
         */
        @SerializedName("reconnect_period")
        var reconnectPeriod: Long? = null
            private set

        override fun hashCode(): Int {
            return reconnectPeriod?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Cnl(reconnectPeriod=$reconnectPeriod)"
        }
    }

    class QualityMetrics {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is QualityMetrics) return false

            val that: QualityMetrics = o

            if (this.collectionPeriod != that.collectionPeriod) return false

            return true
        }

        @SerializedName("collection_period")
        var collectionPeriod: Long? = null
            private set

        override fun hashCode(): Int {
            return collectionPeriod?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "QualityMetrics(collectionPeriod=$collectionPeriod)"
        }
    }
}
