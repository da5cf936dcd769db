package app.push

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import java.math.BigInteger

import u6.e_2

import w6.w0_2

import analytics3.AppConfig
import analytics3.BuildType
import app.push3.TagsRegistrationAction
import app.push3.SentTagsSuccessLogger
import app.push3.SentTagsErrorLogger
import app.push3.SsoIdRegistrationAction
import app.push3.SentSsoIdSuccessLogger
import app.push3.SentSsoIdErrorLogger
import app.ui.media.AppPreferences
import app.auth.CallbackConsumerAdapter
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import app.net.PrefsStore
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable

/**
 * Each element-wise read ignores the descriptor and index and delegates to the matching
 * single-value read on this same instance.
 */
abstract class TagDecoder : v6.b, v6.a_2 {

    abstract fun findPolymorphic(name: String, type: e6.c_2): t6.a_2

    abstract fun loadTags(context: Context): ArrayList<Any?>

    abstract fun mapShort(s: Short): Short

    abstract fun beginStructure(context: e6.c_2, typeParams: List<*>): t6.b

    abstract fun mixShorts(s1: Short, s2: Short): Short

    abstract fun restoreState(context: Context)

    override fun B(descriptor: e_2, index: Int, deserializer: t6.a_2, value: Any?): Any? {
        return decodeWith(deserializer)
    }

    abstract override fun C(): Byte

    override fun D(descriptor: w0_2, index: Int): Long = f()

    open fun decodeWith(deserializer: t6.a_2): Any? =
        deserializer.a(this)

    /**
     * Float, double, boolean, char and string reads all end here unless a subclass overrides them.
     */
    open fun failUntyped(): Nothing =
        throw t6.d_2("${this::class} can't retrieve untyped values")

    override fun d() {}

    override fun e(descriptor: w0_2, index: Int): Int = b()
    override fun g() {}

    abstract override fun b(): Int

    override fun h(descriptor: w0_2, index: Int): Char = p()

    abstract override fun f(): Long

    override fun i(descriptor: w0_2, index: Int): Short = j()
    abstract override fun j(): Short

    override fun k(): Float = failUntyped()

    override fun l(): Double = failUntyped()

    override fun m(descriptor: w0_2, index: Int): Double = l()

    override fun n(descriptor: w0_2, index: Int): v6.b = u(descriptor.h(index))
    override fun o(): Boolean = failUntyped()

    override fun r(descriptor: w0_2, index: Int): Boolean = o()

    override fun s(descriptor: w0_2, index: Int): Float = k()
    /**
     * Returning this means nested structures are decoded by this same instance.
     */
    override fun t(descriptor: e_2): v6.a_2 = this
    override fun p(): Char = failUntyped()

    override fun q(descriptor: w0_2, index: Int): Byte = C()
    override fun u(descriptor: e_2): v6.b = this

    override fun w(descriptor: e_2) {}
    override fun x(): String = failUntyped()

    override fun y(descriptor: e_2, index: Int): String = x()
    override fun z(): Boolean = true

    /**
     * syncUser and restoreState run even when AppConfig has no components or push manager, so the
     * user id is still synced without tag registration.
     */
    open fun storeNotificationTags(context: Context) {
        AppPreferences.setNotificationPostEnabled(context, true)
        val tags = loadTags(context)

        val components = AppConfig.components
        if (components != null) {
            val pushManager = components.pushManager
            if (pushManager != null) {
                if (AppConfig.buildType == BuildType.Debug) {
                    Log.i("Push Notification", "sentNotificationTags")
                }
                val appContext = pushManager.context
                if (appContext != null) {
                    try {
                        val value: String? = tags.toString()
                        val store = PrefsStore(appContext)
                        val sharedPreferences: SharedPreferences = store.preferences
                        if (value == null) {
                            sharedPreferences.edit().remove(store.prefKey("tags")).commit()
                        } else {
                            val key = store.prefKey("tags")
                            val encoded = PrefsStore.encode(value, store.encodingKey)
                            sharedPreferences.edit().putString(key, encoded).commit()
                        }
                    } catch (e: Exception) {
                    }
                }
                val repository = pushManager.repository
                val source = androidx.paging.d_2(repository, 0)
                val observable = Observable.create<Any?>(source)
                val scheduler = Schedulers.io()
                val subscribed = observable.n(scheduler)
                val action = TagsRegistrationAction(pushManager, tags)
                val registered = subscribed.h(androidx.activity.result.b(5, action), false).i(scheduler)
                val onSuccess = CallbackConsumerAdapter(9, SentTagsSuccessLogger)
                val onError = ConsumerAdapter(11, SentTagsErrorLogger)
                val onComplete = Functions.EMPTY_ACTION
                val observer = CallbackObserver<Any?>(onSuccess, onError, onComplete)
                registered.c(observer)
                // Adding the observer lets the background handler in PushLifecycleInitializer
                // dispose it along with the other pending work.
                pushManager.disposables.a(observer)
            }
        }

        syncUser(context)
        restoreState(context)
    }

    companion object {

        @JvmStatic
        fun writeIntLE(value: Int, offset: Int, bytes: ByteArray) {
            val pos1 = offset + 1
            bytes[offset] = value.toByte()
            val pos2 = pos1 + 1
            bytes[pos1] = (value ushr 8).toByte()
            val pos3 = pos2 + 1
            bytes[pos2] = (value ushr 16).toByte()
            bytes[pos3] = (value ushr 24).toByte()
        }

        @JvmStatic
        fun writeLongLE(offset: Int, value: Long, bytes: ByteArray) {
            writeIntLE(value.toInt(), offset, bytes)
            writeIntLE((value ushr 32).toInt(), offset + 4, bytes)
        }

        @JvmStatic
        fun writeIntBE(value: Int, offset: Int, bytes: ByteArray) {
            val pos1 = offset + 1
            bytes[offset] = (value ushr 24).toByte()
            val pos2 = pos1 + 1
            bytes[pos1] = (value ushr 16).toByte()
            val pos3 = pos2 + 1
            bytes[pos2] = (value ushr 8).toByte()
            bytes[pos3] = value.toByte()
        }

        @JvmStatic
        fun toIntArray(bits: Int, bigInteger: BigInteger): IntArray {
            var remaining = bigInteger
            if (remaining.signum() < 0 || remaining.bitLength() > bits) {
                throw IllegalArgumentException()
            }
            val size = bits + 31 shr 5
            val words = IntArray(size)
            for (index in 0 until size) {
                words[index] = remaining.toInt()
                remaining = remaining.shiftRight(32)
            }
            return words
        }

        @JvmStatic
        fun readIntLE(offset: Int, bytes: ByteArray): Int {
            val pos1 = offset + 1
            val pos2 = pos1 + 1
            // The top byte is not masked because shl 24 shifts its sign-extended bits out of the
            // Int.
            return (bytes[offset].toInt() and 0xff) or ((bytes[pos1].toInt() and 0xff) shl 8) or ((bytes[pos2].toInt() and 0xff) shl 16) or (bytes[pos2 + 1].toInt() shl 24)
        }

        @JvmStatic
        fun readIntBE(offset: Int, bytes: ByteArray): Int =
            (bytes[offset + 3].toInt() and 0xff) + (bytes[offset + 2].toInt() and 0xff shl 8) + (bytes[offset + 1].toInt() and 0xff shl 16) + (bytes[offset].toInt() and 0xff shl 24)

        @JvmStatic
        fun readLongLE(offset: Int, bytes: ByteArray): Long =
            readIntLE(offset, bytes).toLong() and 4294967295L or (readIntLE(offset + 4, bytes).toLong() and 4294967295L shl 32)

        @JvmStatic
        fun writeLongBE(offset: Int, value: Long, bytes: ByteArray) {
            writeIntBE((value ushr 32).toInt(), offset, bytes)
            writeIntBE((value and 4294967295L).toInt(), offset + 4, bytes)
        }

        // repacks 32-bit words into 30-bit limbs
        @JvmStatic
        fun repack30(bitCount: Int, source: IntArray, target: IntArray) {
            var acc = 0L
            var accBits = 0
            var outIndex = 0
            var inIndex = 0
            var remaining = bitCount
            while (remaining > 0) {
                // A word is loaded only when fewer bits are buffered than this limb needs. Since
                // accBits is below 30 before a load, acc holds at most 61 bits and fits in the
                // Long.
                if (accBits < Math.min(30, remaining)) {
                    acc = acc or (source[inIndex].toLong() and 4294967295L shl accBits)
                    accBits += 32
                    inIndex++
                }
                val next = outIndex + 1
                // 1073741823 is 2^30 - 1, which keeps the low 30 bits.
                target[outIndex] = (acc and 1073741823).toInt()
                acc = acc ushr 30
                accBits -= 30
                remaining -= 30
                outIndex = next
            }
        }

        @JvmStatic
        fun tagToString(tagClass: Int, tagNumber: Int): String {
            return StringBuilder(if (tagClass != 64) if (tagClass != 128) if (tagClass != 192) "[UNIVERSAL " else "[PRIVATE " else "[CONTEXT " else "[APPLICATION ").append(tagNumber).append("]").toString()
        }

        // stores the user id as SSO id and sends it for registration
        @JvmStatic
        fun syncUser(context: Context) {
            var userId = AppPreferences.getString(context, "user_id")
            // This stored value is treated as no user, so an empty id is sent.
            if (userId == "none_1@") {
                userId = ""
            }
            // This throws if no user_id is stored.
            userId!!
            val components = AppConfig.components
            if (components != null) {
                val pushManager = components.pushManager
                if (pushManager != null) {
                    val appContext = pushManager.context
                    if (appContext != null) {
                        // Locally an empty id is saved as "none", but the registration below still
                        // receives the empty string.
                        val ssoId = if (userId.length == 0) "none" else userId
                        val store = PrefsStore(appContext)
                        val key = store.prefKey("ssoId")
                        val encoded = PrefsStore.encode(ssoId, store.encodingKey)
                        store.preferences.edit().putString(key, encoded).commit()
                    }
                    // Registration runs even when the context is null; only the local save is
                    // skipped.
                    val repository = pushManager.repository
                    val source = androidx.paging.d_2(repository, 0)
                    val observable = Observable.create<Any?>(source)
                    val scheduler = Schedulers.io()
                    val subscribed = observable.n(scheduler)
                    val action = SsoIdRegistrationAction(pushManager, userId)
                    val registered = subscribed.h(androidx.paging.b(7, action), false).i(scheduler)
                    val onSuccess = ConsumerAdapter(10, SentSsoIdSuccessLogger)
                    val onError = ErrorConsumerAdapter(7, SentSsoIdErrorLogger)
                    val onComplete = Functions.EMPTY_ACTION
                    val observer = CallbackObserver<Any?>(onSuccess, onError, onComplete)
                    registered.c(observer)
                    pushManager.disposables.a(observer)
                }
            }
        }
    }

}
