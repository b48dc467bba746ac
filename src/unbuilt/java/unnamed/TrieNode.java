/*
 * Trie node whose children are keyed by the integer keys of a KeySequence, storing a sequence at
 * the node where its path ends.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray children;
    public KeySequence value;

    public TrieNode(int capacity) {
        SparseArray sparseArray;
        this.children = sparseArray = new SparseArray(capacity);
    }

    public final void insert(KeySequence sequence, int start, int end) {
        int key = sequence.keyAt(start);
        SparseArray sparseArray = this.children;
        TrieNode trieNode = (TrieNode)sparseArray.get(key);
        if (trieNode == null) {
            trieNode = new TrieNode(1);
            sparseArray.put(sequence.keyAt(start), trieNode);
        }
        // end is inclusive: insert(s, 0, 2) creates or follows children for the keys at 0, 1 and
        // 2, and stores s in the third-level node.
        if (end > start) {
            trieNode.insert(sequence, start + 1, end);
        } else {
            trieNode.value = sequence;
        }
    }
}
