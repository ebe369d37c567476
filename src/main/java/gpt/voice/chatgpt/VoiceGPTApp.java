package gpt.voice.chatgpt;

public class VoiceGPTApp extends android.app.Application {
    public static android.content.Context appContext;

    @Override
    public final void onCreate() {
        // Set the application context
        appContext = getApplicationContext();
        super.onCreate();
        // Only API 35 and newer register these callbacks; older versions skip them entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            registerActivityLifecycleCallbacks(
                    new v8.EdgeToEdgeCallbacks());
        }

        // Run the remaining initialization off the main thread.
        new Thread(new tj.BackgroundInitTask(this, 26)).start();
    }
}
