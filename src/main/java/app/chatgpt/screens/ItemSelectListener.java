package app.chatgpt.screens;

/**
 * Callback for a tapped category; CategoryListAdapter rows reach it through ClickHandler kind 0.
 */
public interface ItemSelectListener {
    void onItemSelected(PromptCategory category);
}
