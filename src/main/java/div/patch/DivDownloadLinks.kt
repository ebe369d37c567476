/*
 * Recognizes download links. A URI passes only if its authority is exactly "download", it has a
 * "url" parameter, and it arrives through a RootView facade. defaultFactory is a
 * DownloadLinkFactory built with 0.
 */
package div.patch

import rootview.RootView

import android.net.Uri

import facade.ViewFacade

abstract class DivDownloadLinks {
    companion object {
        @JvmField
        val defaultFactory = DownloadLinkFactory(0)

        // A download link has the "download" authority and a "url" query parameter.
        @JvmStatic
        fun isDownloadLink(
            uri: Uri?,
            divViewFacade: ViewFacade,
        ): Boolean {
            // A null URI, a missing authority or any other authority falls through to false.
            if (uri != null) {
                val authority = uri.authority
                if (authority != null && "download" == authority) {
                    if (uri.getQueryParameter("url") == null) {
                        return false
                    }
                    // A well-formed link that comes through a facade other than RootView is still
                    // rejected.
                    if (divViewFacade !is RootView) {
                        return false
                    }
                    return true
                }
            }
            return false
        }
    }
}
