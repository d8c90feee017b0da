// Replacement for the maker's JSON helpers (not served by any registry): hands on to Gson.
package com.halo.integration.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

val gson = Gson()

fun toJson(any: Any?): String = gson.toJson(any)

@JvmName("anyToJson")
fun Any?.toJson(): String = gson.toJson(this)

fun <T> toObjectList(str: String, clazz: Class<T>): List<T> =
    gson.fromJson<List<T>>(str, TypeToken.getParameterized(List::class.java, clazz).type) ?: emptyList()

@JvmName("stringToObjectList")
fun <T> String.toObjectList(clazz: Class<T>): List<T> = toObjectList(this, clazz)

fun <T> String.toObject(clazz: Class<T>): T = gson.fromJson(this, clazz)
