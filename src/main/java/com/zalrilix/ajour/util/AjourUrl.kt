/*
 * Builds server URLs from a bare host name, taken from AjourApplication.getCurrentURL() or passed
 * in, by prefixing a protocol chosen from the host suffix and appending a path. Every builder
 * prefixes the protocol the same way, so hosts must arrive without a scheme or the result would
 * carry two. ConvertHostnameIfExternal maps a few known hosts to other portal names.
 */
package com.zalrilix.ajour.util

import com.zalrilix.ajour.application.AjourApplication

private const val SYNC_VERSION = 10

@JvmOverloads
fun GetSyncUrl(part: String, host: String? = null): String {
    // Req -> 'https://' + AJOUR_HOST + '/Webservice/sync/v10/' + REPLACEME;

    var newCurrentUrl = if (host != null) {
        host
    } else {
        AjourApplication.getCurrentURL()
    }

    newCurrentUrl = GetBaseUrl(newCurrentUrl)
    return "${newCurrentUrl}/Webservice/sync/v${SYNC_VERSION}${part}"
}

fun GetApiUrl(request: String): String {
    var currentUrl = AjourApplication.getCurrentURL()

    currentUrl = GetBaseUrl(currentUrl)
    return "${currentUrl}${request}"
}

fun GetRescueUrl(request: String): String {
    var currentUrl = AjourApplication.getCurrentURL()
    currentUrl = GetBaseUrl(currentUrl)
    return "${currentUrl}/Webservice/Rescue/${request}"
}

fun GetNewRescueUrl(request: String): String {
    var currentUrl = AjourApplication.getCurrentURL()
    currentUrl = GetBaseUrl(currentUrl)
    return "https://app.vendor.example/Rescue/${request}"
}

fun GetProjectUrl(part: String, host: String): String {
    var newCurrentUrl = GetBaseUrl(host)
    return "${newCurrentUrl}${part}"
}

fun GetBimUrl(host: String): String {
    return "${GetProtocolForHost(host)}${host}"

}

private fun GetBaseUrl(currentUrl: String) =
    "${GetProtocolForHost(currentUrl)}${currentUrl}"

// Test hosts are served over plain http
private fun GetProtocolForHost(currentUrl: String) =
    if (currentUrl.endsWith(".vendortest")) {
        "http://"
    } else {
        "https://"
    }


fun ConvertHostnameIfExternal(hostname: String): String {

    // Removes every occurrence of the suffix before matching; names that match no case are
    // returned unchanged, suffix included.
    when (hostname.replace(".vendor.example", "")) {
        "clientone" -> return "portal.clientone.example"
        "clienttwo" -> return "portal.clienttwo.example"
        "clientthree" -> return "portal.clientthree.example"
        else -> return hostname

    }
}
