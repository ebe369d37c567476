package app.chatgpt.screens;

/**
 * Callback for a tapped category; PromptAdapter rows reach it through ClickHandler kind 0.
 */
public interface ItemSelectListener {
    void onItemSelected(PromptItem promptItem);
}
