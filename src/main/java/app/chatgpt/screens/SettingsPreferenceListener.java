/*
 * One listener class serves every entry of the settings screen: each instance carries a kind, and
 * onPreferenceClick and onPreferenceChange switch on it. Click kinds start system settings, a mail
 * chooser, dialogs or other screens; switch kinds save the new boolean under the preference's key,
 * push a few of them into the chat page, refresh the activity's UI and, for the two bubble
 * switches, run an ActionRunnable. fragment.activity is read at each call, not kept from
 * construction.
 */
package app.chatgpt.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import gpt.voice.chatgpt.CustomOnBoardingActivity;
import gpt.voice.chatgpt.FloatingService;
import gpt.voice.chatgpt.HotwordService;
import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.R;
import onboarding.Changelog;

/**
 * The settings' entries by kind. Clicks: 0 set as assistant, 1 pay, 2 help, 3 feedback, 4 battery
 * optimisation, 5 changelog, 6 onboarding, 17 hotword editor. Switches 7-16, in the XML's order:
 * auto send, dark mode, auto speak, read all replies, repeat icons, fix line breaks, insta bubble,
 * hotword, listen from the bubble, speak until stop or okay.
 */
public final class SettingsPreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    static final String FEEDBACK_ADDRESS = "feedback@app-backend.example";

    public final SettingsFragment fragment;
    public final int kind;

    public SettingsPreferenceListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Starts HotwordService listening, its bubble of the given size in dp. */
    public static Intent hotwordIntent(Context context, int bubbleSize) {
        // enableHotword is always true here, so this intent only ever asks for listening to be on.
        return new Intent(context, HotwordService.class).putExtra("enableHotword", true).putExtra("instaBubbleSize", bubbleSize);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        MainActivity activity = fragment.activity;
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS));
                return true;
            case 1:
                activity.showScreen(new SubscriptionFragment());
                return true;
            case 2:
                new AlertDialog.Builder(activity).setTitle(R.string.help_and_faq_title)
                        .setMessage(R.string.help_and_faq_description).setPositiveButton(R.string.ok, null).show();
                return true;
            case 3:
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
                mail.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                // Wrapped in a chooser, so the user picks the mail app each time.
                activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.feedback_by_email)));
                return true;
            case 4:
                PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // Below API 23 the toast is shown as if the exemption were already granted; the
                // version check also keeps isIgnoringBatteryOptimizations, which exists from API
                // 23, from being called on older systems.
                if (Build.VERSION.SDK_INT < 23 || power.isIgnoringBatteryOptimizations(activity.getPackageName())) {
                    Toast.makeText(activity, R.string.battery_optimization_already_disabled, Toast.LENGTH_SHORT).show();
                } else {
                    activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
                return true;
            case 5:
                Changelog.show(activity);
                return true;
            case 6:
                CustomOnBoardingActivity.start(activity);
                return true;
            case 17:
                activity.showScreen(new HotwordFragment());
                return true;
            default:
                // Every other kind, including the switches 7-16, reports the click as not handled.
                return false;
        }
    }

    /**
     * Stores the switch where the program reads it, before the preference itself does, so that
     * updateUi() and finishChecks() already see the new value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        MainActivity activity = fragment.activity;
        // The switches send a Boolean, so the cast holds for kinds 7-16; any other value would
        // throw ClassCastException.
        boolean on = (Boolean) newValue;
        switch (kind) {
            case 8:
                // A null callback discards whatever the page script returns.
                activity.webView.evaluateJavascript(on ? "setDarkMode();" : "setLightMode();", null);
                break;
            case 11:
                // on is written into the script as true or false, for example
                // showRepeatIcons(true);.
                activity.webView.evaluateJavascript("showRepeatIcons(" + on + ");", null);
                break;
            default:
                break;
        }
        // The key comes from the preference, so each switch is stored under its own key whatever
        // its kind.
        activity.preferences.edit().putBoolean(preference.getKey(), on).apply();
        activity.updateUi();
        // The ActionRunnable argument is 1 for either switch turned off, 0 for kind 13 turned on
        // and 2 for kind 14 turned on; run() is called directly on this thread rather than posted.
        if (kind == 13 || kind == 14) {
            // A bubble switched on takes effect after the activity's checks (drawing over other
            // apps, then the microphone); one switched off at once.
            new ActionRunnable(fragment, !on ? 1 : kind == 13 ? 0 : 2).run();
        }
        return true;
    }
}
