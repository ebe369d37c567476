/*
 * Downloads the categories afresh behind a blocking progress dialog, then installs the result into
 * the owning CategoryListFragment's grid. doInBackground records trouble in two flags instead of
 * throwing, and onPostExecute reads them on the main thread to pick either a toast or a new
 * adapter. When the download could not run, an empty list comes back.
 */
package app.chatgpt.screens;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gpt.voice.chatgpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

    public final class CategoryLoadDialogTask extends AsyncTask<Void, Void, List<PromptCategory>> {
        /**
         * Set when no activity was available for the database; onPostExecute checks it before
         * loadFailed.
         */
        public boolean activityMissing = false;
        public boolean loadFailed = false;
        public final CategoryListFragment owner;

        public CategoryLoadDialogTask(CategoryListFragment owner) {
            this.owner = owner;
        }

        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The owner clears activity in onDetach; this refills it from getActivity, which can
            // still be null.
            if (this.owner.activity == null) {
                this.owner.activity = this.owner.getActivity();
            }

            if (this.owner.activity != null) {
                progressDialog = new ProgressDialog(this.owner.activity);
                progressDialog.setMessage(this.owner.getString(R.string.updating_categories));
                // Not cancelable, so the user waits until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                // Toast creation is wrapped because a detached owner may have no context.
                try {
                    Toast.makeText(this.owner.getContext(), "Activity is null. Please restart the app.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected List<PromptCategory> doInBackground(Void... voids) {
            List<PromptCategory> categories = new ArrayList<>();

            try {
                if (this.owner.activity != null) {
                    // The latch starts at one and is handed to resetAndDownload; await blocks this
                    // background thread until it is counted down, and an interrupt just ends the
                    // wait early.
                    final CountDownLatch latch = new CountDownLatch(1);
                    PromptDatabase db = new PromptDatabase(this.owner.activity);
                    db.resetAndDownload(latch);

                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    categories = db.getCategories();
                    db.close();
                } else {
                    this.activityMissing = true;
                }
            } catch (Exception e) {
                // Any failure sets loadFailed and returns the still-empty list created at the
                // start of the method.
                e.printStackTrace();
                this.loadFailed = true;
            }

            return categories;
        }

        protected void onPostExecute(List<PromptCategory> result) {
            super.onPostExecute(result);
            // The dialog is null when onPreExecute found no activity.
            if (progressDialog != null)
                progressDialog.dismiss();
            try {
                if (this.activityMissing) {
                    Toast.makeText(this.owner.getContext(), "Activity is null. Please restart the app.", Toast.LENGTH_LONG).show();
                } else {
                    if (this.loadFailed) {
                        Toast.makeText(this.owner.getContext(), 2132017413, Toast.LENGTH_LONG).show();
                    } else {
                        // Caching the result lets the next onViewCreated reuse it without loading
                        // again.
                        this.owner.categories = result;
                        this.owner.adapter = new CategoryListAdapter(result, new AppPreferences(this, 22), this.owner.language);
                        this.owner.recyclerView.setAdapter(this.owner.adapter);
                        this.owner.adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // UI errors here, e.g. a null recycler view after the view was destroyed, are
                // logged to Crashlytics instead of being thrown.
                FirebaseCrashlytics.getInstance().log("Caught an exception: Categories error.");
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        }
    }
