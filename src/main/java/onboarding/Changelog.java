/*
 * Builds the changelog dialog in one call. It parses the string array into version and text items,
 * reads this app's version from the package manager, and shows the items in a RecyclerView inside
 * an AlertDialog. Dismissing the dialog records that version. Nothing is kept between calls.
 */
package onboarding;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gpt.voice.chatgpt.R;

import java.util.ArrayList;

import kotlin.Pair;

/** The version notes of res/values/onboarding.xml in a dialog. */
public final class Changelog {

    /**
     * Shows the changelog; closing it stores this version as the last one shown (LastVersionSaver).
     * Each entry is "version|name|detail|caption" (an empty caption hides the header) or
     * "type|text".
     */
    public static AlertDialog show(Context context) {
        ArrayList<TextItem> items = new ArrayList<>();
        for (String entry : context.getResources().getStringArray(R.array.changelog)) {
            // The -1 limit keeps trailing empty fields. "version|2.0|Fixes|" yields four parts
            // with an empty caption, which becomes null; the default split would drop it, and
            // part[3] would throw.
            String[] part = entry.split("\\|", -1);
            // Any first field other than version makes a TextItem, which takes the text first and
            // the type second.
            items.add(part[0].equals("version")
                    ? new VersionItem(part[1], part[2], part[3].isEmpty() ? null : part[3])
                    : new TextItem(part[1], part[0]));
        }
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the running app's own package is not expected to fail, so the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The note icons come from the infoAdd..infoOther theme attributes set by this overlay.
        Context themed = new ContextThemeWrapper(context, R.style.ThemeOverlay_Changelog);
        RecyclerView list = new RecyclerView(themed);
        list.setLayoutManager(new LinearLayoutManager(themed));
        list.setAdapter(new ContentAdapter(items, 0));
        return new AlertDialog.Builder(themed)
                .setTitle(R.string.changelog_title)
                .setView(list)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new LastVersionSaver(context, new Pair<>(info.versionName, info.versionCode)))
                .show();
    }
}
