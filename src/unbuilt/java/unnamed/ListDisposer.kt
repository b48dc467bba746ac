/*
 * Calls dispose on each item of the given list, in list order.
 */
package unnamed

object ListDisposer : (List<DisposableItem>) -> Unit {
    override fun invoke(list: List<DisposableItem>) {
     for (item in list) {
        item.dispose()
     }
    }

}
