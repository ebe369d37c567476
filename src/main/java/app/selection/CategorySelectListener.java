/*
 * Passes a tapped PromptCategory, with the fragment given at construction, to
 * CategoryListFragment's static showCategoryDetail, which does the opening.
 */
package app.selection;

import app.chatgpt.screens.CategoryListFragment;
import app.chatgpt.screens.ItemSelectListener;
import app.chatgpt.screens.PromptCategory;

/**
 * Opens a tapped category of the grid that CategoryListFragment filled from its kept list.
 */
public final class CategorySelectListener implements ItemSelectListener {
    public final CategoryListFragment fragment;

    public CategorySelectListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PromptCategory category) {
        CategoryListFragment.showCategoryDetail(this.fragment, category);
    }
}
