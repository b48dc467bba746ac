package unnamed

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import java.util.TreeMap

class EventMapper(val wrapInEvent: Boolean) : (Event) -> Any? {

    override fun invoke(event: Event): Any? {
        // if wrapInEvent then:
        //   the JsonNode event is converted from:
        //     { key1: val1, key2: val2, ... }
        //   into:
        //     { event: eventName, data: { key1: val1, key2: val2, ... } }
        // else
        //   keep the JsonNode event as is
        val treeJson: JsonNode = event.data()
        val mapper = event.mapper
        val node = if (wrapInEvent) {
            val nodeContainer = mapper.createObjectNode()
            val eventName = event.name
            // A null event name leaves out the "event" key rather than writing null.
            if (eventName != null) nodeContainer.put("event", eventName)
            nodeContainer.replace("data", treeJson)
            nodeContainer
        } else treeJson
        // convert the tree JSON into a TreeMap<String, Any?>
        return try {
            // The TreeMap gives the keys sorted order; a failed conversion is reported and yields
            // null instead of throwing.
            mapper.readerFor(object : TypeReference<TreeMap<String, Any?>>() {}).readValue<Any?>(node)
        } catch (x: Exception) {
            ErrorReporter2.report(x)
            null
        }
    }

}
