// Stand-in for the Dynamic Links ktx builders: the long link is the prefix with the parameters as its query.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase

/**
 * Each access builds a new object, where the real property returns the shared FirebaseDynamicLinks
 * instance.
 */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks()

fun FirebaseDynamicLinks.dynamicLink(init: DynamicLink.Builder.() -> Unit): DynamicLink {
    val builder = DynamicLink.Builder().apply(init)
    val uri = Uri.parse(builder.domainUriPrefix.orEmpty().trimEnd('/') + "/").buildUpon()
    (mapOf("link" to builder.link?.toString()) + builder.params).forEach { (key, value) ->
        if (value != null) uri.appendQueryParameter(key, value)
    }
    return DynamicLink(uri.build())
}

fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.() -> Unit) {
    params["apn"] = packageName
    params["amv"] = DynamicLink.AndroidParameters().apply(init).minimumVersion.toString()
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.() -> Unit) {
    val tags = DynamicLink.SocialMetaTagParameters().apply(init)
    params["st"] = tags.title
    params["sd"] = tags.description
}
