/*
 * Holds an event's raw JSON fields (event id, subagent and type) together with any keys it does
 * not recognize. Jackson builds it through the annotated secondary constructor, since the primary
 * one is disabled for it. That constructor starts with an empty map, which the any-setter then
 * fills with unknown keys. The underscore getters expose the raw fields for serialization, and
 * equality and the cached hash cover all four stored fields.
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
import java.util.LinkedHashMap
import java.util.Objects

/**
 * Event where a subagent closed.
 */
class SubagentClosedEvent @JsonCreator(mode = JsonCreator.Mode.DISABLED) private constructor(
    private val eventId: JsonField<String>,
    private val subagent: JsonField<Subagent>,
    private val type: JsonValue,
    private val additionalProperties: MutableMap<String, JsonValue>,
) {
    /**
     * Any of the three keys absent from the input stays JsonMissing, and a fresh LinkedHashMap is
     * handed to the primary constructor for unknown keys.
     */
    @JsonCreator
    private constructor(
        @JsonProperty("event_id") @ExcludeMissing eventId: JsonField<String> = JsonMissing.of(),
        @JsonProperty("subagent") @ExcludeMissing subagent: JsonField<Subagent> = JsonMissing.of(),
        @JsonProperty("type") @ExcludeMissing type: JsonValue = JsonMissing.of(),
    ) : this(eventId, subagent, type, LinkedHashMap())

    /**
     * Starts false and takes no part in equals, hashCode or toString.
     */
    var validated: Boolean = false

    /**
     * Returns the raw JSON value of the event type.
     */
    @JsonProperty("type")
    @ExcludeMissing
    fun _type(): JsonValue = type

    /**
     * Jackson calls this for each JSON key that maps to no constructor parameter; a repeated key
     * overwrites the earlier value.
     */
    @JsonAnySetter
    private fun putAdditionalProperty(key: String, value: JsonValue) {
        additionalProperties.put(key, value)
    }

    /**
     * Returns a read-only view, so callers can read the stored map but cannot change it.
     */
    @JsonAnyGetter
    @ExcludeMissing
    fun _additionalProperties(): Map<String, JsonValue> = Collections.unmodifiableMap(additionalProperties)

    /**
     * Returns the raw JSON value of [eventId].
     */
    @JsonProperty("event_id")
    @ExcludeMissing
    fun _eventId(): JsonField<String> = eventId

    /**
     * Returns the raw JSON value of [subagent].
     */
    @JsonProperty("subagent")
    @ExcludeMissing
    fun _subagent(): JsonField<Subagent> = subagent

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Two events are equal only when all four fields match, the unknown keys included.
        return other is SubagentClosedEvent &&
            eventId == other.eventId &&
            subagent == other.subagent &&
            type == other.type &&
            additionalProperties == other.additionalProperties
    }

    /**
     * Delegates to lazyHashCode, so the hash is computed on the first call and reused afterwards.
     */
    override fun hashCode(): Int = lazyHashCode.value

    /**
     * Unknown keys print in the order Jackson set them, because the map is a LinkedHashMap.
     */
    override fun toString(): String =
        "AgentSessionSubagentClosedEvent{" +
            "eventId=$eventId, " +
            "subagent=$subagent, " +
            "type=$type, " +
            "additionalProperties=$additionalProperties" +
            "}"

    @JvmSynthetic
    private val lazyHashCode: LazyValue<Int> = LazyValue {
        // Objects.hash combines the same four fields that equals compares, so equal events get
        // equal hashes.
        Objects.hash(eventId, subagent, type, additionalProperties)
    }

    companion object {
    }
}
