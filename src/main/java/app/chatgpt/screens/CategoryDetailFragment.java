/*
 * Shows one prompt category: its localized title and optional description, an add button only for
 * the user's own category, and a vertical list of the category's prompts that have a title in the
 * chosen language. The caller must set category and language before the view is created, because
 * onViewCreated reads both to fill the views and build the adapter.
 */
package app.chatgpt.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CallbackBridge;
import handlers.FragmentClickListener;
import gpt.voice.chatgpt.MainActivity;
import gpt.voice.chatgpt.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailFragment extends Fragment {
    public TextView nameView;
    public TextView subtitleView;
    public RecyclerView recyclerView;
    /**
     * Set by CategoryListFragment.showCategoryDetail before the fragment is added; if it is still
     * null, the first read inside the try block throws and the error toast appears instead of the
     * list.
     */
    public PromptCategory category;
    public PromptListAdapter adapter;

    public MainActivity activity;
    /**
     * Key into the titles and descriptions maps of the category and its records, e.g. "en" reads
     * titles.get("en").
     */
    public String language = "en";

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_category_detail, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = view.findViewById(R.id.recycler_view);

        nameView = view.findViewById(R.id.category_name);
        subtitleView = view.findViewById(R.id.category_subtitle);
        Button addPromptButton = view.findViewById(R.id.setDefaultBtn);
        // Click code 1 routes the add-prompt button through the shared FragmentClickListener.
        addPromptButton.setOnClickListener(new FragmentClickListener(this,1));


        try {
            // Only category "0", which holds the user's own prompts, offers the add button.
            if (category.key.equals("0"))
                addPromptButton.setVisibility(View.VISIBLE);
            else
                addPromptButton.setVisibility(View.GONE);

            // With no title for this language, the name view keeps whatever text the layout gives
            // it.
            if (category.titles.get(language) != null)
                nameView.setText(category.titles.get(language));
            if (category.descriptions.get(language) != null)
                subtitleView.setText(category.descriptions.get(language));
            else
                subtitleView.setVisibility(View.GONE);


            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            List<PromptRecord> items = new ArrayList<>();
            // The cast is unchecked, so a child of another type throws while iterating and ends in
            // the catch below.
            for (PromptRecord item : (List<PromptRecord>) category.children) {
                // Only items with a title in this language are listed.
                if (item.titles.get(language) != null) {
                    items.add(item);
                }
            }
            // Built with this fragment and code 7; the adapter receives it as the listener for its
            // rows.
            CallbackBridge callback = new CallbackBridge(this, 7);
            adapter = new PromptListAdapter();
            adapter.items = items;
            adapter.listener = callback;
            adapter.language = language;
            adapter.context = getActivity();
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            // Any exception from a null category, a null map or a bad child type ends here,
            // leaving the list without an adapter and showing only a short toast.
            Toast.makeText(getContext(), "Error loading Category! Try restarting/reinstalling VoiceGPT", Toast.LENGTH_SHORT).show();
        }
    }
}
