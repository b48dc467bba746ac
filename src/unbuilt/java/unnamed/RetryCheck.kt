/*
 * Runs one of two steps chosen by executionType: 0 runs runBackup and any other value runs
 * runCheck. Both steps choose a hint the same way: the next retry counter value when flag is true,
 * or the controlHint from the constructor when it is false. runBackup wraps a fetch failure as
 * ErrorState instead of throwing it.
 */
package unnamed

class RetryCheck(private val executionType: Byte, private val context: DataSnapshot, private val controlHint: Int) {
    /**
     * The branches return different types, so the inferred result type is Any.
     */
    suspend fun execute(flag: Boolean) =
        if (executionType == 0.toByte()) {
            runBackup(flag)
        } else {
            runCheck(flag)
        }


    private suspend fun runBackup(flag: Boolean): SnapshotResult {
        val state = try {
            context.fetch(flag)
        } catch (e: Throwable) {
            // The retry counter advances only when fetch fails and flag is true; a successful
            // fetch never calls it.
            ErrorState(e, if (flag) context.retryCounter().next() else controlHint)
        }
        return SnapshotResult(state, flag)
    }

    private suspend fun runCheck(flag: Boolean): Any {
        val result = context.storeLazy.value.read(StoreQuery(3, null))
        val hint = if (flag) context.retryCounter().next() else this.controlHint
        // A null read result gets a hash of 0, so a present result whose hashCode is 0 looks the
        // same in this field.
        return StoreSnapshot(result, result?.hashCode() ?: 0, hint)
    }
}
