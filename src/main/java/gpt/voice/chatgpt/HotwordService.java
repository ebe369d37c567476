/*
 * Keeps a floating bubble on screen and, when hotword detection is enabled, listens offline with a
 * Vosk model for any phrase from a saved set. onStartCommand reads the options from the intent.
 * setupBubble calls initRecognizer when detection is on; that method loads the phrases and the
 * model, creates the speech service with this class as its listener, and schedules listening after
 * 1.5 s. Every partial or final result is matched against the phrases. stopListening and onDestroy
 * release the recorder and audio focus, and bound clients get a shared binder.
 */
package gpt.voice.chatgpt;

import tasks.ListenTask;

import app.chatgpt.screens.AudioFocusListener;
import app.chatgpt.screens.BubbleActionCallback;
import app.chatgpt.screens.BubbleTouchListener;
import app.chatgpt.screens.CrashRestartHandler;
import app.chatgpt.screens.HotwordBinder;
import app.chatgpt.screens.HotwordFragment;
import app.chatgpt.screens.MultiClickListener;

import recognition.SpeechCallback;
import recognition.SpeechService;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.torrydo.floatingbubbleview.ExpandableView;
import com.torrydo.floatingbubbleview.FloatingBubble;
import com.torrydo.floatingbubbleview.FloatingBubbleService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import org.vosk.Model;
import org.vosk.Recognizer;

import logging.LogConfig;

import util.LogLevels;

import app.speech.SpeechLog;
import app.speech.SpeechLogger;

public class HotwordService extends FloatingBubbleService implements SpeechCallback {

    public AudioManager audioManager;
    public File modelDir;
    public Model speechModel;
    public SpeechService speechService;
    public static final int INITIAL_ID = 0;
    /**
     * Folder name under modelDir; initRecognizer only opens the model there, so its files must
     * already be in place.
     */
    public final String modelName = "vosk-model-small-en-us-0.15";
    /**
     * Set true when a hotword hands the microphone to MainActivity; in this class only
     * initRecognizer resets it.
     */
    public boolean listening = false;
    public boolean busy = false;
    /**
     * Overwritten by onStartCommand from the intent, where a missing extra means false.
     */
    public boolean enableHotword = true;
    /**
     * Used for both width and height of the bubble; comes from the "instaBubbleSize" extra, 48
     * when absent.
     */
    public int bubbleSizeDp = 48;
    public Handler handler;
    public HotwordBinder binder;

    /**
     * Replaced as a whole by loadHotwords; matching lowercases each entry before comparing.
     */
    public ArrayList<String> hotwords = new ArrayList<>();
    public HotwordFragment callback;
    /**
     * Installed as the process-wide default handler on every start command.
     */
    public final CrashRestartHandler exceptionHandler = new CrashRestartHandler(this);
    public final ListenTask startListeningTask = new ListenTask(this, 15);

    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this);

    public final void initRecognizer() {
        listening = false;
        busy = false;
        loadHotwords();
        updateNotification(getString(R.string.hotword_service_hint), getString(R.string.state_listening));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The model is read from <external files dir>/model-download/vosk-model-small-en-us-0.15.
        modelDir = new File(getApplicationContext().getExternalFilesDir(null), "model-download");

        Log.d("HotwordService", "init model");

        // Load the model

        try {
            speechModel = new Model(new File(modelDir, modelName).getAbsolutePath());
        } catch (IOException e) {
            Log.e("HotwordService", "Failed to load model: " + e.getMessage());
            try {
                // The toast is wrapped so a failure to show it cannot keep stopSelf from running.
                Toast.makeText(getApplicationContext(), getString(R.string.failed_model_load) + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            // Without a model nothing can be recognized, so the whole service, bubble included, is
            // stopped and recognizer creation is skipped.
            stopSelf();
            return;
        }

        try {
            // The recognizer is built for audio sampled at 16000 Hz.
            Recognizer recognizer = new Recognizer(speechModel, 16000.0f);
            speechService = new SpeechService(recognizer);
            speechService.setListener(this);
            // Transient focus on the voice-call stream asks other audio to yield while detection
            // runs; audioFocusListener receives later focus changes.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // new Handler() binds to the calling thread's Looper, so initRecognizer must run on a
            // thread that has one; startListeningTask runs there after 1500 ms.
            handler = new Handler();
            handler.postDelayed(startListeningTask, 1500);
            Log.d("HotwordService", "speechService is listening");
        } catch (IOException e) {
            Log.e("HotwordService", getString(R.string.failed_speech_service_init) + e.getMessage());
            try {
                Toast.makeText(getApplicationContext(), getString(R.string.failed_speech_service_init) + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            stopSelf();
        }
    }


    public final void removeHotword(String hotword) {
        // The stored set is copied before editing because the set getStringSet returns must not be
        // changed in place. apply updates the in-memory preferences at once, so the reload below
        // already sees the removal.
        hotwords.remove(hotword);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Set<String> set = new HashSet<>(prefs.getStringSet("hotwords", new HashSet<>()));
        set.remove(hotword);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("hotwords", set);
        editor.apply();
        loadHotwords();

    }

    public final void loadHotwords() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // With no saved key the previous list stays as it is, empty on first start, and no hotword
        // can match.
        if (!prefs.contains("hotwords")) {
            Log.e("HotwordService", "hotwords key doesnt exist!");
        } else {
            Set<String> set = prefs.getStringSet("hotwords", new HashSet<>());
            // A set has no order, so the order in which hotwords are tried is arbitrary, but no
            // phrase appears twice.
            hotwords = new ArrayList<>(set);
        }
    }

    // What the recognizer hears comes here as its JSON: {"partial" : "..."} while a phrase goes on,
    // {"text" : "..."} once it ends. Either one that holds a hotword acts.
    @Override
    public final void onPartialResult(String hypothesis) {
        matchHotword(hypothesis, "partial");
    }

    @Override
    public final void onResult(String hypothesis) {
        matchHotword(hypothesis, "text");
    }

    // A hotword heard does what a tap on the bubble does, and MainActivity listens at once
    // ("start_listening"): recognition stops, so the microphone is free for it, and resumes 1.5 s
    // later.
    public final void matchHotword(String hypothesis, String key) {
        String heard;
        try {
            // optString gives "" when the key is missing, which holds no non-empty hotword.
            // Example: {"partial" : "hey Computer open"} read with key "partial" becomes "hey
            // computer open", which contains the hotword "Computer" once both are lowercased.
            heard = new JSONObject(hypothesis).optString(key).toLowerCase(Locale.ROOT);
        } catch (JSONException e) {
            // A hypothesis that is not valid JSON is ignored.
            return;
        }
        for (String hotword : hotwords) {
            // A substring test, not whole words: the hotword "hello" also matches "othello".
            if (!heard.contains(hotword.toLowerCase(Locale.ROOT))) {
                continue;
            }
            Log.d("HotwordService", "hotword heard: " + hotword);
            speechService.stop();
            listening = true;
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("started_from_service", true);
            intent.putExtra("start_listening", true);
            startActivity(intent);
            // Any restart already scheduled is dropped first, so one restart is pending, 1500 ms
            // from now.
            handler.removeCallbacks(startListeningTask);
            handler.postDelayed(startListeningTask, 1500);
            // Only the first matching hotword acts for each result.
            return;
        }
    }

    public final void stopListening() {

        if (this.speechService != null) {
            this.speechService.stop();
            // Unlike onDestroy, this leaves the recognizer and model open.
            this.speechService.recorder.release();
            handler.removeCallbacks(startListeningTask);
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        // The notification shows the disabled text even when no speech service was ever created.
        updateNotification(getString(R.string.hotword_service_hint), getString(R.string.hotword_disabled));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Created on the first bind and reused, so every later bind returns the same binder.
        if (binder == null) {
            binder = new HotwordBinder(this);
        }
        return binder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.speechService != null) {
            this.speechService.stop();
            this.speechService.recorder.release();
            // The recognizer is closed before the model below, which it was built from.
            this.speechService.recognizer.close();
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (this.speechModel != null) {
            this.speechModel.close();
        }
        Log.d("HotwordService", "HotwordService stopped");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Reinstalled on every start command, replacing any default handler set earlier in the
        // process.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        if (intent != null) {
            try {
                // Both options are set before the intent reaches the base class, because
                // setupBubble and setupNotificationBuilder read these fields.
                enableHotword = intent.getBooleanExtra("enableHotword", false);
                bubbleSizeDp = intent.getIntExtra("instaBubbleSize", 48);
                return super.onStartCommand(intent, flags, startId);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getString(R.string.err_start_hotword_service) + e.getMessage(), Toast.LENGTH_SHORT).show();
                String message = e.toString();
                LogConfig config = SpeechLog.config;
                // Log only when the configured minimum level allows errors
                if (LogLevels.compare(config.minLevel, 3) <= 0) {
                    Log.e(SpeechLogger.TAG, "INSTABUBBLE - " + message);
                }
                // START_NOT_STICKY: after a failed start the system does not recreate the service
                // if it is killed.
                return START_NOT_STICKY;
            }
        } else {
            // A null intent carries no options, so the start is reported as failed and not
            // continued.
            Toast.makeText(getApplicationContext(), getString(R.string.err_start_hotword_service), Toast.LENGTH_SHORT).show();
            return START_NOT_STICKY;
        }
    }

    @Override
    public final FloatingBubble.Builder setupBubble(FloatingBubble.Action action) {

        Log.d("HotwordService", "Hotword service created");
        // Recognition starts together with the bubble, and only when the start intent enabled it.
        if (enableHotword) {
            initRecognizer();
        }
        Log.d("HotwordService", "building bubble");
        return new FloatingBubble.Builder(this)
                .setBubble(R.drawable.bubbleimage)
                .setBubbleSizeDp(bubbleSizeDp, bubbleSizeDp)
                .setStartPoint(0, 0)
                .enableAnimateToEdge(true)
                .addFloatingBubbleTouchListener(new BubbleTouchListener(this))
                .setCloseBubbleSizeDp(40, 40)
                .setCloseBubbleStyle(null)
                .enableCloseIcon(false)
                .bottomBackground(false);
    }

    @Override
    public final ExpandableView.Builder setupExpandableView(ExpandableView.Action action) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.expandalbe_custom_layout, null);

        // Mode 1 here, where FloatingService passes 0 to the same listener class.
        view.findViewById(R.id.collapseBtn).setOnClickListener(new MultiClickListener(1, this, action));

        return new ExpandableView.Builder(this)
                .setExpandableView(view)
                .setDimAmount(0.8f)
                .addExpandableViewListener(new BubbleActionCallback())
                .setExpandableViewStyle(null);
    }

    @Override
    public final Notification setupNotificationBuilder(String channelId) {
        // The text is chosen at build time from enableHotword; initRecognizer and stopListening
        // later replace it through updateNotification.
        String text = enableHotword ? getString(R.string.state_listening) : getString(R.string.hotword_disabled);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_notifications_black_24dp);
        builder.setContentTitle(getString(R.string.hotword_service_hint));
        builder.setContentText(text);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);

        return builder.build();
    }
}
