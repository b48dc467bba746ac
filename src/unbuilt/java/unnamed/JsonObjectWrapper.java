/*
 * Holds a JSON object as a JsonMemberMap from member name to element, with typed lookups,
 * null-safe adders and a deep copy. Every adder funnels through put, which replaces a Java null
 * with the shared JsonNullElement before storing. A null passed to put, addString or addBoolean is
 * therefore kept as a JSON null element. Equality and hashing both defer to the map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/** A JSON object element holding named member elements. */
public final class JsonObjectWrapper extends BaseJsonElement {

    public final JsonMemberMap map;

    public JsonObjectWrapper() {
        map = new JsonMemberMap(false);
    }

    public final JsonObjectWrapper getObject(String str) {
        // Casts whatever is stored under the name, so a member of another element type throws
        // ClassCastException; getArray casts the same way.
        return (JsonObjectWrapper) this.map.get(str);
    }

    public final JsonArrayElement getArray(String str) {
        return (JsonArrayElement) this.map.get(str);
    }

    public final BaseJsonElement get(String str) {
        return (BaseJsonElement) this.map.get(str);
    }

    public final boolean hasPingStrategy() {
        return this.map.containsKey("ping_strategy");
    }

    public final void addString(String str, String str2) {
        put(str, str2 == null ? JsonNullElement.INSTANCE : new JsonPrimitiveElement(str2));
    }

    public final void addBoolean(String str, Boolean bool) {
        put(str, bool == null ? JsonNullElement.INSTANCE : new JsonPrimitiveElement(bool));
    }

    public final void put(String str, BaseJsonElement json) {
        if (json == null) {
            json = JsonNullElement.INSTANCE;
        }
        this.map.put(str, json);
    }

    /**
     * Takes the number before the key, unlike the other adders.
     */
    public final void addNumber(Number number, String str) {
        put(str, new JsonPrimitiveElement(number));
    }

    @Override // unnamed.BaseJsonElement
    public final JsonObjectWrapper copy() {
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper();
        Iterator iterator = this.map.entrySet().iterator();
        while (iterator.hasNext()) {
            // Relies on the map's entry-set iterator being a JsonMemberIterator, and calls copy on
            // each value, so nested elements are copied through their own copy method.
            Map.Entry entry = ((JsonMemberIterator) iterator).nextEntry();
            jsonObjectWrapper.put((String) entry.getKey(), ((BaseJsonElement) entry.getValue()).copy());
        }
        return jsonObjectWrapper;
    }

    public final JsonMemberEntrySet entrySet() {
        // Relies on the map's entry set being a JsonMemberEntrySet.
        return (JsonMemberEntrySet) this.map.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObjectWrapper) && ((JsonObjectWrapper) obj).map.equals(this.map));
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    public final void remove(String str) {
        this.map.remove(str);
    }
}
