package gpt.voice.chatgpt;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that starts speech recognition when it becomes visible
 * and stops listening when it is no longer visible.
 */
public class VoiceRecActivity extends AppCompatActivity {
    public android.speech.SpeechRecognizer speechRecognizer;

    /**
     * Overrides the onCreate() method of the AppCompatActivity class.
     * It sets the content view, initializes the SpeechRecognizer object,
     * and sets a listener for speech recognition.
     *
     * @param savedInstanceState Bundle object containing the saved instance state of the app.
     */
    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_rec);
        speechRecognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(this);
        // The listener is attached here, before onStart calls startListening, so no recognition
        // callback is missed.
        speechRecognizer.setRecognitionListener(new app.chatgpt.screens.VoiceRecognitionListener(this));
    }

    /**
     * Overrides the onStart() method of the AppCompatActivity class.
     * It starts listening for voice input.
     */
    @Override
    public final void onStart() {
        super.onStart();
        android.content.Intent intent = new android.content.Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(android.speech.RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Mute the system stream while listening.
        ((android.media.AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE)).setStreamMute(
                android.media.AudioManager.STREAM_SYSTEM, true);
        // This runs on every onStart, so coming back to the activity restarts listening after
        // onStop has stopped it.
        speechRecognizer.startListening(intent);
    }

    @Override
    public final void onStop() {
        super.onStop();
        speechRecognizer.stopListening();
        ((android.media.AudioManager) getSystemService(android.content.Context.AUDIO_SERVICE)).setStreamMute(
                android.media.AudioManager.STREAM_SYSTEM, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        speechRecognizer.destroy();
    }
}
