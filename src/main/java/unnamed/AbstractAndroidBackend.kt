/*
 * An abstract backend that keeps one untyped target whose real type is set by the constructor
 * chosen. The context, storage, eventLog, executor, clock and flush members cast target to
 * AndroidBackendState, applyModifiers casts it to a Map, and resolveOr casts it to yw0. Each
 * member therefore works only when the matching constructor was used, and otherwise fails at the
 * cast. Subclasses supply the value access and the field writers keyed by field number.
 */
package unnamed

import ads_mobile_sdk.f01
import ads_mobile_sdk.yw0
import android.content.Context
import android.util.Log
import java.io.IOException
import java.util.logging.Level

abstract class AbstractAndroidBackend : Backend {

    /**
     * Holds whatever the constructor received; every getter below casts it, so the constructor
     * decides which members are usable.
     */
    @JvmField
    var target: Any?

    override val context: Context
        get() = (target as AndroidBackendState).context
    override val storage: Storage
        get() {
            // The storage goes through checkInitialized before it is handed out; eventLog and
            // flush follow the same pattern.
            val storage = (target as AndroidBackendState).storage
            AndroidBackendState.checkInitialized(storage)
            return storage
        }
    override val eventLog: EventLog
        get() {
            val eventLog = (target as AndroidBackendState).eventLog
            AndroidBackendState.checkInitialized(eventLog)
            return eventLog
        }
    /**
     * The executor is nullable and is returned without any check.
     */
    override val executor: Executor?
        get() = (target as AndroidBackendState).executor

    override val clock: Clock
        get() = (target as AndroidBackendState).clock

    constructor() {
        // Stores the result of BooleanValues.create(false) rather than an AndroidBackendState, so
        // the state getters fail their cast on such an instance.
        target = BooleanValues.create(false)
    }

    constructor(config: ConfigSource) {
        target = config
    }

    /**
     * Only this constructor null-checks its argument, and its target is the one that satisfies the
     * state getters.
     */
    constructor(state: AndroidBackendState) {
        NullChecks.checkNotNull(state)
        target = state
    }

    constructor(value: String?) {
        target = value
    }

    constructor(map: Map<*, *>) {
        target = map
    }

    /**
     * The marker value is ignored; target starts as null, so any member that casts target fails.
     */
    constructor(marker: Int) {
        target = null
    }

    /**
     * Every level counts as loggable unless a subclass overrides this.
     */
    open fun isLoggable(level: Level?): Boolean {
        return true
    }

    open suspend fun applyModifiers(context: ModifierContext?) {
        // Needs target to be a map of string keys to Modifier2 values; with two entries, modify
        // runs twice on the same context, in the map's iteration order.
        for (entry in (target as Map<*, *>).entries) {
            val key = entry.key as String?
            val modType = entry.value as Modifier2
            val jsContext: JsContext? = f01.a
            LogUtils.debug("Configuring JsContext with modifier [", key, "]", null)
            modType.modify(context)
        }
    }

    open fun onConfigure(listener: Listener?) {}

    open fun onReset() {}

    open fun flush() {
        val state: EventLog = (target as AndroidBackendState).eventLog
        AndroidBackendState.checkInitialized(state)
        state.flush()
    }

    open fun resolveOr(key: String?, fallback: Any?, consent: ConsentCallback): Any? {
        // A null lookup result falls back to the given value, so resolveOr("k", 5, cb) returns 5
        // when nothing is found.
        return (target as yw0).a(key, consent) ?: fallback
    }

    open fun logInternalError(exception: RuntimeException, fieldDescriptor: FieldDescriptor?) {
        Log.e("AbstractAndroidBackend", "Internal logging error", exception)
    }

    abstract fun setValue(value: Any?)

    abstract fun peekValue(): Any?

    abstract fun writeBoolField(fieldNumber: Int, value: Boolean)

    abstract fun writeInt32Field(fieldNumber: Int, value: Int)

    @Throws(NoSpaceLeftException::class)
    abstract fun writeSInt32Field(fieldNumber: Int, value: Int)

    abstract fun writeEnumField(fieldNumber: Int, value: Int)

    @Throws(NoSpaceLeftException::class)
    abstract fun writeInt64Field(fieldNumber: Int, value: Long)

    abstract fun writeFixed32Field(fieldNumber: Int, value: Int)

    abstract fun writeFixed64Field(fieldNumber: Int, value: Long)

    @Throws(IOException::class)
    abstract fun writeStringField(fieldNumber: Int, value: String?)

    @Throws(IOException::class)
    abstract fun writeBytesField(fieldNumber: Int, value: ByteArray?)

    @Throws(IOException::class)
    abstract fun writeMessageField(fieldNumber: Int, value: ProtoMessage?)

    abstract fun readValue(): Any?

    @Throws(NoSpaceLeftException::class)
    abstract fun writeInt32NoTag(value: Int)

    abstract fun writeSInt32NoTag(value: Int)

    abstract fun writeFixed32NoTag(value: Int)

    @Throws(NoSpaceLeftException::class)
    abstract fun writeInt64NoTag(value: Long)

    abstract fun writeFixed64NoTag(value: Long)

    @Throws(IOException::class)
    abstract fun writeStringNoTag(value: String?)

    @Throws(IOException::class)
    abstract fun writeMessageNoTag(value: ProtoMessage?)

    abstract fun writeFieldHeader(fieldDescriptor: FieldDescriptor?)

    abstract fun writeRawByte(value: Byte)

    @Throws(IOException::class)
    abstract fun writeRawBytes(value: ByteArray?, offset: Int, length: Int)

    @Throws(IOException::class)
    abstract fun writeLazyMessage(value: ProtoMessage3?)
}
