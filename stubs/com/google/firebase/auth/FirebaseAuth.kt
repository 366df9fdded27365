// Stand-in for Firebase Authentication (not served here), which is not rebuilt: only getInstance,
// the one member the app calls.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
