/*
 * Maps byte arrays onto AbstractCodec. Elements read from field are appended to a ByteBuilder, and
 * an existing array becomes a builder that starts from it. writeTo emits the bytes one index at a
 * time.
 */
package unnamed

/** Codec for byte arrays */
internal object ByteArrayCodec : AbstractCodec(ByteSerializers.BYTE) {
    override fun getSize(o: Any) = (o as ByteArray).size

    override fun writeElement(reader: FieldReader, index: Int, o: Any) {
        val json = o as ByteBuilder
        val m = reader.read(field, index)
        BuilderChecks.check(json)
        json.bytes[json.size++] = m
    }

    override fun toBuilder(o: Any): Any {
        val bs = o as ByteArray
        val b = ByteBuilder()
        b.bytes = bs
        b.size = bs.size
        b.ensureCapacity(10)
        return b
    }

    override fun newEmpty() = ByteArray(0)

    override fun writeTo(encoder: ValueEncoder, o: Any, count: Int) {
        val bTemp = o as ByteArray
        // Writes indices 0 to count - 1 only, so a count larger than the array length throws an
        // index-out-of-bounds exception.
        for (i1 in 0 until count) {
            encoder.writeByte(field, i1, bTemp[i1])
        }
    }
}
