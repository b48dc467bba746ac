/*
 * Describes an inline type as a GeneratedDescriptor built with a fixed third argument of 1, with
 * value equality: two instances match when serial name, type parameters and every element's name
 * and kind agree.
 */
package unnamed

import java.util.Arrays

class InlineDescriptor(s: String, im: SerializerSource) : GeneratedDescriptor(s, im, 1) {
    override val isInline: Boolean = true
        
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        
        if (other is InlineDescriptor) {
            val descriptor = other as Descriptor
            if (this.serialName == descriptor.name()) {
                val inlineOther = other as InlineDescriptor
                if (inlineOther.isInline && Arrays.equals(this.typeParams.getValue() as Array<*>, inlineOther.typeParams.getValue() as Array<*>)) {
                    if (this.elementCount == descriptor.elementsCount()) {
                        val c = this.elementCount
                        var i = 0
                        // Walks the elements in index order and returns false at the first one
                        // whose name or kind differs; a descriptor with zero elements skips the
                        // loop and counts as equal.
                        while (i < c) {
                            if (this.elementAt(i).name() != descriptor.elementAt(i).name() || this.elementAt(i).getKind() != descriptor.elementAt(i).getKind()) {
                                return false
                            }
                            i++
                        }
                        return true
                    }
                }
            }
        }
        return false
    }
    
    override fun hashCode(): Int {
        return super.hashCode() * 31
    }
}
