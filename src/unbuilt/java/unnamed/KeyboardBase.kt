/*
 * Gathers keyboard support code: an abstract KeyboardBase whose subclasses supply the title,
 * layout, readiness, visibility and typeface hooks, plus a companion of stateless helpers. The
 * helpers cover argument and state checks that report through Checks, StateChecks and
 * ExceptionThrowers, JSON and revenue parsing into xc values, key-sound selection by preference
 * name, network queries gated on runtime permissions, ceiling division, stream copying and
 * recursive file deletion. The companion helpers keep no state between calls, so they can run in
 * any order. Only postToMainThread hands work to another thread, by queuing a task on the main
 * looper.
 */
package unnamed

import ads_mobile_sdk.ds1
import ads_mobile_sdk.ke
import ads_mobile_sdk.xc
import ads_mobile_sdk.zc
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import tw.torrevex.core.R
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.RoundingMode
import java.util.Locale

abstract class KeyboardBase {
    open fun createSession(config: SessionConfig): SessionInput? {
        return null
    }

    open fun onKeyEventDefault(event: KeyEvent): Boolean {
        return false
    }

    open fun postToMainThread(i: Int) {
        val mainLooper = Looper.getMainLooper()
        // The task is queued rather than run here, so it executes later on the main thread even
        // when this method is called from a background thread.
        Handler(mainLooper).post(MainThreadTask(0.toByte(), i, this))
    }

    abstract fun setTitle(text: CharSequence?)

    open fun onStart() {}

    abstract fun onKeyDownEvent(keyCode: Int, event: KeyEvent): Boolean

    abstract fun getContext(): Context?

    abstract fun refresh()

    abstract fun getLayoutId(): Int


    open fun isInputViewShown(): Boolean {
        return false
    }

    open fun onReady() {}

    open fun onFinish() {}

    open fun onSelectionChanged(i: Int) {}

    open fun onBackPressedDefault(): Boolean {
        return false
    }

    abstract fun isReady(): Boolean

    open fun onFocusChangedDefault(hasFocus: Boolean) {}

    open fun onVisibilityChangedDefault(visible: Boolean) {}

    abstract fun setKeyboardVisible(visible: Boolean)

    abstract fun setEnabledState(enabled: Boolean)

    open fun onEventLogged(i: Int, s: String, s1: String) {}

    abstract fun setTypefaceOverride(typeface: Typeface?)

    open fun isEnabledDefault(): Boolean {
        return false
    }

    companion object {
        val EMPTY_HOLDER = EmptyHolder()
        val EMPTY_ARRAY = arrayOf<KeySoundResource>()
        val MODIFIER_SOUND = SoundSet(1, 2, 0.toByte())
        val SPACE_SOUND = SoundSet(3, 4, 1.toByte())
        val RETURN_SOUND = SoundSet(4, 5, 2.toByte())
        val DELETE_SOUND = SoundSet(6, 7, 3.toByte())
        val SHIFT_SOUND = SoundSet(7, 8, 4.toByte())
        val SYMBOL_SOUND = SoundSet(8, 9, 5.toByte())
        val ALT_SOUND = SoundSet(11, 12, 6.toByte())
        val FALLBACK_CONFIG = ConfigKey(21.toByte())
        val DEFAULT_CONFIG = ConfigKey(1.toByte())

        fun identityHexString(o: Any?): String {
            // The identity hash ignores any overridden hashCode, so two equal objects still get
            // distinct strings in most cases.
            val identityHash = System.identityHashCode(o)
            return Integer.toHexString(identityHash)
        }

        fun hasSource(event: MotionEvent, i: Int): Boolean {
            // True only when every bit of i is set in the event source, so a multi-bit class such
            // as a pointer source needs all of its bits present.
            return event.source and i == i
        }

        fun isWhitespaceOrSpace(c: Char): Boolean {
            // isSpaceChar adds Unicode spaces that isWhitespace rejects, such as the no-break
            // space U+00A0, so both checks are combined.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        fun parseJsonElement(reader: JsonReader): JsonElement {
            var emptySuccess = true
            try {
                reader.peek()
                // peek already succeeded, so from here an EOFException means the document ended
                // midway rather than being empty.
                emptySuccess = false
                return JsonElementAdapter.read(reader)
            } catch (e: EOFException) {
                // An empty document reads as null; a truncated one is a syntax error
                if (emptySuccess) {
                    return JsonNullElement
                }
                throw JsonSyntaxException(e)
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        fun getKeySounds(context: Context, s: String?): KeySoundSet {
            // A null name and the standard preference name both get the same four-sound standard
            // set.
            if (s == null) {
                return KeySoundSet(
                    R.raw.keypress_standard,
                    R.raw.keypress_delete,
                    R.raw.keypress_return,
                    R.raw.keypress_spacebar
                )
            }
            if (s == context.getString(R.string.pref_sound_name_standard)) {
                return KeySoundSet(
                    R.raw.keypress_standard,
                    R.raw.keypress_delete,
                    R.raw.keypress_return,
                    R.raw.keypress_spacebar
                )
            }
            if (s == context.getString(R.string.pref_sound_name_crisp)) {
                val crisp = R.raw.keypress_crisp
                // Crisp and mellow reuse one sound for every key except delete, which has its own
                // file.
                return KeySoundSet(crisp, R.raw.keypress_crisp_delete, crisp, crisp)
            }
            if (s == context.getString(R.string.pref_sound_name_mellow)) {
                val mellow = R.raw.keypress_mellow
                return KeySoundSet(mellow, R.raw.keypress_mellow_delete, mellow, mellow)
            }
            return try {
                // Any other name is mapped to an R.raw field by convention, for example "Click"
                // becomes keypress_click, and that single sound is used for all four slots.
                val fieldName = "keypress_${s.lowercase(Locale.ROOT)}"
                val fld = R.raw::class.java.getField(fieldName)
                val soundId = fld.getInt(null)
                KeySoundSet(soundId, soundId, soundId, soundId)
            } catch (e: Exception) {
                // A missing field or a failed read is logged, and the try then yields null so the
                // elvis below falls back to the standard set.
                Log.e("KeySounds", "Failed to load sound for name: $s", e)
                null
            } ?: KeySoundSet(
                R.raw.keypress_standard,
                R.raw.keypress_delete,
                R.raw.keypress_return,
                R.raw.keypress_spacebar
            )
        }

        // Stores the value under the view's fixed tag id.
        fun setViewTag(view: View, tag: ViewTag?) {
            view.setTag(2131296989, tag)
        }

        fun checkArgument(s: String, z: Boolean) {
            if (!z) {
                // Only a false condition reaches Checks.fail; a true one returns without effect.
                Checks.fail(s)
            }
        }

        fun checkStateSimple(z: Boolean) {
            if (!z) {
                StateChecks.fail()
            }
        }

        fun checkHandlerThread(handler: Handler) {
            val current = Looper.myLooper()
            val looper = handler.looper
            if (current !== looper) {
                val s = when {
                    // When the caller's thread has no looper, this text takes the place of a
                    // thread name in the message.
                    current != null -> current.thread.name
                    else -> "null current looper"
                }
                val handlerThreadName = looper.thread.name
                StringBuilder(
                    35 + handlerThreadName.length + s.length + 1
                ).also {
                    StringUtils3.appendFour(it, "Must be called on ", handlerThreadName, " thread, but got ", s)
                    MessageBuilders.finishMessage(it, ".")
                }
            }
        }

        fun checkNotEmpty(s: String?) {
            // TextUtils.isEmpty treats null and "" alike, so both fail with the same message.
            if (TextUtils.isEmpty(s)) {
                Checks.fail("Given String is empty or null")
            }
        }

        fun checkNotEmptyWithMessage(s: String?, message: String) {
            if (TextUtils.isEmpty(s)) {
                Checks.fail(message)
            }
        }

        fun checkNotOnMainThread(s: String) {
            val isNot = Looper.getMainLooper() !== Looper.myLooper()
            // Fails when the current looper is the main looper, so a caller on the main thread
            // gets s as the failure message.
            if (!isNot) {
                Checks.failState(s)
            }
        }

        fun checkState(s: String, z: Boolean) {
            if (!z) {
                Checks.failState(s)
            }
        }

        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Valid ranges satisfy 0 <= start <= end <= size; an empty range with start equal to
            // end passes.
            if (start < 0 || end < start || end > size) {
                val badPositionIndex =
                    if (start < 0 || start > size) {
                        badPositionIndex(start, size, "start index")
                    } else if (end < 0 || end > size) {
                        badPositionIndex(end, size, "end index")
                    } else {
                        ResultKt.format("end index (%s) must not be less than start index (%s)", end, start)
                    }
                throw IndexOutOfBoundsException(badPositionIndex)
            }
        }

        @Throws(IOException::class)
        fun copyStream(stream: InputStream, output: OutputStream, z: Boolean) {
            try {
                // The buffer is reused for every read, and only the count actually read is
                // written, so a short final read copies no stale bytes.
                val bArr = ByteArray(4096)
                while (true) {
                    val read = stream.read(bArr)
                    if (read == -1) {
                        return
                    } else {
                        output.write(bArr, 0, read)
                    }
                }
            } finally {
                // Only the input stream is closed here, and only when z is true; the output stream
                // is left open for the caller.
                if (z) {
                    stream.close()
                }
            }
        }

        fun requireBundleKey(key: String, bundle: Bundle) {
            if (!bundle.containsKey(key)) {
                Checks.fail("Bundle must contain ".plus(key))
            }
        }

        fun checkRadix(i: Int) {
            // Accepts radixes 2 through 36 inclusive; 1 or 37 fails with that range in the
            // message.
            if (2 > i || i >= 37) {
                val message = StringUtils3.surroundInt(i, "radix ", " was not in valid range ")
                Checks.failRange(message, IntRange(2, 36, 1))
            }
        }

        fun charsEqual(c1: Char, c2: Char, z: Boolean): Boolean {
            if (c1 == c2) {
                return true
            }
            if (!z) {
                return false
            }
            // With z true, characters match if their uppercase forms match or, failing that, the
            // lowercase forms of those uppercase values match, which catches letters whose
            // uppercase forms differ but fold to the same lowercase.
            val upper1 = Character.toUpperCase(c1)
            val upper2 = Character.toUpperCase(c2)
            if (upper1 == upper2) {
                return true
            }
            val lower1 = Character.toLowerCase(upper1)
            val lower2 = Character.toLowerCase(upper2)
            return lower1 == lower2
        }

        // Bit 1 of the mask selects the default state, bit 2 the empty string.
        fun createPhaseWithDefaults(state: PhaseState, s: String, mask: Int): ke {
            // The third argument to createPhase is always 0 here.
            return createPhase(
                if ((mask and 1) != 0) PhaseState.NOT_STARTED else state,
                if ((mask and 2) != 0) "" else s,
                0
            )
        }

        fun badPositionIndex(index: Int, size: Int, s: String): String? {
            // A negative index is reported first; with index 7, size 5 and name "start index" the
            // result is "start index (7) must not be greater than size (5)".
            return when {
                index < 0 -> ResultKt.format("%s (%s) must not be negative", s, index)
                size >= 0 -> ResultKt.format("%s (%s) must not be greater than size (%s)", s, index, size)
                else -> {
                    ExceptionThrowers.throwIllegalArgumentWithValues("negative size: ", 26, size)
                    null
                }
            }
        }

        fun createPhase(state: PhaseState, s: String, i: Int): ke {
            return ke(state, s, i)
        }

        fun parseRevenue(json: JsonObjectWrapper): xc {
            val type = ds1.a(json, "type", "")
            val precision = ds1.a(json, "precision", "")
            val currency = ds1.a(json, "currency", "")
            // Missing type, precision or currency read as the default "" and so fall to the
            // UNKNOWN type and precision code 1.
            var value = ds1.g(json, "value")
            val revenueType = when (type) {
                "CPC" -> zc.CPC
                "CPM" -> zc.CPM
                "ONE_PIXEL" -> {
                    // ONE_PIXEL values are scaled down before storage; a value of 5000 is stored
                    // as 5, with integer division dropping any remainder.
                    value /= 1000L
                    zc.ONE_PIXEL
                }
                else -> zc.UNKNOWN
            }
            // Codes 2 to 4 name the known precisions and 1 covers anything unrecognised, the same
            // codes parseMoneyAmount produces.
            val precisionCode = when (precision) {
                "ESTIMATED" -> 2

                "PUBLISHER_PROVIDED" -> 3
                "PRECISE" -> 4
                else -> 1
            }
            return xc(revenueType, value, precisionCode, currency)
        }

        fun divideCeiling(dividend: Int, divisor: Int): Int {
            // The mode is fixed to CEILING, so of the branches below only CEILING ever applies.
            val mode = RoundingMode.CEILING
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            // Integer division truncates toward zero, so the remainder carries the dividend's
            // sign.
            val quotient = dividend / divisor
            val remainder = dividend - (divisor * quotient)
            if (remainder == 0) {
                return quotient
            }
            // 1 when the exact result is positive, -1 when it is negative
            val signum = ((dividend xor divisor) shr 31) or 1
            val increment = when (mode) {
                RoundingMode.UNNECESSARY -> throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                // Ceiling steps the quotient up only for positive results: 7 / 2 truncates to 3
                // and becomes 4, while -7 / 2 truncates to -3, which is already the ceiling.
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    val towardHalf = absRemainder - (Math.abs(divisor) - absRemainder)
                    if (towardHalf == 0) {
                        false
                    } else {
                        towardHalf > 0
                    }
                }
                else -> throw AssertionError()
            }
            return if (increment) quotient + signum else quotient
        }

        fun parseMoneyAmount(json: JsonObjectWrapper): xc? {
            return try {
                val jsonObject = json
                val typeNum = jsonObject["type_num"].asInt()
                val typeEnum = FieldMath.fromTypeNumber(typeNum)
                val amount = jsonObject["value"].asLong()
                val precisionNum = jsonObject["precision_num"].asInt()
                // Precision numbers 1 to 3 shift up by one to match the codes parseRevenue uses,
                // and any other number becomes 1.
                val precisionEnum = when (precisionNum) {
                    1 -> 2
                    2 -> 3
                    3 -> 4
                    else -> 1
                }
                val symbol = jsonObject["currency"].asString()
                val costMicros = xc(
                    typeEnum,
                    amount,
                    precisionEnum,
                    symbol,
                )
                costMicros
            } catch (e: Exception) {
                // Any failure, including a missing key or a wrong value type, records the
                // exception message, or the class name when there is none, and yields null instead
                // of throwing.
                StringUtils3.toErrorResult(e)
                    .errors
                    .add(e.message ?: e.javaClass.getName())
                null
            }
        }

        fun checkElementIndex(index: Int, size: Int) {
            val format: String
            // Valid indexes lie in 0 until size; with index 5 and size 5 the message is "index (5)
            // must be less than size (5)".
            if (index < 0 || index >= size) {
                if (index < 0) {
                    format = ResultKt.format("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    ExceptionThrowers.throwIllegalArgumentWithValues("negative size: ", 26, size)
                    return
                } else {
                    format = ResultKt.format("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(format)
            }
        }

        fun checkNotNull(o: Any?) {
            if (o == null) {
                ExceptionThrowers.throwNullPointer("null reference")
            }
        }

        fun checkNotNullWithMessage(o: Any?, s: String) {
            if (o != null) {
                return
            }
            // Reached only when o is null; a non-null value returns above without effect.
            ExceptionThrowers.throwNullPointer(s)
        }

        fun getDataNetworkType2(context: Context): Int {
            var networkType = 0
            if (
                !hasPermission(
                    context = context,
                    permission = Manifest.permission.READ_PHONE_STATE
                )
            ) {
                // Without READ_PHONE_STATE, API 33 and later still allow the read when
                // READ_BASIC_PHONE_STATE is granted; otherwise the result stays 0.
                if (Build.VERSION.SDK_INT >= 33 && hasPermission(
                        context = context,
                        permission = "android.permission.READ_BASIC_PHONE_STATE"
                    )
                ) {
                    networkType = context.getSystemService(TelephonyManager::class.java)
                        .dataNetworkType
                }
            } else {
                networkType = context.getSystemService(TelephonyManager::class.java)
                    .dataNetworkType
            }
            return networkType
        }

        fun getNetworkType(context: Context, capabilities: NetworkCapabilities?): Int {
            if (
                !hasPermission(
                    context = context,
                    permission = Manifest.permission.ACCESS_NETWORK_STATE
                )
            ) {
                return -1
            }
            if (capabilities != null) {
                // Ethernet is tested first, so a network reporting both ethernet and Wi-Fi returns
                // 9; a missing permission, null capabilities or another transport all give -1.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return 9
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return 1
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return 0
                } else {
                    return -1
                }
            } else
                return -1

        }

        fun getActiveNetworkState(context: Context): Int {
            var info: NetworkInfo? = null
            if (!hasPermission(
                    context = context,
                    permission = Manifest.permission.ACCESS_NETWORK_STATE
                )
            ) {
                return -1
            }
            info = context.getSystemService(ConnectivityManager::class.java)
                .activeNetworkInfo
            // Returns the ordinal of NetworkInfo.DetailedState, or -1 when no network is active.
            return if (info != null) info.detailedState.ordinal else -1
        }

        fun hasPermission(context: Context, permission: String): Boolean {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }

        // Replaces target with source where i is 1, keeps target where i is 0.
        fun xorBits(target: LongArray, source: LongArray, i: Int) {
            // -1 is all ones in two's complement, so i of 1 gives a mask that selects source bits
            // and i of 0 gives a mask of zero.
            val mask = -i
            // Exactly the first ten entries are processed, so both arrays need at least ten
            // elements.
            for (index in 0 until 10) {
                val current = target[index].toInt()
                target[index] = (current xor ((source[index].toInt() xor current) and mask)).toLong()
            }
        }

        fun safeToString(continuation: Continuation): String {
            // ObservableWrapper supplies its own text; anything else gets "toString@identityHex",
            // falling back to the class name if toString throws.
            return if (continuation is ObservableWrapper) {
                continuation.toString()
            } else try {
                "$continuation@${identityHexString(continuation)}"
            } catch (t: Throwable) {
                "${continuation.javaClass.name}@${identityHexString(continuation)}"
            }
        }

        fun deleteRecursively(file: File): Boolean {
            if (!file.isDirectory) {
                file.delete()
                return true
            }
            val files = file.listFiles()
            if (files == null) {
                return false
            }

            var removed = true
            for (child in files) {
                // The recursive call comes before the && so every child is still visited after an
                // earlier failure, and the result turns false once any child fails.
                removed = deleteRecursively(child) && removed
            }
            return removed
        }
    }
}
