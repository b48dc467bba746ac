/*
 * Provides one adapter class that serves several roles, chosen by its kind byte. It supplies JCA
 * engines (KeyAgreement, KeyPairGenerator or MessageDigest), detects and adapts Conscrypt and
 * OpenSSL sockets, copies byte ranges, reads package signatures and wraps registrar components.
 * Its get() call hands out single-thread executors. The companion holds shared instances for kinds
 * 0 to 9. Most methods do not read the kind; create, asInputStream and toString choose their
 * behaviour from it.
 */
package unnamed

import android.content.pm.PackageManager
import android.content.pm.Signature
import com.google.firebase.components.ComponentRegistrar
import java.security.MessageDigest
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Executors
import javax.crypto.KeyAgreement
import javax.net.ssl.SSLSocket

open class SecurityProviderAdapter(val kind: Byte) :
    ConfigurationCallback, SocketAdapterFactory, EngineFactory, ValueSupplier {

    /**
     * Ten shared instances, one for each kind from 0 to 9.
     */
    companion object {

        @JvmField
        val DEFAULT = SecurityProviderAdapter(0.toByte())

        @JvmField
        val SECONDARY = SecurityProviderAdapter(1.toByte())

        @JvmField
        val TERTIARY = SecurityProviderAdapter(2.toByte())

        @JvmField
        val QUATERNARY = SecurityProviderAdapter(3.toByte())

        @JvmField
        val QUINARY = SecurityProviderAdapter(4.toByte())

        @JvmField
        val SENARY = SecurityProviderAdapter(5.toByte())

        @JvmField
        val SEPTENARY = SecurityProviderAdapter(6.toByte())

        @JvmField
        val OCTONARY = SecurityProviderAdapter(7.toByte())

        @JvmField
        val NONARY = SecurityProviderAdapter(8.toByte())

        @JvmField
        val DENARY = SecurityProviderAdapter(9.toByte())
    }

    override fun onConfigure(configVersions: Configuration, totalCount: Boolean): Unit = Unit

    override fun isConscryptSocket(socket: SSLSocket): Boolean {
        val socketClassName = socket.javaClass.name

        // Only the runtime class name is tested, so a subclass outside this package prefix does
        // not match.
        return socketClassName.startsWith("com.google.android.gms.org.conscrypt.", false)
    }

    override fun isSupported(configVersions: Configuration): Boolean {
        return false
    }

    @Throws(NoSuchMethodException::class)
    override fun getOpenSslSocketAdapter(socket: SSLSocket): SocketAdapter? {
        val originalSocketClass: Class<*> = socket.javaClass
        var socketClass: Class<*> = originalSocketClass

        // Walks up the superclass chain until a class whose simple name is OpenSSLSocketImpl is
        // found. If the chain ends at a null superclass first, Checks.fail is called and null is
        // returned.
        while (socketClass.simpleName != "OpenSSLSocketImpl") {
            socketClass = socketClass.superclass ?: run {
                Checks.fail("No OpenSSLSocketImpl superclass of socket of type $originalSocketClass")
                return null
            }
        }

        return SocketClassAdapter(socketClass)
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun create(algorithm: String, provider: Provider?): Any {

        // Kind 25 gives a KeyAgreement and kind 26 gives a KeyPairGenerator. Every other kind
        // gives a MessageDigest. A null provider means the default provider lookup is used.
        // NoSuchAlgorithmException reaches the caller.
        when (this.kind.toInt()) {
            25 -> {
                if (provider == null) {
                    return KeyAgreement.getInstance(algorithm)
                } else {
                    return KeyAgreement.getInstance(algorithm, provider)
                }
            }
            26 -> {
                if (provider == null) {
                    return KeyPairGenerator.getInstance(algorithm)
                } else {
                    return KeyPairGenerator.getInstance(algorithm, provider)
                }
            }
            else -> {
                if (provider == null) {
                    return MessageDigest.getInstance(algorithm)
                } else {
                    return MessageDigest.getInstance(algorithm, provider)
                }
            }
        }
    }

    fun asInputStream(id: Int, strArr: ByteArray, length: Int): ByteArray {
        when (this.kind.toInt()) {
            // The two paths differ on ranges that run past the end. Take a 4-byte array with id=2
            // and length=3: copyOfRange returns the bytes at 2 and 3 plus one zero, while
            // arraycopy throws IndexOutOfBoundsException. A negative length also fails on both
            // paths, with a different exception on each.
            14, 15 -> return Arrays.copyOfRange(strArr, id, length + id)
            else -> {
                val newArray = ByteArray(length)
                System.arraycopy(strArr, id, newArray, 0, length)
                return newArray
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(context: PackageManager, packageName: String): Array<Signature>? {
        // NameNotFoundException is thrown to the caller if the package is missing.
        val packageInfo = context.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    /**
     * The result keeps the registrar's order. Components whose `a` is null are added unchanged.
     * Every other component is rebuilt with the same fields but with a WrappedFactory in the
     * factory position, and its boolean flags are turned into 1 or 0.
     */
    fun wrapComponents(componentRegistrar: ComponentRegistrar): List<wa0<*>> {
        val arrayList = ArrayList<wa0<*>>()
        for (registered in componentRegistrar.components) {
            var component: wa0<*> = registered
            val name = component.a
            if (name != null) {
                val wrappedFactory = WrappedFactory(name, component, 3.toByte())
                component = wa0(
                    name, component.b, component.c,
                    if (component.d) 1 else 0,
                    if (component.e) 1 else 0,
                    wrappedFactory,
                    component.g
                )
            }
            arrayList.add(component)
        }
        return arrayList
    }

    override fun get(): Any {
        // Each call creates a new executor; instances are not cached or shared between calls.
        val newSingleThreadExecutor = Executors.newSingleThreadExecutor()
        return ExecutorWrapper(newSingleThreadExecutor, 1.toByte())
    }

    override fun toString(): String {
        // Kind 19 gives a fixed label. Every other kind falls back to the default Object
        // description.
        when (this.kind) {
            19.toByte() -> return "opencensus-trace-span-key"
        }
        return super.toString()
    }
}
