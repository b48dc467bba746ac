/*
 * A two-value tag with no behavior; callers branch on it.
 */
package unnamed;

/** A picked restore file: an encrypted .czy backup or a plain .db copy of the user dictionary. */
public enum DictionaryFileType {
    CZY, DB
}
