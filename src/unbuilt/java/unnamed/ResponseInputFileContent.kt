/*
 * Models a JSON object of type "input_file" that Jackson binds through the annotated constructor:
 * each absent property becomes JsonMissing, each unrecognized key goes through
 * putAdditionalProperty into a mutable map, and the underscore getters plus the any-getter drive
 * serialization. validate() throws OpenAIInvalidDataException on a wrong type, detail or
 * breakpoint mode. It records success in flags on this object and on the nested Detail and
 * PromptCacheBreakpoint, so repeat calls do no work. validity() scores the same fields without
 * throwing, and equality and hashing cover every field including extra properties.
 */
package unnamed

import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.openai.core.ExcludeMissing
import com.openai.core.JsonField
import com.openai.core.JsonMissing
import com.openai.core.JsonValue
import com.openai.errors.OpenAIInvalidDataException
import java.util.Collections
import java.util.Objects

class ResponseInputFileContent
    /**
     * Jackson is told not to use this all-fields constructor; the JSON creator below reaches it
     * and always passes a fresh empty map for extra properties.
     */
    @JsonCreator(mode = JsonCreator.Mode.DISABLED)
    private constructor(
        private val type: JsonValue,
        private val detail: JsonField<Detail>,
        private val fileData: JsonField<String>,
        private val fileId: JsonField<String>,
        private val fileUrl: JsonField<String>,
        private val filename: JsonField<String>,
        private val promptCacheBreakpoint: JsonField<PromptCacheBreakpoint>,
        private val additionalProperties: MutableMap<String, JsonValue>,
    ) {

        // Every parameter defaults to JsonMissing, so an absent key still constructs an object and
        // only fails later, in validate(), if that field is checked.
        @JsonCreator
        private constructor(
            @JsonProperty("type") @ExcludeMissing type: JsonValue = JsonMissing.of(),
            @JsonProperty("detail") @ExcludeMissing detail: JsonField<Detail> = JsonMissing.of(),
            @JsonProperty("file_data") @ExcludeMissing fileData: JsonField<String> = JsonMissing.of(),
            @JsonProperty("file_id") @ExcludeMissing fileId: JsonField<String> = JsonMissing.of(),
            @JsonProperty("file_url") @ExcludeMissing fileUrl: JsonField<String> = JsonMissing.of(),
            @JsonProperty("filename") @ExcludeMissing filename: JsonField<String> = JsonMissing.of(),
            @JsonProperty("prompt_cache_breakpoint")
            @ExcludeMissing
            promptCacheBreakpoint: JsonField<PromptCacheBreakpoint> = JsonMissing.of(),
        ) : this(type, detail, fileData, fileId, fileUrl, filename, promptCacheBreakpoint, mutableMapOf())

        // Set only at the end of a successful validate(); it is a plain var, so concurrent first
        // calls may each run the checks.
        private var validated: Boolean = false

        @JsonProperty("type")
        @ExcludeMissing
        fun _type(): JsonValue = type

        @JsonProperty("detail") @ExcludeMissing fun _detail(): JsonField<Detail> = detail

        @JsonProperty("file_data") @ExcludeMissing fun _fileData(): JsonField<String> = fileData

        @JsonProperty("file_id") @ExcludeMissing fun _fileId(): JsonField<String> = fileId

        @JsonProperty("file_url") @ExcludeMissing fun _fileUrl(): JsonField<String> = fileUrl

        @JsonProperty("filename") @ExcludeMissing fun _filename(): JsonField<String> = filename

        @JsonProperty("prompt_cache_breakpoint")
        @ExcludeMissing
        fun _promptCacheBreakpoint(): JsonField<PromptCacheBreakpoint> = promptCacheBreakpoint

        // Jackson calls this for each JSON key without a matching @JsonProperty; a repeated key
        // replaces the earlier value through Map.put.
        @JsonAnySetter
        private fun putAdditionalProperty(key: String, value: JsonValue) {
            additionalProperties.put(key, value)
        }

        // Returns a read-only view of the live map rather than a copy, and Jackson writes its
        // entries as top-level keys of the object.
        @JsonAnyGetter
        @ExcludeMissing
        fun _additionalProperties(): Map<String, JsonValue> =
            Collections.unmodifiableMap(additionalProperties)

        // Stops at the first bad field, so an object with both a wrong type and a wrong detail
        // reports only the type.
        fun validate() {
            if (validated) {
                return
            }

            // A missing type is JsonMissing, which differs from JsonValue.from("input_file"), so
            // it fails here as well as any other string.
            _type().let { if (it != JsonValue.from("input_file")) throw OpenAIInvalidDataException("'type' is invalid, received $it") }
            // An absent detail yields an empty Optional and skips the block; a value such as
            // "medium" equals none of the three constants under Detail's value equality and
            // throws, quoting its raw JsonField.
            detail.getOptional("detail").ifPresent {
                if (!it.validated) {
                    if (it != Detail.AUTO && it != Detail.LOW && it != Detail.HIGH) {
                        throw OpenAIInvalidDataException("'detail' is invalid, received ${it._value()}")
                    }
                    // The flag lives on the Detail instance; if that instance is one of the
                    // companion constants, the flag is set on that shared object for every holder.
                    it.validated = true
                }
            }
            // The returned Optionals are discarded, so the four string fields get no content
            // checks here; only an exception from getOptional could stop validation.
            fileData.getOptional("file_data")
            fileId.getOptional("file_id")
            fileUrl.getOptional("file_url")
            filename.getOptional("filename")
            // Same rule as PromptCacheModeValidator: a breakpoint whose mode is missing or
            // anything but JSON "explicit" throws, and the nested flag stops repeat checks.
            promptCacheBreakpoint.getOptional("prompt_cache_breakpoint").ifPresent {
                if (!it.validated) {
                    it._mode().let { mode ->
                        if (mode != JsonValue.from("explicit")) throw OpenAIInvalidDataException("'mode' is invalid, received $mode")
                    }
                    it.validated = true
                }
            }
            // Set last, so a throw above leaves this object unvalidated and the next call reruns
            // every check, while nested flags set earlier stay set.
            validated = true
        }

        /** Counts the fields that hold a known, valid value. */
        fun validity(): Int {
            // asKnown is empty when detail holds no known value, so detailValue is null and the
            // detail term is 0.
            val detailValue = detail.asKnown().orElse(null)
            val detailValid =
                detailValue != null &&
                    when (detailValue) {
                        Detail.AUTO -> Detail.Value.AUTO
                        Detail.LOW -> Detail.Value.LOW
                        Detail.HIGH -> Detail.Value.HIGH
                        else -> Detail.Value._UNKNOWN
                    } != Detail.Value._UNKNOWN
            val breakpointValue = promptCacheBreakpoint.asKnown().orElse(null)
            // Seven terms of 0 or 1, max 7. Example: type "input_file", detail "low", only file_id
            // set and no breakpoint gives 1+1+1 = 3; detail "medium" maps to _UNKNOWN and adds 0.
            return (if (type == JsonValue.from("input_file")) 1 else 0) +
                (if (detailValid) 1 else 0) +
                (if (fileData.asKnown().isPresent) 1 else 0) +
                (if (fileId.asKnown().isPresent) 1 else 0) +
                (if (fileUrl.asKnown().isPresent) 1 else 0) +
                (if (filename.asKnown().isPresent) 1 else 0) +
                (if (breakpointValue != null && breakpointValue._mode() == JsonValue.from("explicit")) 1 else 0)
        }

        // Compares all eight fields including extra properties; validated flags are ignored, so a
        // validated and an unvalidated copy are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            return other is ResponseInputFileContent && type == other.type && detail == other.detail && fileData == other.fileData && fileId == other.fileId && fileUrl == other.fileUrl && filename == other.filename && promptCacheBreakpoint == other.promptCacheBreakpoint && additionalProperties == other.additionalProperties
        }

        // Computed on the first hashCode() call and cached, so it relies on additionalProperties
        // not changing after that; Kotlin's default lazy is synchronized, so concurrent first
        // calls share one result.
        private val hashLazy = lazy {
            Objects.hash(
                type,
                detail,
                fileData,
                fileId,
                fileUrl,
                filename,
                promptCacheBreakpoint,
                additionalProperties,
            )
        }

        override fun hashCode(): Int = hashLazy.value

        override fun toString() =
            "ResponseInputFileContent{type=$type, detail=$detail, fileData=$fileData, fileId=$fileId, fileUrl=$fileUrl, filename=$filename, promptCacheBreakpoint=$promptCacheBreakpoint, additionalProperties=$additionalProperties}"

        companion object {
            const val ZERO = 0
        }

        /** The detail level of the file: `auto`, `low` or `high`. */
        class Detail
        // Jackson builds a Detail from the bare JSON string, and @JsonValue on _value writes it
        // back, so an unrecognized string round-trips unchanged.
        @JsonCreator
        private constructor(
            private val value: JsonField<String>,
        ) {

            // Set by the outer validate() once this value passes; public and mutable, so it is
            // shared by every holder of the same instance.
            @JvmField var validated: Boolean = false

            /** Returns this class instance's raw value. */
            @com.fasterxml.jackson.annotation.JsonValue fun _value(): JsonField<String> = value

            companion object {

                /**
                 * Constants that validate() and validity() compare against by value, so a parsed
                 * "auto" matches AUTO without being the same instance.
                 */
                @JvmField val AUTO = Detail(JsonField.of("auto"))

                @JvmField val LOW = Detail(JsonField.of("low"))

                @JvmField val HIGH = Detail(JsonField.of("high"))
            }

            /** An enum containing [Detail]'s known values. */
            enum class Known {
                AUTO,
                LOW,
                HIGH,
            }

            /** An enum containing [Detail]'s known values, as well as an [_UNKNOWN] member. */
            enum class Value {
                AUTO,
                LOW,
                HIGH,
                /**
                 * An enum member indicating that [Detail] was instantiated with an unknown value.
                 */
                _UNKNOWN,
            }

            // Equality and hash use only the wrapped JsonField, so the validated flag never
            // affects comparison.
            override fun equals(other: Any?): Boolean =
                this === other || other is Detail && value == other.value

            override fun hashCode() = value.hashCode()

            override fun toString() = value.toString()
        }

        /** Prompt cache settings for this input. */
        class PromptCacheBreakpoint
            // Mode is kept as a raw JsonValue, so any JSON shape parses and is checked only by
            // validate() or validity().
            @JsonCreator(mode = JsonCreator.Mode.DISABLED)
            private constructor(
                private val mode: JsonValue,
                private val additionalProperties: MutableMap<String, JsonValue>,
            ) {

                @JsonCreator
                private constructor(
                    @JsonProperty("mode") @ExcludeMissing mode: JsonValue = JsonMissing.of()
                ) : this(mode, mutableMapOf())

                // Set by the outer validate() after mode passes, and read there so the same
                // instance is checked once.
                @JvmField var validated: Boolean = false

                /** Prompt cache breakpoint mode; only `explicit` passes validation. */
                @JsonProperty("mode")
                @ExcludeMissing
                fun _mode(): JsonValue = mode

                // Unknown keys inside the breakpoint object go here; a repeated key replaces the
                // earlier value.
                @JsonAnySetter
                private fun putAdditionalProperty(key: String, value: JsonValue) {
                    additionalProperties.put(key, value)
                }

                @JsonAnyGetter
                @ExcludeMissing
                fun _additionalProperties(): Map<String, JsonValue> =
                    Collections.unmodifiableMap(additionalProperties)

                override fun equals(other: Any?): Boolean {
                    if (this === other) {
                        return true
                    }

                    // Equal only when mode and extra properties both match; the validated flag is
                    // ignored.
                    return other is PromptCacheBreakpoint && mode == other.mode && additionalProperties == other.additionalProperties
                }

                // Cached on first use like the outer hash, so it assumes the map is not changed
                // after that.
                private val hashLazy = lazy { Objects.hash(mode, additionalProperties) }

                override fun hashCode(): Int = hashLazy.value

                override fun toString() =
                    "PromptCacheBreakpoint{mode=$mode, additionalProperties=$additionalProperties}"

                companion object
            }
    }
