package unnamed;

/**
 * Represents the result of an operation.
 */
public enum OperationResult {
  SUCCESS,
  FAILED,
  TOO_NEW;

  OperationResult() {
  }
}
