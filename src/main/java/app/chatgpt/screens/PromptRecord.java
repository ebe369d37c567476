package app.chatgpt.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A prompt of a category whose types, titles and templates (queries) are keyed by language code.
 */
public class PromptRecord {
    public final String promptId;
    public final String categoryId;
    public final Map<String, String> titles;
    public final Map<String, String> templates;
    public final Map<String, String> types;
    public PromptRecord(final String promptId,
                        final String categoryId,
                        HashMap<String, String> types,
                        HashMap<String, String> titles,
                        HashMap<String, String> templates) {
        this.promptId = promptId;
        this.categoryId = categoryId;
        // The given maps are stored as they are, not copied.
        this.types = types;
        this.titles = titles;
        this.templates = templates;
    }

    /**
     * Returns the distinct bracketed names in order of first appearance. "Hi [name], [name] from
     * [city]" gives {"name", "city"}. A language with no template gives an empty array.
     */
    public String[] getPlaceholders(String language) {
        String template = this.templates.getOrDefault(language, "");
        List<String> placeholderList = new ArrayList<>();

        // regex to match text in square brackets
        String regex = "\\[([^\\]]+)\\]";

        // create a pattern object from the regex
        Pattern pattern = Pattern.compile(regex);

        // create a matcher object from the template using the pattern
        Matcher matcher = pattern.matcher(template);

        // iterate through the matches and add them to the placeholder list
        while (matcher.find()) {
            String placeholder = matcher.group(1);
            if (!placeholderList.contains(placeholder)) {
                placeholderList.add(placeholder);
            }
        }

        // convert the placeholder list to a string array and return it
        return placeholderList.toArray(new String[0]);
    }

    /**
     * Builds a record that holds exactly one language, with one entry in each map.
     */
    public PromptRecord(final String promptId, final String categoryId, final String language, final String title
            , final String template, final String type) {
        this.promptId = promptId;
        this.categoryId = categoryId;
        this.types = new HashMap<>();
        this.types.put(language, type);
        this.titles = new HashMap<>();
        this.titles.put(language, title);
        this.templates = new HashMap<>();
        this.templates.put(language, template);
    }
}
