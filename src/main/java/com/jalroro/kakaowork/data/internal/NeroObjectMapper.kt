/*
 * Builds three shared Jackson mappers that differ only in what they leave out when writing and how
 * strictly they read. All of them use the Kotlin module, so constructor defaults apply.
 * objectMapper drops null and empty values. allowEmptyObjectMapper drops only nulls, so empty
 * strings and collections reach the output. localStorageObjectMapper keeps everything and reads
 * enums case-blind.
 */
package com.jalroro.kakaowork.data.internal

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.module.kotlin.KotlinFeature
import com.fasterxml.jackson.module.kotlin.jsonMapper
import com.fasterxml.jackson.module.kotlin.kotlinModule

object NeroObjectMapper {

    val objectMapper = jsonMapper {
        // With NullIsSameAsDefault, an explicit JSON null for a parameter that has a default takes
        // the default instead of failing.
        addModule(kotlinModule { configure(KotlinFeature.NullIsSameAsDefault, true) })
    }.apply {
        setSerializationInclusion(JsonInclude.Include.NON_NULL)
        // This second call replaces the first inclusion rule, and NON_EMPTY also skips nulls, so
        // null and empty values are both left out.
        setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
        // Unrecognised enum text reads as the enum's constant marked @JsonEnumDefaultValue, where
        // one exists, instead of throwing.
        enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
    }

    val allowEmptyObjectMapper = jsonMapper {
        addModule(kotlinModule { configure(KotlinFeature.NullIsSameAsDefault, true) })
    }.apply {
        setSerializationInclusion(JsonInclude.Include.NON_NULL)
        enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
    }

    /**
     * No inclusion rule is set, so nulls are written; enum names match regardless of case. What it
     * writes holds the models' computed flags too (User.isActivated()…), which reading skips.
     */
    val localStorageObjectMapper = jsonMapper {
        addModule(kotlinModule { configure(KotlinFeature.NullIsSameAsDefault, true) })
    }.apply {
        enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS)
        disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    }
}
