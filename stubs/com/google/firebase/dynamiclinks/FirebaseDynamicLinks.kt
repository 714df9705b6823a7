// Stand-in for Firebase Dynamic Links: long links built from their parameters and read back from intents.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks {
    // The original link is the long link's "link" parameter; null when the intent holds none.
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        val link = intent.data?.takeIf { it.isHierarchical }?.getQueryParameter("link")
        return Tasks.forResult(link?.let { PendingDynamicLinkData(Uri.parse(it)) })
    }
}

class PendingDynamicLinkData(val link: Uri?)

class DynamicLink(val uri: Uri) {
    class Builder {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        val params = LinkedHashMap<String, String?>()
    }

    class AndroidParameters {
        var minimumVersion = 0
    }

    class SocialMetaTagParameters {
        var title: String? = null
        var description: String? = null
    }
}
