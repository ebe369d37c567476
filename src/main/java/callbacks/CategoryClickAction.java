package callbacks;

import model.ModelLoadRequest;

/** What ModelDownloadTask reports to: the request that asked for the model. */
public final class CategoryClickAction {
    public final ModelLoadRequest request;

    public CategoryClickAction(ModelLoadRequest request) {
        this.request = request;
    }
}
