// Stand-in for an obfuscated class of the Appodeal SDK: only the members this app calls.
package com.appodeal.ads;

import com.appodeal.ads.modules.common.internal.context.ContextProvider;

public class O0_2 {
    public Loader f;
    public Object g;
    public Object h;

    public interface Loader {
        void load(ContextProvider provider, Object request, AdUnitParams params, Object callback) throws Exception;
    }
}
