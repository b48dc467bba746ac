/*
 * Four kinds of phonetic element: initial, medial, final and tone.
 */
package tw.torrevex.core.engine;

public enum PhoneticType {
   INITIAL,
   MEDIAL,
   FINAL,
   TONE
}
