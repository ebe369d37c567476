package app.chatgpt.screens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A prompt whose names, descriptions and templates are keyed by language code.
 */
public class PromptRecord {
    public final String promptId;
    public final String title;
    public final Map<String, String> descriptions;
    public final Map<String, String> templates;
    public final Map<String, String> names;
    public PromptRecord(final String promptId,
                        final String title,
                        HashMap<String, String> name,
                        HashMap<String, String> description,
                        HashMap<String, String> templateMap) {
        this.promptId = promptId;
        this.title = title;
        // The given maps are stored as they are, not copied.
        this.names = name;
        this.descriptions = description;
        this.templates = templateMap;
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
    public PromptRecord(final String promptId, final String title, final String language, final String description
            , final String template, final String name) {
        this.promptId = promptId;
        this.title = title;
        this.names = new HashMap<>();
        this.names.put(language, name);
        this.descriptions = new HashMap<>();
        this.descriptions.put(language, description);
        this.templates = new HashMap<>();
        this.templates.put(language, template);
    }
}
