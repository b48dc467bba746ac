package unnamed

import java.io.BufferedReader
import java.io.StringReader
import java.util.concurrent.atomic.AtomicBoolean

class ReaderCollector(
    private val reader: BufferedReader?,
    private val consumer: suspend (OutputScope, ReadOptions, LineStream) -> Any?,
    private val options: ReadOptions,
    private val cancelled: AtomicBoolean
) {
    // The reader is closed once the consumer returns or fails
    suspend operator fun invoke(scope: OutputScope) {
        // A null reader is replaced by an empty BufferedReader.
        val source = reader ?: BufferedReader(StringReader(""), 8192)
        source.use {
            // The line sequence may be iterated only once.
            val lines = SequenceHelpers.onceOnly(SourceAdapter(source, 2))
            val stream = LineStream(lines, cancelled)
            consumer(scope, options, stream)
        }
    }
}
