// Stand-in for Firebase's entry object (com.google.firebase), on which the Kotlin extensions hang.
package com.google.firebase

object Firebase
