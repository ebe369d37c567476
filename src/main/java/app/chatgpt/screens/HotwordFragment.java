package app.chatgpt.screens;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.ChipGroup;

import gpt.voice.chatgpt.HotwordService;

import java.util.ArrayList;

/**
 * PLACEHOLDER until the settings branch's hotword editor lands (take that version in the merge):
 * only the members that HotwordService, ConnectionListener and MultiClickListener use here.
 */
public class HotwordFragment extends Fragment {
    public HotwordService hotwordService;
    public boolean bound;
    public ChipGroup chipGroup;
    public ArrayList hotwords = new ArrayList<>();

    public void reloadChips() {
    }
}
