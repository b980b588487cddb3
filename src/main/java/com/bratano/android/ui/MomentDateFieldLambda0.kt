/*
 * Returns a value picked by classId on each call: fresh Compose state holders, the current time in
 * epoch seconds, Unit or null, string-map serializers, a main-thread Handler, or serialization
 * descriptors for Unit and JSON element types. Nothing is cached, so every call builds a new
 * object or reads the clock again.
 */
package com.bratano.android.ui

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.mutableStateOf

import java.time.Instant
import java.util.UUID

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Shared body of several argument-less lambdas; [classId] selects which one runs.
 */
class MomentDateFieldLambda0(val classId: Byte) : Function0<Any?> {

    /**
     * The serializer argument is not stored; it only selects branch 22, the Unit object
     * descriptor.
     */
    constructor(serializer: KSerializer<*>) : this(22)

    /**
     * buildSerialDescriptor in branch 22 is an internal serialization API, so this opt-in is
     * required.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        val unit = Unit
        return when (classId.toInt()) {
            0 -> mutableStateOf(false)
            1 -> unit
            // Integer division drops the milliseconds, e.g. 12999 ms gives 12 s.
            2 -> System.currentTimeMillis() / 1000L
            3 -> unit
            4 -> System.currentTimeMillis() / 1000L
            5 -> unit
            6 -> mutableStateOf(false)
            7 -> System.currentTimeMillis() / 1000L
            8 -> null
            9 -> System.currentTimeMillis() / 1000L
            10 -> Instant.now().epochSecond
            11 -> Instant.now().epochSecond
            12 -> null
            13 -> mutableStateOf(false)
            // Nullable state that starts empty, unlike the Boolean holders in branches 0, 6 and
            // 13.
            14 -> mutableStateOf<Any?>(null)
            15 -> UUID.randomUUID().toString()
            16, 17 -> null
            18 -> MapSerializer(String.serializer(), String.serializer())
            19 -> MapSerializer(String.serializer(), String.serializer())
            20 -> System.currentTimeMillis() / 1000L
            // The Handler is bound to the main looper, so work posted to it runs on the UI thread
            // whichever thread calls invoke.
            21 -> Handler(Looper.getMainLooper())
            // Descriptor of the kotlin.Unit object serializer
            22 -> buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT)
            // Descriptors of the JSON element serializers, through their public serializer() functions
            23 -> JsonPrimitive.serializer().descriptor
            24 -> JsonNull.serializer().descriptor
            25 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
            // Any other classId, including negative bytes, falls through to the JsonArray
            // descriptor below.
            26 -> JsonObject.serializer().descriptor
            else -> JsonArray.serializer().descriptor
        }
    }
}
