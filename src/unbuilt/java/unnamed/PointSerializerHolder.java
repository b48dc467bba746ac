/*
 * Returns the same shared PointSerializerImpl.INSTANCE on every serializer call.
 */
package unnamed;

public final class PointSerializerHolder {

  public final Serializer serializer() {
    return PointSerializerImpl.INSTANCE;
  }
}
