/*
 * Reads a JSON object's members as alternating key and value slots. nextKeyIndex hands out 0 to
 * 2n-1 for n members and then -1. getKey halves the slot index to find the member name.
 * createValue builds a plain value on even slots and delegates to CapacitySetFactory with the
 * source on odd ones. Example: two members give slots 0-3, and slot 3 maps to key 1.
 */
package unnamed;

import java.util.List;

public final class MapKeyReader extends JsonTreeEncoder {
  public final JsonObject source;
  public final List keys;
  public final int keyCount;
  public int keyIndex;

  public MapKeyReader(SerialModule serialModule, JsonObject source) {
    super(serialModule, source, null, 12);
    this.source = source;
    this.keys = CollectionUtils2.toList(source.members.keySet());
    // Keys and values alternate, so every key takes two indices.
    this.keyCount = this.keys.size() * 2;
    this.keyIndex = -1;
  }

  @Override
  public final JsonValue2 getRoot() {
    return this.source;
  }

  @Override
  public final int nextKeyIndex(Encoder encoder) {
    if (this.keyIndex < this.keyCount - 1) {
      ++this.keyIndex;
      return this.keyIndex;
    } else {
      return -1;
    }
  }

  @Override
  public final String getKey(Encoder encoder, int index) {
    int keyIndex = index / 2;
    return (String)this.keys.get(keyIndex);
  }

  @Override
  public final JsonValue2 createValue(String value) {
    if (this.keyIndex % 2 == 0) {
      return ValueFactory.create(value);
    }
    return (JsonValue2)CapacitySetFactory.create(value, this.source);
  }

  @Override
  public final JsonObject getSource() {
    return this.source;
  }

  @Override
  public final void endKeys(Encoder encoder) {
  }
}
