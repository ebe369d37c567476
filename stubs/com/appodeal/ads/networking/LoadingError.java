// Stand-in for the Appodeal SDK's LoadingError: only the members this app calls.
package com.appodeal.ads.networking;

public enum LoadingError {
    IncorrectAdunit,
    InternalError
}
