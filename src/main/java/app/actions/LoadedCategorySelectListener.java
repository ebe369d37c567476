/*
 * Relays a category tap to CategoryListFragment.showCategoryDetail, together with the owner of the
 * CategoryLoadTask stored as target. target must be a CategoryLoadTask, or the cast throws
 * ClassCastException.
 */
package app.actions;

import app.chatgpt.screens.CategoryListFragment;
import app.chatgpt.screens.CategoryLoadTask;
import app.chatgpt.screens.ItemSelectListener;
import app.chatgpt.screens.PromptCategory;

/**
 * Opens a tapped category of the grid that CategoryLoadTask (kind 21) filled from the database.
 */
public final class LoadedCategorySelectListener implements ItemSelectListener {
    public final Object target;
    public final int kind;

    public LoadedCategorySelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(PromptCategory category) {
        CategoryListFragment.showCategoryDetail(((CategoryLoadTask) this.target).owner, category);
    }
}
