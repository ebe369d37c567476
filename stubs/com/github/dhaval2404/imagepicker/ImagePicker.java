// Stand-in for the ImagePicker library (com.github.dhaval2404): only the members this app calls.
// It lets the user pick an image with the system picker; the picked image comes back to the
// activity's onActivityResult with REQUEST_CODE. Cropping and compression are left to the caller.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public final class ImagePicker {
    public static final int REQUEST_CODE = 2404;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            return this;
        }

        public Builder compress(int maxSizeKb) {
            return this;
        }

        /**
         * The width and height are ignored here, while the library scales the picked image down to
         * fit within them.
         */
        public Builder maxResultSize(int width, int height) {
            return this;
        }

        public void start() {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(pick, REQUEST_CODE);
        }
    }
}
