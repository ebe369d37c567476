/*
 * Smoke test that the Robolectric application is the app's VoiceGPTApp, that it has set its static
 * appContext, and that MainActivity's layout contains the view with the id checked last.
 */
package gpt.voice.chatgpt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void applicationStartsAndMainActivityShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VoiceGPTApp);
        assertNotNull(VoiceGPTApp.appContext);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(0x7f0a01f9));
    }
}
