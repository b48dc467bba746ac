/*
 * Stores a message's schema instance, info string and object table, decoding a flags value from
 * the info string's leading chars in the constructor.
 */
package unnamed;

public final class MessageInfo {
    public final int flags;
    public final String info;
    public final Object[] objects;
    public final ProtoMessageType schema;

    public MessageInfo(ProtoMessageBase defaultInstance, String str, Object[] objArr) {
        this.schema = defaultInstance;
        this.info = str;
        this.objects = objArr;
        // the leading chars hold a variable-length int, 13 bits per char
        char first = str.charAt(0);
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Example: chars 0xE005 then 3 give i = 0xE005 & 8191 = 5, then flags = 5 | (3 << 13) =
        // 24581.
        int i = first & 8191;
        int i2 = 13;
        int i3 = 1;
        while (true) {
            int i4 = i3 + 1;
            char next = str.charAt(i3);
            if (next < 55296) {
                this.flags = i | (next << i2);
                return;
            }
            i |= (next & 8191) << i2;
            i2 += 13;
            i3 = i4;
        }
    }
}
