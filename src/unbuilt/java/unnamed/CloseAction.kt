/*
 * Stateless function object that closes whatever FunctionCallSchema it is invoked with, for use as
 * a (FunctionCallSchema) -> Unit callback.
 */
package unnamed

object CloseAction : (FunctionCallSchema) -> Unit {
  override fun invoke(schema: FunctionCallSchema) {
    schema.close()
  }
}
