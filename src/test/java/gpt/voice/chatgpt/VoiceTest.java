/*
 * Drives the chat's voice features through Robolectric shadows. It covers the wake-phrase
 * activity, recognizer results turned into page JavaScript, dictation mode, reopening the
 * microphone after answers, reading answers aloud sentence by sentence through the shared
 * TextToSpeech, tapped answers, opening from the bubble, and picture text offered as input. Every
 * test stores hasIntroduced first so MainActivity skips the onboarding, then opens it and keeps
 * the WebView shadow. Page replies are given through the callback of the last evaluated script, so
 * each reply must match the script the app evaluated last.
 */
package gpt.voice.chatgpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;


import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

import app.chatgpt.screens.QueueCallback;
import app.chatgpt.screens.SpeechStateHandler;
import app.handlers.ResponseHandlerTask;
import app.reader.SpeechReaderTask;
import app.speech.ServiceHolder;
import tts.TtsHolder;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    MainActivity activity;
    ShadowWebView page;

    @Before
    public void openChat() {
        // commit writes synchronously, so the flag is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hasIntroduced", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = shadowOf(activity.webView);
    }

    /**
     * Each argument becomes one alternative under RESULTS_RECOGNITION, in the order given.
     */
    static Bundle heard(String... words) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return results;
    }

    ShadowSpeechRecognizer listen() {
        // The latest recognizer is taken to be the one this startListening used.
        activity.startListening();
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    TextToSpeech engine() {
        // The engine is reached through the ServiceHolder singleton, whose tts is cast to
        // TtsHolder.
        return ((TtsHolder) ServiceHolder.getInstance().tts).textToSpeech;
    }

    @Test
    public void wakePhraseOpensTheChatAndListeningGoesOn() {
        ActivityController<VoiceRecActivity> controller = Robolectric.buildActivity(VoiceRecActivity.class).setup();
        VoiceRecActivity wake = controller.get();
        ShadowSpeechRecognizer recognizer = shadowOf(wake.speechRecognizer);
        AudioManager audio = wake.getSystemService(AudioManager.class);
        // The system stream is muted while the wake activity listens.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
        // Results containing "hey voice" open MainActivity, and the next listen sets a silence
        // length of 20000 ms.
        recognizer.triggerOnResults(heard("hey voice please"));
        assertEquals(MainActivity.class.getName(), shadowOf(wake).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20000L, recognizer.getLastRecognizerIntent()
                .getLongExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 0));
        recognizer.triggerOnResults(heard("good morning"));
        // Results without the wake phrase start nothing.
        assertEquals(null, shadowOf(wake).getNextStartedActivity());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        // After ERROR_NO_MATCH the next listen uses Long.MAX_VALUE as the silence length.
        assertEquals(Long.MAX_VALUE, recognizer.getLastRecognizerIntent()
                .getLongExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 0));
        // Leaving gives the system sounds back and lets the recognizer go.
        controller.pause().stop();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
        controller.destroy();
        assertTrue(recognizer.isDestroyed());
    }

    @Test
    public void outsideSpeakingUntilStopOrOkayStopAndOkWordsAreSentLikeAnyOther() {
        ShadowSpeechRecognizer recognizer = listen();
        // Recognition uses the free-form language model.
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        recognizer.triggerOnResults(heard("is it ok to swim after eating"));
        // With dictation off, "ok" and "stop" inside a sentence are sent unchanged; input is set
        // and submitted in one script.
        assertEquals("setInput(\"is it ok to swim after eating\");submitInput();", page.getLastEvaluatedJavascript());
        listen().triggerOnResults(heard("where does the bus stop"));
        assertEquals("setInput(\"where does the bus stop\");submitInput();", page.getLastEvaluatedJavascript());
    }

    @Test
    public void dictationGoesIntoTheChatBoxUntilAStopOrOkWord() throws InterruptedException {
        activity.preferences.edit().putBoolean("pref_speak_until_stop_or_okay", true).apply();
        // updateUi is called so the switch just stored takes effect.
        activity.updateUi();
        ShadowSpeechRecognizer dictating = listen();
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        dictating.triggerOnResults(heard("and then"));
        // Polls up to 50 times at 50 ms until the appending script appears.
        for (int i = 0; i < 50 && !String.valueOf(page.getLastEvaluatedJavascript()).contains("ProseMirror"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Without an end word the heard text is appended, with a leading space, to the editor's
        // current text; the first recognizer is destroyed and a new one keeps listening.
        assertTrue(page.getLastEvaluatedJavascript().contains("proseMirror.innerText + \" and then\""));
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotSame(first, listening);
        assertTrue(dictating.isDestroyed());

        shadowOf(listening).triggerOnResults(heard("tell me about tides okay"));
        // A trailing "okay" ends dictation: the app first asks the page for its input, then
        // submits that input joined to the heard words with "okay" removed, "Please" + " tell me
        // about tides".
        assertEquals("getInput();", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"Please\"");
        assertEquals("setInput(\"Please tell me about tides\");submitInput();", page.getLastEvaluatedJavascript());

        listen().triggerOnResults(heard("please stop"));
        // In dictation mode "please stop" sends nothing, so the last script is unchanged.
        assertEquals("setInput(\"Please tell me about tides\");submitInput();", page.getLastEvaluatedJavascript());
    }

    @Test
    public void aNewAnswerOpensTheMicrophoneAndOtherJumpsOnlyResync() {
        // The reply 5 after a known count of 2 is a jump of 3 and only resyncs the count, so no
        // recognizer starts; 6 after 5 is one new answer, and with autoListen it opens the
        // microphone.
        activity.answerCounts[0] = 2;
        activity.autoListen = true;
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ResponseHandlerTask poll = new ResponseHandlerTask(0, activity, null);
        new QueueCallback(0, activity.handler, poll).onReceiveValue("5");
        assertEquals(5, activity.answerCounts[0]);
        assertSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        new QueueCallback(0, activity.handler, poll).onReceiveValue("6");
        assertEquals(6, activity.answerCounts[0]);
        assertNotSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /** Answers the reader's poll as the page would: whether the answer is finished, then its text. */
    void pageAnswers(String done, String answer) {
        assertEquals("answerDone();", page.getLastEvaluatedJavascript());
        // The done flag is answered first, and only then does the app ask for lastAnswer.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(done);
        assertEquals("lastAnswer();", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(answer);
    }

    @Test
    public void theAnswerIsReadSentenceBySentenceItsLastPartToo() {
        activity.ttsEnabled = true;
        activity.autoReactivate = true;
        SpeechReaderTask reader = new SpeechReaderTask(activity);
        reader.run();
        // With done false, only the complete sentence is spoken; the unfinished "They point" is
        // held back.
        pageAnswers("false", "\"Comets have tails. They point\"");
        assertEquals("Comets have tails.", shadowOf(engine()).getLastSpokenText());
        assertTrue(activity.speechStarted);

        reader.run();
        pageAnswers("false", "\"Comets have tails. They point away from the sun. Mostly\"");
        reader.run();
        // By the next run the newly completed sentence, with its leading space, has been spoken,
        // while "Mostly" has no end and waits.
        assertEquals(" They point away from the sun.", shadowOf(engine()).getLastSpokenText());
        pageAnswers("true", "\"Comets have tails. They point away from the sun. Mostly\"");
        // Even with done true, reactivateMic stays false while the leftover text is still
        // unspoken.
        assertFalse(activity.reactivateMic);
        reader.run();
        // The leftover is spoken with a period added. After the next reply autoListen is off and
        // reactivateMic set, and onSpeechDone then opens a new recognizer and clears the flag.
        assertEquals(" Mostly.", shadowOf(engine()).getLastSpokenText());
        pageAnswers("true", "\"Comets have tails. They point away from the sun. Mostly\"");
        assertFalse(activity.autoListen);
        assertTrue(activity.reactivateMic);
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        new SpeechStateHandler(activity, 1).onSpeechDone();
        assertNotSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertFalse(activity.reactivateMic);
    }

    @Test
    public void anAnswerRewrittenBehindWhatWasQueuedIsNotReadTwice() {
        activity.ttsEnabled = true;
        SpeechReaderTask reader = new SpeechReaderTask(activity);
        String words = "Comets have long tails that point away from the sun and glow when they pass close to it and";
        reader.run();
        pageAnswers("false", "\"" + words + " some come back\"");
        // This first reply has no sentence end yet is spoken in full, unlike the short fragment in
        // the previous test.
        assertEquals(words + " some come back", shadowOf(engine()).getLastSpokenText());
        reader.run();
        // The text is rewritten behind what was already queued ("the sun and" becomes "the sun:
        // so"), and only the new tail " often" may be spoken.
        pageAnswers("false", "\"" + words.replace("the sun and", "the sun: so") + " some come back often\"");
        assertEquals(" often", shadowOf(engine()).getLastSpokenText());
    }

    @Test
    public void aOneSentenceAnswerIsSpokenWhole() {
        activity.sendPrompt("What is the capital of France?");
        // Moves the main looper's clock forward 1.5 seconds so delayed work posted by sendPrompt
        // runs and polls the page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        pageAnswers("true", "\"Paris is the capital of France.\"");
        assertEquals("Paris is the capital of France.", shadowOf(engine()).getLastSpokenText());
    }

    @Test
    public void tappedAnswerIsReadAloud() {
        ((app.chatgpt.screens.WebAppBridge) page.getJavascriptInterface("JSInterface")).clickHandler("Read me.");
        // A tap goes through the JSInterface bridge's clickHandler, which reads the text aloud
        // unchanged.
        assertEquals("Read me.", shadowOf(engine()).getLastSpokenText());
    }

    @Test
    public void linesBrokenInTheMiddleOfASentenceAreReadJoined() {
        activity.preferences.edit().putBoolean("pref_fix_line_breaks", true).apply();
        ((app.chatgpt.screens.WebAppBridge) page.getJavascriptInterface("JSInterface"))
                .clickHandler("Rivers run\ninto the sea.\nThey rise again.");
        // With pref_fix_line_breaks on, a break inside a sentence becomes a space, while the break
        // after "sea." stays.
        assertEquals("Rivers run into the sea.\nThey rise again.", shadowOf(engine()).getLastSpokenText());
    }

    @Test
    public void aBubbleOpensTheChatListeningWhenTheSwitchIsOn() {
        Intent fromBubble = new Intent(activity, MainActivity.class).putExtra("started_from_service", true);
        Robolectric.buildActivity(MainActivity.class, fromBubble).setup();
        // The first launch from the bubble, with the listen switch off, sets the baseline; only
        // the second, with it on, must create a new recognizer.
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        activity.preferences.edit().putBoolean("pref_insta_bubble_listen", true).apply();
        Robolectric.buildActivity(MainActivity.class, fromBubble).setup();
        assertNotSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent().getAction());
    }

    Intent pickPicture() {
        // Menu option 4 must start a GET_CONTENT picker for result.
        activity.menuActionHandler.onOptionSelected(4);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        return pick;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each time; it
        // returns quietly on timeout and leaves the failure to the caller's assertions.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aPictureWithoutTextFallsBackToTypedInput() throws InterruptedException {
        // Nothing is registered for this URI, so no text is found; the app is expected to show the
        // toast and keep a dialog open for typed input.
        shadowOf(activity).receiveResult(pickPicture(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/1")));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(0x7f1402f2), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theWordsOfAPictureAreOfferedAndSent() throws InterruptedException {
        Uri picture = Uri.parse("content://images/2");
        // The picture comes from the test classpath, and the text found in it must appear in the
        // dialog's edit field.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, getClass().getResourceAsStream("/images/milk.png"));
        shadowOf(activity).receiveResult(pickPicture(), Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(0x7f0a018c) != null);
        AlertDialog offered = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("MILK 2.49 EUR", ((EditText) offered.findViewById(0x7f0a018c)).getText().toString());
        // Accepting sends the field's text as one set-and-submit script.
        offered.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("setInput(\"MILK 2.49 EUR\");submitInput();", page.getLastEvaluatedJavascript());
    }
}
