// Stand-in for the Firestore ktx extension: Firebase.firestore is the process's one store.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.instance
