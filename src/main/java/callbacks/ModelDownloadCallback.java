/*
 * Keeps the ModelLoadRequest that asked for a model, fixed at construction, so what is reported
 * here can reach it.
 */
package callbacks;

import model.ModelLoadRequest;

/** What ModelDownloadTask reports to: the request that asked for the model. */
public final class ModelDownloadCallback {
    public final ModelLoadRequest request;

    public ModelDownloadCallback(ModelLoadRequest request) {
        this.request = request;
    }
}
