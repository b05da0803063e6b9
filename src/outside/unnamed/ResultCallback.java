/*
 * Single-method callback that receives a status and a result together.
 */
package unnamed;

public interface ResultCallback {
  void onResult(OperationStatus status, OperationResult result);
}
