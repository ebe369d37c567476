package handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.chatgpt.screens.CategoryDetailFragment;
import app.chatgpt.screens.CategoryListFragment;
import app.chatgpt.screens.CategoryLoadDialogTask;
import app.chatgpt.screens.DialogShowListener;
import app.chatgpt.screens.PromptDatabase;
import app.chatgpt.screens.PromptRecord;
import app.chatgpt.screens.SubscriptionFragment;

import gpt.voice.chatgpt.R;

import java.util.UUID;

/**
 * A screen's button; kind selects the action for the target: 1 asks for a custom prompt
 * (CategoryDetailFragment), 2 stores it (DialogShowListener), 3 updates the prompt library from
 * the server (CategoryListFragment), 5 buys the one-time "subscription" product
 * (SubscriptionFragment's buy button).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FragmentClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1: {
                CategoryDetailFragment fragment = (CategoryDetailFragment) this.target;
                View form = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_custom_prompt, null);
                EditText title = form.findViewById(R.id.custom_prompt_title);
                EditText type = form.findViewById(R.id.custom_prompt_type);
                EditText query = form.findViewById(R.id.custom_prompt_query);
                AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(R.string.add_custom_prompt)
                        .setView(form)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                // The OK button gets kind 2 once the dialog shows, so the dialog closes only after
                // the prompt is stored.
                dialog.setOnShowListener(new DialogShowListener(fragment, dialog, title, type, query));
                dialog.show();
                break;
            }
            case 2: {
                DialogShowListener form = (DialogShowListener) this.target;
                CategoryDetailFragment fragment = form.owner;
                // A custom prompt holds the fragment's language only.
                PromptRecord prompt = new PromptRecord(UUID.randomUUID().toString(), fragment.category.key,
                        fragment.language, form.titleInput.getText().toString(),
                        form.queryInput.getText().toString(), form.typeInput.getText().toString());
                new PromptDatabase(fragment.getActivity()).insertPrompt(prompt);
                fragment.category.children.add(prompt);
                fragment.adapter.items.add(prompt);
                fragment.adapter.notifyItemInserted(fragment.adapter.items.size() - 1);
                form.dialog.dismiss();
                break;
            }
            case 3:
                // Wipes all but category '0' and downloads the library again behind its dialog.
                new CategoryLoadDialogTask((CategoryListFragment) this.target).execute();
                break;
            case 5: {
                SubscriptionFragment fragment = (SubscriptionFragment) this.target;
                fragment.billingManager.purchase(fragment.mainActivity, "subscription");
                break;
            }
            default:
                break;
        }
    }
}
