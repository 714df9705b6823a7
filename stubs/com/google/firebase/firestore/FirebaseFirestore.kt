// Stand-in for Cloud Firestore: one in-memory document store shared by the whole process.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {
    private class Listener(val path: String, val call: (DocumentSnapshot?, Exception?) -> Unit)

    private val docs = HashMap<String, Map<String, Any?>>()
    private val listeners = ArrayList<Listener>()

    fun collection(path: String) = CollectionReference(this, path)

    internal fun write(path: String, data: Map<String, Any?>, merge: Boolean, mustExist: Boolean): Task<Void?> {
        synchronized(this) {
            val old = docs[path]
            if (mustExist && old == null) {
                // A missing document fails with IllegalStateException here, where Firestore fails
                // with a FirebaseFirestoreException whose code is NOT_FOUND.
                return Tasks.forException(IllegalStateException("No document to update: $path"))
            }
            val doc = HashMap<String, Any?>(if (merge) old.orEmpty() else emptyMap())
            for ((key, value) in data) {
                // Keys are stored as written, so "a.b" becomes one top-level field. Firestore's
                // update reads a dotted key as a path into nested maps.
                if (value is FieldValue) value.applyTo(doc, key) else doc[key] = copy(value)
            }
            docs[path] = doc
            if (doc != old) listeners.filter { it.path == path }.forEach { post(it) }
        }
        /**
         * The task is already complete when it is returned, unlike Firestore, whose write task
         * completes once the backend acknowledges it.
         */
        return Tasks.forResult(null)
    }

    internal fun read(path: String) = synchronized(this) { DocumentSnapshot(docs[path]) }

    internal fun listen(path: String, call: (DocumentSnapshot?, Exception?) -> Unit): ListenerRegistration {
        val listener = Listener(path, call)
        synchronized(this) {
            listeners.add(listener)
            post(listener)
        }
        return ListenerRegistration { synchronized(this) { listeners.remove(listener) } }
    }

    // Delivers the state of now on the main thread, unless the listener is removed by then.
    private fun post(listener: Listener) {
        val snapshot = DocumentSnapshot(docs[listener.path])
        Handler(Looper.getMainLooper()).post {
            if (synchronized(this) { listener in listeners }) listener.call(snapshot, null)
        }
    }

    companion object {
        internal val instance = FirebaseFirestore()
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    fun document(id: String) = DocumentReference(db, "$path/$id")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val path: String) {
    fun set(data: Map<String, Any?>) = db.write(path, data, merge = false, mustExist = false)

    fun set(data: Map<String, Any?>, @Suppress("UNUSED_PARAMETER") options: SetOptions) =
        db.write(path, data, merge = true, mustExist = false)

    fun update(data: Map<String, Any?>) = db.write(path, data, merge = true, mustExist = true)

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(db.read(path))

    fun addSnapshotListener(listener: (DocumentSnapshot?, Exception?) -> Unit) = db.listen(path, listener)
}

class DocumentSnapshot internal constructor(val data: Map<String, Any?>?) {
    fun exists() = data != null

    fun getString(field: String) = data?.get(field) as? String
}

fun interface ListenerRegistration {
    fun remove()
}

class SetOptions private constructor() {
    companion object {
        @JvmStatic
        fun merge() = SetOptions()
    }
}

class FieldValue private constructor(private val op: Char, private val items: List<Any?>) {
    internal fun applyTo(doc: HashMap<String, Any?>, key: String) {
        if (op == 'd') {
            doc.remove(key)
            return
        }
        val list = ArrayList<Any?>((doc[key] as? List<*>).orEmpty())
        if (op == 'u') items.forEach { if (it !in list) list.add(it) } else list.removeAll(items)
        doc[key] = list
    }

    companion object {
        @JvmStatic
        fun delete() = FieldValue('d', emptyList())

        @JvmStatic
        fun arrayUnion(vararg elements: Any?) = FieldValue('u', elements.map(::copy))

        @JvmStatic
        fun arrayRemove(vararg elements: Any?) = FieldValue('r', elements.map(::copy))
    }
}

// Stored values are copied, so later changes to the caller's maps and lists do not reach the store.
private fun copy(value: Any?): Any? = when (value) {
    is Map<*, *> -> value.entries.associateTo(HashMap()) { (k, v) -> k to copy(v) }
    is List<*> -> value.mapTo(ArrayList(), ::copy)
    else -> value
}
