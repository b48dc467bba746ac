package unnamed;

/** How restoring the user dictionary from a file ended. */
public enum OperationResult {
    SUCCESS, FAILED
}
