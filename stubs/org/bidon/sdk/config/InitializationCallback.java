// Stand-in for the Bidon SDK's InitializationCallback: only the members this app calls.
package org.bidon.sdk.config;

public interface InitializationCallback {
    void onFinished();
}
