/*
 * Ordered list of JsonElement values that stores null as JsonNull.INSTANCE, compares and hashes by
 * its element list, and deep-copies element by element. The scalar getters (boolean, number,
 * string) work only on a one-element array and delegate to that element through getSingleElement.
 * Any other size goes to Checks.fail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray extends JsonElement implements Iterable {

    public final ArrayList elements;

    public JsonArray() {
        this.elements = new ArrayList();
    }

    @Override
    public JsonElement deepCopy() {
        ArrayList elements = this.elements;
        // An empty array gets a fresh default-capacity list. Otherwise the copy is presized and
        // filled with each element's own deepCopy.
        if(!elements.isEmpty()) {
            JsonArray copy = new JsonArray(elements.size());
            for(Object element: elements) {
                copy.add(((JsonElement)element).deepCopy());
            }

            return copy;
        }

        return new JsonArray();
    }

    public void add(JsonElement element) {
        // add never stores a Java null, so iterating code can cast each element to JsonElement.
        if(element == null) {
            element = JsonNull.INSTANCE;
        }

        this.elements.add(element);
    }

    public void addString(String value) {
        JsonElement element = value == null ? JsonNull.INSTANCE : new JsonPrimitive(value);
        this.elements.add(element);
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when the element lists match in order, consistent with hashCode.
        return other == this || other instanceof JsonArray && ((JsonArray)other).elements.equals(this.elements);
    }

    @Override
    public boolean getAsBoolean() {
        return this.getSingleElement().getAsBoolean();
    }

    @Override
    public double getAsDouble() {
        return this.getSingleElement().getAsDouble();
    }

    @Override
    public float getAsFloat() {
        return this.getSingleElement().getAsFloat();
    }

    @Override
    public int getAsInt() {
        return this.getSingleElement().getAsInt();
    }

    @Override
    public long getAsLong() {
        return this.getSingleElement().getAsLong();
    }

    @Override
    public Number getAsNumber() {
        return this.getSingleElement().getAsNumber();
    }

    /**
     * Returns the only element. For any other size, for example 2, Checks.fail gets "Array must
     * have size 1, but has size 2", and null is returned if that call comes back.
     */
    public final JsonElement getSingleElement() {
        ArrayList elements = this.elements;
        int size = elements.size();
        if(size != 1) {
            StringBuilder message = new StringBuilder("Array must have size 1, but has size ");
            message.append(size);
            Checks.fail(message.toString());
            return null;
        }

        return (JsonElement)elements.get(0);
    }

    @Override
    public String getAsString() {
        return this.getSingleElement().getAsString();
    }

    @Override
    public int hashCode() {
        return this.elements.hashCode();
    }

    @Override
    public Iterator iterator() {
        return this.elements.iterator();
    }

    public int size() {
        return this.elements.size();
    }

    public JsonArray(int capacity) {
        this.elements = new ArrayList(capacity);
    }
}
