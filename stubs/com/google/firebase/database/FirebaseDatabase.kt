// Stand-in for Firebase Realtime Database: one in-memory tree shared by the whole process.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

private val gson = Gson()

class FirebaseDatabase private constructor() {
    private class Listener(val path: List<String>, val call: ValueEventListener)

    private var root: Any? = null
    private val listeners = ArrayList<Listener>()

    val reference = DatabaseReference(this, emptyList())

    // Applies all changes at once; each listener whose value changed is told once.
    internal fun write(changes: Map<List<String>, Any?>): Task<Void?> {
        synchronized(this) {
            val old = root
            for ((path, value) in changes) root = put(root, path, value?.let { plain(gson.toJsonTree(it)) })
            listeners.filter { get(old, it.path) != get(root, it.path) }.forEach { post(it) }
        }
        return Tasks.forResult(null)
    }

    internal fun read(path: List<String>) = synchronized(this) { DataSnapshot(path.lastOrNull(), get(root, path)) }

    internal fun listen(path: List<String>, call: ValueEventListener) = synchronized(this) {
        val listener = Listener(path, call)
        listeners.add(listener)
        post(listener)
    }

    internal fun unlisten(path: List<String>, call: ValueEventListener) = synchronized(this) {
        listeners.removeAll { it.path == path && it.call == call }
    }

    // Delivers the state of now on the main thread, unless the listener is removed by then.
    private fun post(listener: Listener) {
        val snapshot = read(listener.path)
        Handler(Looper.getMainLooper()).post {
            if (synchronized(this) { listener in listeners }) listener.call.onDataChange(snapshot)
        }
    }

    companion object {
        internal val instance = FirebaseDatabase()
    }
}

// Nodes are never changed once stored: a write copies the maps along its path.
@Suppress("UNCHECKED_CAST")
private fun put(node: Any?, path: List<String>, value: Any?): Any? {
    if (path.isEmpty()) return value
    val map = HashMap(node as? Map<String, Any> ?: emptyMap())
    val child = put(map[path[0]], path.drop(1), value)
    if (child == null) map.remove(path[0]) else map[path[0]] = child
    return map.ifEmpty { null }
}

private fun get(node: Any?, path: List<String>) = path.fold(node) { n, key -> (n as? Map<*, *>)?.get(key) }

// The database's own shapes: maps, lists, strings, booleans, Long for whole numbers, else Double;
// nulls and empty maps or lists are not kept.
private fun plain(e: JsonElement): Any? = when {
    e.isJsonObject -> e.asJsonObject.entrySet()
        .mapNotNull { (k, v) -> plain(v)?.let { k to it } }.toMap(HashMap()).ifEmpty { null }
    e.isJsonArray -> e.asJsonArray.mapTo(ArrayList(), ::plain).ifEmpty { null }
    e.isJsonNull -> null
    e.asJsonPrimitive.isBoolean -> e.asBoolean
    e.asJsonPrimitive.isString -> e.asString
    else -> e.asString.toLongOrNull() ?: e.asDouble
}

private fun split(path: String) = path.split('/').filter { it.isNotEmpty() }

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {
    fun child(path: String) = DatabaseReference(db, this.path + split(path))

    fun setValue(value: Any?) = db.write(mapOf(path to value))

    fun updateChildren(update: Map<String, Any?>) =
        db.write(update.entries.associate { (key, value) -> path + split(key) to value })

    fun removeValue() = setValue(null)

    fun get(): Task<DataSnapshot> = Tasks.forResult(db.read(path))

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.listen(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        db.unlisten(path, listener)
    }
}

class DataSnapshot internal constructor(val key: String?, val value: Any?) {
    fun exists() = value != null

    // Maps the stored value back to the class the indicator names; null where nothing is stored.
    fun <T> getValue(indicator: GenericTypeIndicator<T>): T? =
        value?.let { gson.fromJson<T>(gson.toJsonTree(it), indicator.type) }
}

abstract class GenericTypeIndicator<T> {
    internal val type: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError(val message: String)

annotation class IgnoreExtraProperties
