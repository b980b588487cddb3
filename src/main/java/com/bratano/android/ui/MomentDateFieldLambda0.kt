package com.bratano.android.ui

import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.mutableStateOf

import java.time.Instant
import java.util.UUID

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonLiteralSerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer

/**
 * Shared body of several argument-less lambdas; [classId] selects which one runs.
 */
class MomentDateFieldLambda0(val classId: Byte) : Function0<Any?> {

    constructor(serializer: ObjectSerializer<*>) : this(22)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        val unit = Unit
        return when (classId.toInt()) {
            0 -> mutableStateOf(false)
            1 -> unit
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
            14 -> mutableStateOf<Any?>(null)
            15 -> UUID.randomUUID().toString()
            16, 17 -> null
            18 -> LinkedHashMapSerializer(StringSerializer)
            19 -> LinkedHashMapSerializer(StringSerializer)
            20 -> System.currentTimeMillis() / 1000L
            21 -> Handler(Looper.getMainLooper())
            // Descriptor of the kotlin.Unit object serializer
            22 -> buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT)
            23 -> JsonPrimitiveSerializer.descriptor
            24 -> JsonNullSerializer.descriptor
            25 -> JsonLiteralSerializer.descriptor
            26 -> JsonObjectSerializer.descriptor
            else -> JsonArraySerializer.descriptor
        }
    }
}
