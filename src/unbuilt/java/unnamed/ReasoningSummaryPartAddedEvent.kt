/*
 * Models one event carrying a reasoning summary part, with identifiers for the event, item,
 * session and turn plus two position indexes. Jackson builds it through the annotated secondary
 * constructor, which forwards every known field to the primary constructor together with an empty
 * map. Keys that match no declared property are collected in that map by the any-setter. Fields
 * stay wrapped in JsonField or JsonValue, and the underscore accessors return them unchanged for
 * serialization. Equality, hashing and the string form all cover every field, unknown properties
 * included.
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

/** Emitted when a reasoning summary part is added to an agent session turn. */
class ReasoningSummaryPartAddedEvent @JsonCreator(mode = JsonCreator.Mode.DISABLED) private constructor(private val eventId: JsonField<String>, private val itemId: JsonField<String>, private val outputIndex: JsonField<Long>, private val part: JsonField<ReasoningSummaryPart>, private val sessionId: JsonField<String>, private val summaryIndex: JsonField<Long>, private val turnId: JsonField<String>, private val type: JsonValue, private val additionalProperties: MutableMap<String, JsonValue>) {

    private var validated: Boolean = false

    /**
     * Each parameter defaults to JsonMissing.of() when no argument is supplied. The map passed on
     * starts empty, so putAdditionalProperty has somewhere to write.
     */
    @JsonCreator
    private constructor(
        @JsonProperty("event_id") @ExcludeMissing eventId: JsonField<String> = JsonMissing.of(),
        @JsonProperty("item_id") @ExcludeMissing itemId: JsonField<String> = JsonMissing.of(),
        @JsonProperty("output_index") @ExcludeMissing outputIndex: JsonField<Long> = JsonMissing.of(),
        @JsonProperty("part") @ExcludeMissing part: JsonField<ReasoningSummaryPart> = JsonMissing.of(),
        @JsonProperty("session_id") @ExcludeMissing sessionId: JsonField<String> = JsonMissing.of(),
        @JsonProperty("summary_index") @ExcludeMissing summaryIndex: JsonField<Long> = JsonMissing.of(),
        @JsonProperty("turn_id") @ExcludeMissing turnId: JsonField<String> = JsonMissing.of(),
        @JsonProperty("type") @ExcludeMissing type: JsonValue = JsonMissing.of(),
    ) : this(eventId, itemId, outputIndex, part, sessionId, summaryIndex, turnId, type, mutableMapOf())

    /**
     * Returned as a raw JsonValue; nothing here checks its content.
     */
    @JsonProperty("type") @ExcludeMissing fun _type(): JsonValue {
        return type
    }

    /** Unique identifier for this event. */
    @JsonProperty("event_id") @ExcludeMissing fun _eventId(): JsonField<String> {
        return eventId
    }

    /** The reasoning item ID. */
    @JsonProperty("item_id") @ExcludeMissing fun _itemId(): JsonField<String> {
        return itemId
    }

    /** Index of the reasoning item within the turn output. */
    @JsonProperty("output_index") @ExcludeMissing fun _outputIndex(): JsonField<Long> {
        return outputIndex
    }

    /** The summary part that was added. */
    @JsonProperty("part") @ExcludeMissing fun _part(): JsonField<ReasoningSummaryPart> {
        return part
    }

    /** The session that owns this turn. */
    @JsonProperty("session_id") @ExcludeMissing fun _sessionId(): JsonField<String> {
        return sessionId
    }

    /** Index of the summary part within the reasoning summary. */
    @JsonProperty("summary_index") @ExcludeMissing fun _summaryIndex(): JsonField<Long> {
        return summaryIndex
    }

    /** The turn this event belongs to. */
    @JsonProperty("turn_id") @ExcludeMissing fun _turnId(): JsonField<String> {
        return turnId
    }

    /**
     * Called for each JSON key that matches no declared property; a repeated key replaces the
     * earlier value because this is a plain map put.
     */
    @JsonAnySetter
    private fun putAdditionalProperty(key: String, value: JsonValue) {
        additionalProperties.put(key, value)
    }

    /**
     * Returns a read-only view rather than a copy, so callers cannot add entries but still see the
     * same map contents.
     */
    @JsonAnyGetter
    @ExcludeMissing
    fun _additionalProperties(): Map<String, JsonValue> {
        return Collections.unmodifiableMap(additionalProperties)
    }

    /**
     * Checks identity first; otherwise all nine fields must match, so two events that differ only
     * in an unknown property are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return other is ReasoningSummaryPartAddedEvent &&
            eventId == other.eventId &&
            itemId == other.itemId &&
            outputIndex == other.outputIndex &&
            part == other.part &&
            sessionId == other.sessionId &&
            summaryIndex == other.summaryIndex &&
            turnId == other.turnId &&
            type == other.type &&
            additionalProperties == other.additionalProperties
    }

    /**
     * Computed on the first hashCode call from the same nine fields that equals compares, then
     * reused for the life of the object.
     */
    private val hashCode: Int by lazy {
        Objects.hash(eventId, itemId, outputIndex, part, sessionId, summaryIndex, turnId, type, additionalProperties)
    }

    override fun hashCode(): Int {
        return hashCode
    }

    /**
     * Includes additionalProperties, so unknown keys appear in the string output.
     */
    override fun toString(): String {
        return "AgentSessionTurnReasoningSummaryPartAddedEvent{eventId=$eventId, itemId=$itemId, outputIndex=$outputIndex, part=$part, sessionId=$sessionId, summaryIndex=$summaryIndex, turnId=$turnId, type=$type, additionalProperties=$additionalProperties}"
    }

    companion object
}
