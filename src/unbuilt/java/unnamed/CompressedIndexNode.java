/*
 * An immutable hash-trie node that stores only the children present and finds them through a
 * 32-bit bitmap. Each level reads five hash bits at shift, and put and get recurse at shift + 5.
 * put returns a new node with copied arrays. merge joins two entries by going down levels until
 * their five-bit values differ.
 */
package unnamed;

import java.util.Arrays;

public final class CompressedIndexNode implements IndexNode {

  /**
   * Bit n set means a child exists for five-bit value n, and that child sits at the index equal to
   * the count of lower set bits.
   */
  public final int bitmap;
  public final IndexNode[] children;
  public final int size;

  public CompressedIndexNode(int bitmap, IndexNode[] children, int size) {
    this.bitmap = bitmap;
    this.children = children;
    this.size = size;
  }

  public static CompressedIndexNode merge(
      LeafNode node1, int hash1, IndexNode node2, int hash2, int shift) {
    IndexNode first = node1;
    int nibble1 = (hash1 >>> shift) & 0x0000001F;
    int nibble2 = (hash2 >>> shift) & 0x0000001F;
    int bitmap = (1 << nibble1) | (1 << nibble2);
    IndexNode[] children;
    // Equal five-bit values need one more level, so the pair is merged at shift + 5 and this node
    // holds that single child under one bit.
    if (nibble1 == nibble2) {
      CompressedIndexNode merged = merge(node1, hash1, node2, hash2, shift + 5);
      children = new IndexNode[] {merged};
      return new CompressedIndexNode(bitmap, children, merged.size);
    }
    // Children must run in ascending bit order to match the slot rule, so the pair is swapped when
    // node1's value is the larger.
    if (nibble1 > nibble2) {
      first = node2;
      node2 = node1;
    }
    children = new IndexNode[] {first, node2};
    int size = first.size() + node2.size();
    return new CompressedIndexNode(bitmap, children, size);
  }

  @Override
  public final IndexNode put(Object key, MapKey mapKey, int hash, int shift) {
    int nibble = (hash >>> shift) & 0x0000001F;
    int nibbleBit = 1 << nibble;
    // Example: bitmap 10110 and nibble 4 give mask 01111, which leaves 00110, so the slot is 2.
    int slot = Integer.bitCount(bitmap & (nibbleBit - 1));
    int newSize = size;
    IndexNode[] newChildren;
    if ((bitmap & nibbleBit) == 0) {
      newChildren = new IndexNode[children.length + 1];
      System.arraycopy(children, 0, newChildren, 0, slot);
      newChildren[slot] = new LeafNode(key, mapKey, (byte) 1);
      System.arraycopy(children, slot, newChildren, slot + 1, children.length - slot);
      return new CompressedIndexNode(bitmap | nibbleBit, newChildren, newSize + 1);
    } else {
      newChildren = Arrays.copyOf(children, children.length);
      newChildren[slot] = children[slot].put(key, mapKey, hash, shift + 5);
      // Adjusts the total by however much the child grew, which is 0 when its size is unchanged.
      newSize += newChildren[slot].size() - children[slot].size();
      return new CompressedIndexNode(bitmap, newChildren, newSize);
    }
  }

  @Override
  public final Object get(Object key, int hash, int shift) {
    int nibble = (hash >>> shift) & 0x0000001F;
    int nibbleBit = 1 << nibble;
    if ((bitmap & nibbleBit) == 0) {
      return null;
    }
    int slot = Integer.bitCount(bitmap & (nibbleBit - 1));
    IndexNode child = children[slot];
    return child.get(key, hash, shift + 5);
  }

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CompressedIndex(");
    sb.append("bitmap=" + Integer.toBinaryString(bitmap) + " ");
    for (IndexNode child : children) {
      sb.append(child);
      sb.append(" ");
    }
    sb.append(")");
    return sb.toString();
  }
}
