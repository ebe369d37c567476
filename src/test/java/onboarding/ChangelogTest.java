/*
 * Checks with Robolectric that Changelog.show lists one row per entry of the changelog string
 * array, starting with a version row that has a header and a detail, then a note row with an icon
 * background. It also checks that dismissing the dialog saves the version in shared preferences.
 * The main looper is idled after showing and after dismissing, so anything the dialog posted to
 * the main thread has run before the asserts read views or preferences.
 */
package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import gpt.voice.chatgpt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangelogTest {

    @Test
    public void listsTheVersionNotesAndStoresTheVersionWhenClosed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = Changelog.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        TextView version = dialog.findViewById(R.id.title);
        // findViewById returns the first title, the version row's, and its grandparent is the list
        // only while that title sits directly in the row's root view.
        RecyclerView list = (RecyclerView) version.getParent().getParent();
        assertEquals(activity.getResources().getStringArray(R.array.changelog).length, list.getAdapter().getItemCount());
        assertEquals("2.2.2", version.getText().toString());
        assertEquals("Latest", ((TextView) dialog.findViewById(R.id.header)).getText().toString());
        assertEquals("Onboarding and changelog", ((TextView) dialog.findViewById(R.id.detail)).getText().toString());
        View note = list.getChildAt(1);
        assertEquals("A short tour of the app on first start", ((TextView) note.findViewById(R.id.title)).getText().toString());
        assertNotNull(note.findViewById(R.id.icon).getBackground());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(222, activity.getSharedPreferences("chanegLogPref", Context.MODE_PRIVATE).getLong("lastVersion", 0));
    }
}
