package app.chatgpt.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Titles and descriptions are looked up by language string. The maps and list are kept as passed.
 */
public final class PromptItem {
    public final List children;
    public final Map<String, String> descriptions;
    public final String iconName;
    public final String key;
    public final Map<String, String> titles;

    public PromptItem(String key, String str, HashMap<String, String> hashMap, HashMap<String, String> hashMap2, ArrayList arrayList) {
        this.key = key;
        this.iconName = str;
        this.titles = hashMap;
        this.descriptions = hashMap2;
        this.children = arrayList;
    }
}
