/*
 * Answers dynamic-proxy calls by method name and signature for protocol negotiation: it reports
 * support, notes an unsupported notice, returns the protocol list, and picks or stores the chosen
 * protocol in selectedProtocol for the caller to read.
 */
package unnamed

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class ProtocolSelectionHandler(
    val protocols: ArrayList<String>,
) : InvocationHandler {
    var selectedProtocol: String? = null

    /**
     * Never cleared once set.
     */
    var unsupported: Boolean = false

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // Reflection passes null for methods with no arguments.
        val safeArgs = args ?: emptyArray()
        val name = method.name
        val returnType = method.returnType

        if (name == "supports" && returnType == Boolean::class.java) {
            return true
        }
        if (name == "unsupported" && returnType == Void.TYPE) {
            unsupported = true
            return null
        }
        if (name == "protocols" && safeArgs.isEmpty()) {
            return protocols
        }
        if ((name == "selectProtocol" || name == "select") &&
            returnType == String::class.java &&
            safeArgs.size == 1
        ) {
            val callbacks: Any? = safeArgs[0]
            // The first offered protocol that is also in protocols wins, else protocols[0]; e.g.
            // offered [h2, http/1.1] with protocols [http/1.1] gives http/1.1.
            if (callbacks is List<*>) {
                callbacks.forEach {
                    val protocol = it as String
                    if (protocols.contains(protocol)) {
                        selectedProtocol = protocol
                        return selectedProtocol
                    }
                }
                selectedProtocol = protocols[0]
                return selectedProtocol
            }
        }
        if ((name == "protocolSelected" || name == "selected") &&
            safeArgs.size == 1
        ) {
            selectedProtocol = safeArgs[0] as String
            return null
        }

        // Other calls, such as a select whose argument is not a List, are invoked on this handler
        // itself.
        return method.invoke(this, *safeArgs)
    }
}
