/*
 * Reads the stored categories in the background and shows them in the owner's grid; when none come
 * back, it starts CategoryLoadDialogTask to download them.
 */
package app.chatgpt.screens;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.actions.LoadedCategorySelectListener;

import java.util.List;

public final class CategoryLoadTask extends AsyncTask<Void, Void, List<PromptCategory>> {
    public final CategoryListFragment owner;
    public CategoryLoadTask(CategoryListFragment owner) {
        this.owner = owner;
    }

    protected List<PromptCategory> doInBackground(Void... voids) {
        List<PromptCategory> categories;

        PromptDatabase db = new PromptDatabase(owner.getContext());
        categories = db.getCategories();
        db.close();

        return categories;
    }


    protected void onPostExecute(List<PromptCategory> result) {
        super.onPostExecute(result);

        // The grid is filled even with an empty list, so it shows nothing while the download runs.
        owner.categories = result;
        owner.adapter = new CategoryListAdapter(result, new LoadedCategorySelectListener(this, 21), owner.language);
        owner.recyclerView.setAdapter(owner.adapter);
        owner.adapter.notifyDataSetChanged();

        // Zero categories starts the download task, which replaces this adapter when it finishes.
        if (result.size() == 0)
        try {
            (new CategoryLoadDialogTask(owner)).execute();
        } catch (Exception loadException) {
            // If starting the download throws, the user sees a toast and the exception goes to
            // Crashlytics; the toast is guarded because the owner may have no context.
            try {
                Toast.makeText(this.owner.getContext(), "Categories error. Please restart/reinstall the app.", Toast.LENGTH_LONG).show();
            } catch (Exception toastException) {
                toastException.printStackTrace();
            }

            FirebaseCrashlytics.getInstance().log("Caught an exception: Categories error.");
            FirebaseCrashlytics.getInstance().recordException(loadException);
        }
    }
}
