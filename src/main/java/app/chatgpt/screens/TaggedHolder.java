package app.chatgpt.screens;

/**
 * A tagged listener: kind selects what it does for its target. Kind 22 opens a tapped category of
 * the grid that CategoryLoadDialogTask filled.
 */
public final class TaggedHolder implements ItemSelectListener {
    public final Object target;
    public final int kind;

    public TaggedHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(PromptItem category) {
        switch (this.kind) {
            case 22:
                CategoryListFragment.showCategoryDetail(((CategoryLoadDialogTask) this.target).owner, category);
                break;
        }
    }
}
