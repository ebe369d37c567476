// Stand-in for the Appodeal IAB adapter's VideoPlayerActivity: only the members this app calls.
package com.appodeal.ads.adapters.iab.unified;

import android.app.Activity;
import android.widget.VideoView;

public class VideoPlayerActivity extends Activity {
    public VideoView c;
    public PositionListener d;

    public interface PositionListener {
        void c(int position, boolean completed);
    }
}
