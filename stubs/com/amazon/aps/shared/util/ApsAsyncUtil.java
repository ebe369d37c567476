// Stand-in for the Amazon APS SDK's ApsAsyncUtil: only the members this app calls.
package com.amazon.aps.shared.util;

public final class ApsAsyncUtil {
    public interface ApsExecutionListener {
        void onExecutionCompleted(ApsResult result, Object value);
    }
}
