/*
 * Builds a table indexed by JsonNodeType ordinal that numbers nine node types 1 to 9 in the order
 * written, for picking a branch by node type. Constants that are not listed stay 0.
 */
package unnamed;

import com.fasterxml.jackson.databind.node.JsonNodeType;

public abstract class JsonNodeTypeSwitchMap {

  public static final int[] $SwitchMap$com$fasterxml$jackson$databind$node$JsonNodeType;

  static {
    int[] mapping = new int[JsonNodeType.values().length];
    // If a named constant is missing from the JsonNodeType present at run time, NoSuchFieldError
    // skips only that entry and the rest are still filled.
    try {
      mapping[JsonNodeType.MISSING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JsonNodeType.NULL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JsonNodeType.BINARY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JsonNodeType.STRING.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JsonNodeType.BOOLEAN.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JsonNodeType.NUMBER.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JsonNodeType.ARRAY.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JsonNodeType.OBJECT.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[JsonNodeType.POJO.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$fasterxml$jackson$databind$node$JsonNodeType = mapping;
  }
}
