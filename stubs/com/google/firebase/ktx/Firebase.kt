// Stand-in for Firebase's ktx entry object, on which the Kotlin extensions hang.
package com.google.firebase.ktx

object Firebase
