/*
 * Singleton whose serializer() returns SerializerImpl.INSTANCE, the class also named in its
 * annotation.
 */
package unnamed;

@SerializableWith(with = SerializerImpl.class)
public final class KSerializerHolder extends ObjectSerializerBase {
  public static final KSerializerHolder INSTANCE = new KSerializerHolder();

  public final Serializer serializer() {
    return SerializerImpl.INSTANCE;
  }
}
