/*
 * Turns an event's JSON data into a map-typed value using the event's own mapper, optionally
 * nesting it under "data" beside the event name; any parse failure is reported and gives null.
 */
package unnamed

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Event data deserializer. Optionally wraps event data in an object including event name.
 */
class EventJsonParser(private val wrapInEvent: Boolean) : (Event) -> Any? {
    override fun invoke(event: Event): Any? {
        var node: JsonNode = event.dataNode()
        val mapper = event.mapper
        if (wrapInEvent) {
            val wrapper: ObjectNode = mapper.createObjectNode()
            // A null name omits the event field, leaving only data.
            event.name?.let { wrapper.put("event", it) }
            wrapper.replace("data", node)
            node = wrapper
        }
        return try {
            mapper.readerFor(MapJsonTypeReference()).readValue(node)
        } catch (exc: Exception) {
            ErrorReporter2.report(exc)
            null
        }
    }
}
