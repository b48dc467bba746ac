/*
 * Maps one character to another, such as a key to its converted form.
 */
package unnamed;

/**
 * Maps one character to another; 0 means the character has no mapping.
 */
public interface CharConverter {
    char convert(char key);
}
