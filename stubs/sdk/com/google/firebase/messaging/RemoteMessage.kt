// Stand-in for the push message (the served firebase-messaging stays out, see FirebaseMessaging.kt): the message's
// bundle as the device delivers it, and its data, built once by the reader.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(val bundle: Bundle) {
    var data: Map<String, String>? = null
}
