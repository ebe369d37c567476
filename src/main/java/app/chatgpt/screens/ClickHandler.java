/*
 * Handles clicks for three kinds of row or button, chosen by kind, and casts owner and payload to
 * the types that kind expects. Kind 0 passes a tapped category to its adapter's listener. Kind 1
 * applies the chosen voice and the activity's speech rate to the shared TTS holder. It then speaks
 * a sample string with a SpeechStateHandler of kind 0, so afterSpeech runs when speech ends. Any
 * other kind opens a PromptFragment for the tapped prompt over the category detail fragment and
 * puts that step on the back stack.
 */
package app.chatgpt.screens;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.bridge.CallbackBridge;
import gpt.voice.chatgpt.MainActivity;
import app.speech.ServiceHolder;
import tts.TtsHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class ClickHandler implements View.OnClickListener {
    /**
     * kind picks the branch in onClick, and owner and payload are cast to match it on every click,
     * so a mismatched pair throws ClassCastException only when clicked.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ClickHandler(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((CategoryListAdapter) this.owner).listener.onItemSelected((PromptCategory) this.payload);
                return;
            case 1:
                // Speak a sample text with the chosen voice
                String voiceName = ((Voice) this.payload).getName();
                MainActivity activity = (MainActivity) this.owner;

                String tag = activity.tag;
                try {
                    // The sample sentence is a string resource read from the activity.
                    String labelStr = activity.getString(2132017888);
                    // The voice is looked up by name among the service's voices. If none matches,
                    // the previous voice stays and the sample still plays.
                    ArrayList<Voice> arrayList = (ArrayList<Voice>) ServiceHolder.getInstance().getVoices();
                    Iterator<Voice> it = arrayList.iterator();
                    while (it.hasNext()) {
                        Voice next = it.next();
                        if (voiceName.equals(next.getName())) {
                            TtsHolder voiceHolder = (TtsHolder) ServiceHolder.getInstance().tts;
                            // The voice is stored on the holder even when no engine exists yet,
                            // and it is applied to the engine only when one does.
                            voiceHolder.voice = next;
                            TextToSpeech voiceEngine = voiceHolder.textToSpeech;
                            if (voiceEngine != null) {
                                voiceEngine.setVoice(next);
                            }
                            break;
                        }
                    }
                    ServiceHolder serviceHolder = ServiceHolder.getInstance();
                    // The activity's current rate is applied the same way, so the sample plays at
                    // the rate the user has set.
                    float rate = activity.speechRate;
                    TtsHolder rateHolder = (TtsHolder) serviceHolder.tts;
                    rateHolder.speechRate = rate;
                    TextToSpeech rateEngine = rateHolder.textToSpeech;
                    if (rateEngine != null) {
                        rateEngine.setSpeechRate(rate);
                    }
                    Log.d(tag, "textToSpeech called: " + labelStr);
                    try {
                        // SpeechStateHandler kind 0 later clears speaking and calls afterSpeech
                        // when this utterance ends or fails.
                        ServiceHolder.getInstance().speak(labelStr, new SpeechStateHandler(activity, 0));
                        return;
                    } catch (IllegalStateException unused) {
                        try {
                            // The speak call threw IllegalStateException. afterSpeech still runs
                            // so the activity leaves its speaking flow, and a failure there is
                            // ignored.
                            Toast.makeText(activity, "ERROR: Speech output has not been initialized!", Toast.LENGTH_SHORT).show();
                            activity.afterSpeech();
                        } catch (Exception unused2) {
                        }
                        activity.reactivateMic = false;
                        return;
                    } catch (Exception e) {
                        String message = e.toString();
                        Log.e(tag, message);
                        activity.reactivateMic = false;
                        return;
                    }
                } catch (Exception e2) {
                    String message2 = e2.toString();
                    Log.e(tag, message2);
                    // Any failure clears reactivateMic, so the microphone is not restarted after
                    // this sample.
                    activity.reactivateMic = false;
                    return;
                }
            default:
                // The prompt list adapter's listener must target a CategoryDetailFragment. Its
                // language, and a CallbackBridge of kind 7 back to it, are handed to the new
                // fragment.
                CategoryDetailFragment fragment = (CategoryDetailFragment) ((PromptListAdapter) this.owner).listener.target;
                PromptRecord prompt = (PromptRecord) this.payload;
                PromptFragment promptFragment = new PromptFragment();
                promptFragment.prompt = prompt;
                promptFragment.language = fragment.language;
                promptFragment.listener = new CallbackBridge(fragment, 7);

                FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                // The prompt fragment is added on top. The detail fragment is hidden rather than
                // removed, so popping the back stack shows it again.
                transaction.add(2131362297, promptFragment, "prompt_detail_fragment");
                if (fragment != null) {
                    transaction.hide(fragment);
                }
                // A null back-stack name still lets Back undo the add and the hide together.
                // commitAllowingStateLoss commits even after state has been saved, and the
                // transaction may be lost if the activity is recreated.
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                return;
        }
    }
}
