/*
 * Stores a subclass's notification tags and the user's SSO id encrypted in preferences, sends both
 * to the push backend, and provides static byte, word and ASN.1 tag helpers. storeNotificationTags
 * commits the tags, then starts an RxJava chain on the io scheduler. That chain hands the token
 * provider's preferences to the registration action. syncUser repeats the same pattern for the SSO
 * id. Each chain's observer goes into the push manager's disposables, so clearing that container
 * cancels a send still pending.
 */
package app.push

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import java.math.BigInteger

import analytics3.AppConfig
import analytics3.BuildType
import app.push3.TagsRegistrationAction
import app.push3.SentTagsSuccessLogger
import app.push3.SentTagsErrorLogger
import app.push3.SsoIdRegistrationAction
import app.push3.SentSsoIdSuccessLogger
import app.push3.SentSsoIdErrorLogger
import app.push3.PushRegistrationManager
import app.ui.media.AppPreferences
import prefs.PrefsStore
import io.reactivex.functions.Consumer
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable

/**
 * The push part of the user's data: the notification tags of a subclass and the user's SSO id,
 * stored and sent to the push backend.
 */
open class TagDecoder {

    /**
     * Hook for subclasses; the default empty list is still stored and sent, as the text "[]".
     */
    open fun loadTags(context: Context): ArrayList<String> = ArrayList()

    /**
     * Hook that runs last, after the SSO id sync has started; it does nothing by default.
     */
    open fun restoreState(context: Context) {}

    /**
     * syncUser and restoreState run even when no push manager instance exists, in which case the
     * tags are neither stored nor sent.
     */
    open fun storeNotificationTags(context: Context) {
        AppPreferences.setNotificationPostEnabled(context, true)
        val tags = loadTags(context)

        run {
            val pushManager = PushRegistrationManager.instance
            if (pushManager != null) {
                if (AppConfig.buildType == BuildType.Debug) {
                    Log.i("Push Notification", "sentNotificationTags")
                }
                val appContext = pushManager.context
                if (appContext != null) {
                    try {
                        // ArrayList's text form is stored, so ["news", "sport"] is kept as the
                        // single string "[news, sport]".
                        val value: String? = tags.toString()
                        val store = PrefsStore(appContext)
                        val sharedPreferences: SharedPreferences = store.preferences
                        if (value == null) {
                            sharedPreferences.edit().remove(store.keyFor("tags")).commit()
                        } else {
                            val key = store.keyFor("tags")
                            val encoded = PrefsStore.encrypt(value, store.encryptCipher)
                            // commit writes synchronously, so the encrypted tags are saved before
                            // the send below starts.
                            sharedPreferences.edit().putString(key, encoded).commit()
                        }
                    } catch (e: Exception) {
                    }
                }
                // Because of subscribeOn, the preferences are read on an io thread and are passed
                // to the registration action in flatMap.
                val observable = Observable.create<Any> {
                    it.onNext(pushManager.tokenProvider.getSharedPreferences())
                    it.onComplete()
                }
                val scheduler = Schedulers.io()
                val subscribed = observable.subscribeOn(scheduler)
                val action = TagsRegistrationAction(pushManager, tags)
                // A null Observable from the action becomes an empty one, so the chain completes
                // without emitting instead of failing inside flatMap.
                val registered = subscribed.flatMap { action(it) ?: Observable.empty() }.observeOn(scheduler)
                val onSuccess = Consumer<Any> { SentTagsSuccessLogger.invoke(it) }
                val onError = Consumer<Throwable> { SentTagsErrorLogger.invoke(it) }
                val onComplete = Functions.EMPTY_ACTION
                val observer = CallbackObserver<Any>(onSuccess, onError, onComplete)
                registered.subscribe(observer)
                // Registering the observer lets a later clear of the manager's disposables cancel
                // this send.
                pushManager.disposables.add(observer)
            }
        }

        syncUser(context)
        restoreState(context)
    }

    companion object {

        /**
         * Writes the least significant byte first, so 0x11223344 at offset 0 gives 44 33 22 11;
         * the array needs offset + 4 bytes.
         */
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

        /**
         * The low word goes at offset and the high word at offset + 4, which gives full
         * little-endian order. Note that the argument order differs from writeIntLE.
         */
        @JvmStatic
        fun writeLongLE(offset: Int, value: Long, bytes: ByteArray) {
            writeIntLE(value.toInt(), offset, bytes)
            writeIntLE((value ushr 32).toInt(), offset + 4, bytes)
        }

        /**
         * Writes the most significant byte first, so 0x11223344 gives 11 22 33 44.
         */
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

        /**
         * Yields (bits + 31) shr 5 words with the least significant word first; for example, bits
         * 255 gives 8 words. Negative values, or values longer than bits, throw
         * IllegalArgumentException.
         */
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

        /**
         * The top byte needs no 0xff mask, because shl 24 pushes its sign-extended bits out of the
         * Int.
         */
        @JvmStatic
        fun readIntLE(offset: Int, bytes: ByteArray): Int {
            val pos1 = offset + 1
            val pos2 = pos1 + 1
            return (bytes[offset].toInt() and 0xff) or ((bytes[pos1].toInt() and 0xff) shl 8) or ((bytes[pos2].toInt() and 0xff) shl 16) or (bytes[pos2 + 1].toInt() shl 24)
        }

        /**
         * Here + acts like or, because the four shifted bytes never overlap.
         */
        @JvmStatic
        fun readIntBE(offset: Int, bytes: ByteArray): Int =
            (bytes[offset + 3].toInt() and 0xff) + (bytes[offset + 2].toInt() and 0xff shl 8) + (bytes[offset + 1].toInt() and 0xff shl 16) + (bytes[offset].toInt() and 0xff shl 24)

        /**
         * Masking each half to 32 bits keeps a negative low word from filling the high half with
         * ones.
         */
        @JvmStatic
        fun readLongLE(offset: Int, bytes: ByteArray): Long =
            readIntLE(offset, bytes).toLong() and 4294967295L or (readIntLE(offset + 4, bytes).toLong() and 4294967295L shl 32)

        /**
         * The high word goes first, so the eight bytes are big-endian overall; this is the reverse
         * word order of writeLongLE.
         */
        @JvmStatic
        fun writeLongBE(offset: Int, value: Long, bytes: ByteArray) {
            writeIntBE((value ushr 32).toInt(), offset, bytes)
            writeIntBE((value and 4294967295L).toInt(), offset + 4, bytes)
        }

        // repacks 32-bit words into 30-bit limbs
        @JvmStatic
        fun repack30(bitCount: Int, source: IntArray, target: IntArray) {
            // A word is loaded only when fewer than min(30, remaining) bits are buffered. For
            // bitCount 64: load word 0 (32 bits), emit 30 bits, 2 are left. Then load word 1
            // shifted by 2 (34 bits), emit 30, 4 are left. Then emit the last 4. target needs
            // ceil(bitCount / 30) slots, here 3.
            var acc = 0L
            var accBits = 0
            var outIndex = 0
            var inIndex = 0
            var remaining = bitCount
            while (remaining > 0) {
                if (accBits < Math.min(30, remaining)) {
                    // The unsigned mask keeps a negative word from setting higher bits. accBits is
                    // below 30 here, so the result fits in 61 bits.
                    acc = acc or (source[inIndex].toLong() and 4294967295L shl accBits)
                    accBits += 32
                    inIndex++
                }
                val next = outIndex + 1
                // 1073741823 is 2^30 - 1, the 30-bit limb mask.
                target[outIndex] = (acc and 1073741823).toInt()
                acc = acc ushr 30
                accBits -= 30
                remaining -= 30
                outIndex = next
            }
        }

        /**
         * Maps 64, 128 and 192 to APPLICATION, CONTEXT and PRIVATE, and every other class to
         * UNIVERSAL; for example, (128, 3) gives "[CONTEXT 3]".
         */
        @JvmStatic
        fun tagToString(tagClass: Int, tagNumber: Int): String {
            return StringBuilder(if (tagClass != 64) if (tagClass != 128) if (tagClass != 192) "[UNIVERSAL " else "[PRIVATE " else "[CONTEXT " else "[APPLICATION ").append(tagNumber).append("]").toString()
        }

        // stores the user id as SSO id and sends it for registration
        @JvmStatic
        fun syncUser(context: Context) {
            var userId = AppPreferences.getString2(context, "user_id")
            // The id "none_1@" is treated as no user.
            if (userId == "none_1@") {
                userId = ""
            }
            run {
                val pushManager = PushRegistrationManager.instance
                if (pushManager != null) {
                    val appContext = pushManager.context
                    if (appContext != null) {
                        // An empty id is stored as "none", but the registration below receives
                        // userId itself, which may be empty.
                        val ssoId = if (userId.length == 0) "none" else userId
                        val store = PrefsStore(appContext)
                        val key = store.keyFor("ssoId")
                        val encoded = PrefsStore.encrypt(ssoId, store.encryptCipher)
                        store.preferences.edit().putString(key, encoded).commit()
                    }
                    // This chain runs even when the manager has no context and nothing was stored.
                    val observable = Observable.create<Any> {
                        it.onNext(pushManager.tokenProvider.getSharedPreferences())
                        it.onComplete()
                    }
                    val scheduler = Schedulers.io()
                    val subscribed = observable.subscribeOn(scheduler)
                    val action = SsoIdRegistrationAction(pushManager, userId)
                    val registered = subscribed.flatMap { action(it) ?: Observable.empty() }.observeOn(scheduler)
                    val onSuccess = Consumer<Any> { SentSsoIdSuccessLogger.invoke(it) }
                    val onError = Consumer<Throwable> { SentSsoIdErrorLogger.invoke(it) }
                    val onComplete = Functions.EMPTY_ACTION
                    val observer = CallbackObserver<Any>(onSuccess, onError, onComplete)
                    registered.subscribe(observer)
                    pushManager.disposables.add(observer)
                }
            }
        }
    }

}
