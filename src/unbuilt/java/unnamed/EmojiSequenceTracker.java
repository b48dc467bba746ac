/*
 * Tracks a position while walking a trie of emoji sequences. current starts at the base node, and
 * reset returns to it, clears length and restores state 1. hasEmojiPresentation reads a flag from
 * the current node's value.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceTracker {

    public int lastCodePoint;
    public int length;
    public final TrieNode base;
    public TrieNode current;
    public TrieNode pending;

    public EmojiSequenceTracker(TrieNode trie) {
        // State 1 is the starting state, and reset restores it.
        this.state = 1;
        this.base = trie;
        this.current = trie;
    }

    public byte state;


    public final void reset() {
        this.state = 1;
        this.current = this.base;
        this.length = 0;
    }
    
    public final boolean hasEmojiPresentation() {
        BufferReader buf = this.current.value.reader();
        // An offset of 0 is treated as field 6 not set.
        int offset = buf.fieldOffset(6);
        // flag field 6 set, or the last code point was the variation selector U+FE0F
        if(offset != 0 && ((ByteBuffer) buf.buffer).get(offset + buf.baseOffset) != 0) {
            return true;
        }

        return this.lastCodePoint == 65039;
    }
}
