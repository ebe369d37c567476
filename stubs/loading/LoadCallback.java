// Stand-in for the Appodeal SDK's ad load callback under its renamed name: only the members this app calls.
package loading;

import com.appodeal.ads.networking.LoadingError;

public interface LoadCallback {
    void onLoadFailed(LoadingError error);
}
