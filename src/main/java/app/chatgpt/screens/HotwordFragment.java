/*
 * Edits the hotword list, showing one chip per entry, through a bound HotwordService. Binding
 * starts when the view is created and is undone in onDestroyView only if bindService reported
 * success. hotwordService is never set by this class, so addChip and reloadChips need it to have
 * been set once binding completes. New words go into the "hotwords" string set in the default
 * preferences before the service reloads. reloadChips redraws every chip from the service's list,
 * while addChip appends a single chip.
 */
package app.chatgpt.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import gpt.voice.chatgpt.HotwordService;
import gpt.voice.chatgpt.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The hotword editor: a chip per hotword of the bound HotwordService (stored under "hotwords" in
 * the default preferences), a field and button to add one (premium only), and buttons that restore
 * the default phrases or remove the Google ones (ButtonClickListener 0, 1, 2).
 */
public class HotwordFragment extends Fragment {
    public EditText inputField;
    public ChipGroup chipGroup;
    /**
     * reloadChips replaces this with the service's own list, so from then on it refers to that
     * list rather than to a copy.
     */
    public ArrayList hotwords = new ArrayList<>();
    public HotwordService hotwordService;
    /**
     * True only while a successful binding has not been undone; this guards unbindService, which
     * throws for a connection that is not bound.
     */
    public boolean bound;
    /**
     * One connection per fragment, so the same object is passed to both bindService and
     * unbindService.
     */
    private final HotwordServiceConnection connection = new HotwordServiceConnection(this, 0);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotword, container, false);
        inputField = view.findViewById(R.id.hotword_input);
        chipGroup = view.findViewById(R.id.hotword_chips);
        view.findViewById(R.id.add_hotword_button).setOnClickListener(new ButtonClickListener(this, 0));
        view.findViewById(R.id.reset_hotwords_button).setOnClickListener(new ButtonClickListener(this, 1));
        view.findViewById(R.id.remove_google_hotwords_button).setOnClickListener(new ButtonClickListener(this, 2));
        // HotwordServiceConnection hands over the service and redraws the chips once it is bound.
        bound = requireContext().bindService(new Intent(requireContext(), HotwordService.class), connection, Context.BIND_AUTO_CREATE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bound) {
            requireContext().unbindService(connection);
            bound = false;
        }
    }

    /** Stores a new hotword, has the service reload its list and shows the hotword's chip. */
    public void addChip(String hotword) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The set returned by getStringSet must not be modified, so a copy is edited and written
        // back; adding a word already present leaves the stored set as it was.
        Set<String> set = new HashSet<>(prefs.getStringSet("hotwords", new HashSet<>()));
        set.add(hotword);
        prefs.edit().putStringSet("hotwords", set).apply();
        // apply() updates the in-memory preferences at once, so they already hold the new set when
        // the service reloads.
        hotwordService.loadHotwords();
        chipGroup.addView(chip(hotword));
    }

    /** Shows a chip for each hotword that the service reads from the preferences. */
    public void reloadChips() {
        hotwordService.loadHotwords();
        hotwords = hotwordService.hotwords;
        // All chips are removed first, so redrawing does not duplicate existing ones.
        chipGroup.removeAllViews();
        for (Object hotword : hotwords) {
            chipGroup.addView(chip((String) hotword));
        }
    }

    /** A chip whose close icon removes its hotword (MultiClickListener kind 2). */
    private Chip chip(String hotword) {
        Chip chip = new Chip(requireContext());
        chip.setText(hotword);
        chip.setCloseIconVisible(true);
        // Each chip's close listener carries its own word, so closing a chip acts on that chip's
        // hotword.
        chip.setOnCloseIconClickListener(new MultiClickListener(2, this, hotword));
        return chip;
    }
}
