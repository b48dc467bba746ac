/*
 * Jackson-bound model of a webhook event with id, created_at, a nested data object, and object and
 * type kept as raw JsonValue. Deserialization goes through the @JsonCreator secondary constructor,
 * which starts an empty mutable map. JSON keys it does not name are then routed into that map by
 * the any-setter and written back out by the any-getter. The nested Data class follows the same
 * pattern for its single id. Equality, hashing and toString all cover the extra-property map as
 * well as the named fields.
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

import java.util.Collections
import java.util.Objects

/** Event payload emitted when a Safety Org Alert is created. */
class SafetyOrgAlertCreatedWebhookEvent
/**
 * Jackson may not use this constructor, so JSON always enters through the annotated one below,
 * which supplies the map.
 */
@JsonCreator(mode = JsonCreator.Mode.DISABLED)
private constructor(
    private val id: JsonField<String>,
    private val createdAt: JsonField<Long>,
    private val data: JsonField<Data>,
    private val objectValue: JsonValue,
    private val eventType: JsonValue,
    private val additionalProperties: MutableMap<String, JsonValue>,
) {

    // Each absent property defaults to JsonMissing.of() rather than null, and the extra-property
    // map starts empty for the any-setter to fill.
    @JsonCreator
    private constructor(
        @JsonProperty("id") @ExcludeMissing id: JsonField<String> = JsonMissing.of(),
        @JsonProperty("created_at") @ExcludeMissing createdAt: JsonField<Long> = JsonMissing.of(),
        @JsonProperty("data") @ExcludeMissing data: JsonField<Data> = JsonMissing.of(),
        @JsonProperty("object") @ExcludeMissing objectValue: JsonValue = JsonMissing.of(),
        @JsonProperty("type") @ExcludeMissing eventType: JsonValue = JsonMissing.of(),
    ) : this(id, createdAt, data, objectValue, eventType, mutableMapOf())

    /** Returns the raw JSON value of [objectValue]. */
    @JsonProperty("object") @ExcludeMissing fun _object_(): JsonValue = objectValue

    /** Returns the raw JSON value of [eventType]. */
    @JsonProperty("type") @ExcludeMissing fun _type(): JsonValue = eventType

    /** Returns the raw JSON value of [id]. */
    @JsonProperty("id") @ExcludeMissing fun _id(): JsonField<String> = id

    /** Returns the raw JSON value of [createdAt]. */
    @JsonProperty("created_at") @ExcludeMissing fun _createdAt(): JsonField<Long> = createdAt

    /** Returns the raw JSON value of [data]. */
    @JsonProperty("data") @ExcludeMissing fun _data(): JsonField<Data> = data

    @JsonAnySetter
    private fun putAdditionalProperty(key: String, value: JsonValue) {
        // Repeated keys overwrite the earlier value, as with any map put.
        additionalProperties.put(key, value)
    }

    // Callers get a read-only view, so they cannot mutate it, but it still shows properties put
    // after the call.
    @JsonAnyGetter
    @ExcludeMissing
    fun _additionalProperties(): Map<String, JsonValue> =
        Collections.unmodifiableMap(additionalProperties)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Unknown properties take part in equality, so two events that differ only in an
        // unrecognised key are unequal; the lazy hash below covers the same six fields.
        return /* spotless:off */ other is SafetyOrgAlertCreatedWebhookEvent && id == other.id && createdAt == other.createdAt && data == other.data && objectValue == other.objectValue && eventType == other.eventType && additionalProperties == other.additionalProperties /* spotless:on */
    }

    /* spotless:off */
    private val hashCode: Int by lazy { Objects.hash(id, createdAt, data, objectValue, eventType, additionalProperties) }
    /* spotless:on */

    override fun hashCode(): Int = hashCode

    // The object and type values print under the names object_ and type, not their field names.
    override fun toString() =
        "SafetyOrgAlertCreatedWebhookEvent{id=$id, createdAt=$createdAt, data=$data, object_=$objectValue, type=$eventType, additionalProperties=$additionalProperties}"

    private var validated: Boolean = false

    companion object

    /** Event data payload. */
    class Data
    // Disabled for Jackson like the outer class, so deserialization uses the annotated constructor
    // below.
    @JsonCreator(mode = JsonCreator.Mode.DISABLED)
    private constructor(
        private val id: JsonField<String>,
        private val additionalProperties: MutableMap<String, JsonValue>,
    ) {

        // A missing id becomes JsonMissing.of(); any other keys of the data object land in the map
        // via the any-setter.
        @JsonCreator
        private constructor(
            @JsonProperty("id") @ExcludeMissing id: JsonField<String> = JsonMissing.of()
        ) : this(id, mutableMapOf())

        /** Returns the raw JSON value of [id]. */
        @JsonProperty("id") @ExcludeMissing fun _id(): JsonField<String> = id

        @JsonAnySetter
        private fun putAdditionalProperty(key: String, value: JsonValue) {
            // A later value for the same key replaces the earlier one.
            additionalProperties.put(key, value)
        }

        // Read-only view of the unknown keys, which Jackson writes back alongside id.
        @JsonAnyGetter
        @ExcludeMissing
        fun _additionalProperties(): Map<String, JsonValue> =
            Collections.unmodifiableMap(additionalProperties)

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            // Two Data objects are equal only when both their id and their extra properties match.
            return /* spotless:off */ other is Data && id == other.id && additionalProperties == other.additionalProperties /* spotless:on */
        }

        /* spotless:off */
        private val hashCode: Int by lazy { Objects.hash(id, additionalProperties) }
        /* spotless:on */

        override fun hashCode(): Int = hashCode

        // The output lists id and then every extra property.
        override fun toString() = "Data{id=$id, additionalProperties=$additionalProperties}"

        private var validated: Boolean = false

        companion object
    }
}
