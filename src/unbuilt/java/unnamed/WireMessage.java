/*
 * Abstract message that reports its serialized size and writes itself to a CodedOutput; cachedSize
 * is available to subclasses.
 */
package unnamed;

import java.io.IOException;

public abstract class WireMessage {
    public abstract int measure(SerializationSchema writer);
    public abstract int getSerializedSize();

    protected int cachedSize;

    public abstract void writeTo(CodedOutput codedOutput) throws IOException;

}
