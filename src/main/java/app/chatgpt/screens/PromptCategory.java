/*
 * Holds one prompt category: its key, icon name, per-language titles and descriptions, and a list
 * of children, all set once in the constructor.
 */
package app.chatgpt.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Titles and descriptions are looked up by language string. The maps and list are kept as passed.
 */
public final class PromptCategory {
    /**
     * A raw List, so the type of its elements is not checked here.
     */
    public final List children;
    public final Map<String, String> descriptions;
    public final String iconName;
    public final String key;
    public final Map<String, String> titles;

    public PromptCategory(String key, String iconName, HashMap<String, String> titles, HashMap<String, String> descriptions, ArrayList children) {
        this.key = key;
        this.iconName = iconName;
        this.titles = titles;
        this.descriptions = descriptions;
        this.children = children;
    }
}
