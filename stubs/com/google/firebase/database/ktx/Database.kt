// Stand-in for the Realtime Database ktx extensions: the process's one tree and the typed getValue.
package com.google.firebase.database.ktx

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.instance

inline fun <reified T> DataSnapshot.getValue(): T? = getValue(object : GenericTypeIndicator<T>() {})
