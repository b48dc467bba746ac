/*
 * Holds one audio delta event as raw JSON fields. Jackson builds it through the annotated
 * constructor, fills any property without a matching parameter into additionalProperties through
 * the any-setter, and serializes it back through the underscore getters and the any-getter.
 * Equality, hashing and toString all cover every field plus the extras map.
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

class ResponseAudioDeltaEvent private constructor(
    private val contentIndex: JsonField<Long>,
    private val delta: JsonField<String>,
    private val eventId: JsonField<String>,
    private val itemId: JsonField<String>,
    private val outputIndex: JsonField<Long>,
    private val responseId: JsonField<String>,
    private val type: JsonValue,
    private val additionalProperties: MutableMap<String, JsonValue>,
) {

    /**
     * Each omitted property defaults to JsonMissing.of(), so no field is ever null, and a fresh
     * LinkedHashMap collects unknown properties in arrival order.
     */
    @JsonCreator
    private constructor(
        @JsonProperty("content_index") @ExcludeMissing contentIndex: JsonField<Long> = JsonMissing.of(),
        @JsonProperty("delta") @ExcludeMissing delta: JsonField<String> = JsonMissing.of(),
        @JsonProperty("event_id") @ExcludeMissing eventId: JsonField<String> = JsonMissing.of(),
        @JsonProperty("item_id") @ExcludeMissing itemId: JsonField<String> = JsonMissing.of(),
        @JsonProperty("output_index") @ExcludeMissing outputIndex: JsonField<Long> = JsonMissing.of(),
        @JsonProperty("response_id") @ExcludeMissing responseId: JsonField<String> = JsonMissing.of(),
        @JsonProperty("type") @ExcludeMissing type: JsonValue = JsonMissing.of(),
    ) : this(contentIndex, delta, eventId, itemId, outputIndex, responseId, type, LinkedHashMap())

    @JsonProperty("type") @ExcludeMissing fun _type() = type

    @JsonProperty("content_index") @ExcludeMissing fun _contentIndex() = contentIndex

    @JsonProperty("delta") @ExcludeMissing fun _delta() = delta

    @JsonProperty("event_id") @ExcludeMissing fun _eventId() = eventId

    @JsonProperty("item_id") @ExcludeMissing fun _itemId() = itemId

    @JsonProperty("output_index") @ExcludeMissing fun _outputIndex() = outputIndex

    @JsonProperty("response_id") @ExcludeMissing fun _responseId() = responseId

    @JsonAnySetter
    private fun putAdditionalProperty(key: String, value: JsonValue) {
        additionalProperties.put(key, value)
    }

    @JsonAnyGetter
    @ExcludeMissing
    fun _additionalProperties(): Map<String, JsonValue> =
        Collections.unmodifiableMap(additionalProperties)

    private var validated: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // The extras map takes part, so two events with the same known fields but different
        // unknown properties are not equal.
        return /* spotless:off */ other is ResponseAudioDeltaEvent && contentIndex == other.contentIndex && delta == other.delta && eventId == other.eventId && itemId == other.itemId && outputIndex == other.outputIndex && responseId == other.responseId && type == other.type && additionalProperties == other.additionalProperties /* spotless:on */
    }

    /**
     * Computed once on first use; additions to the extras map after that are not reflected in the
     * hash.
     */
    private val hashCode: Int by lazy {
        /* spotless:off */ Objects.hash(contentIndex, delta, eventId, itemId, outputIndex, responseId, type, additionalProperties) /* spotless:on */
    }

    override fun hashCode(): Int = hashCode

    override fun toString() =
        "ResponseAudioDeltaEvent{contentIndex=$contentIndex, delta=$delta, eventId=$eventId, itemId=$itemId, outputIndex=$outputIndex, responseId=$responseId, type=$type, additionalProperties=$additionalProperties}"

    companion object
}
