/*
 * Shows the prompt categories as a four-column grid and opens a category's detail screen on top of
 * it. The language is resolved once in onCreate and is passed to the adapter and to each detail
 * fragment. The categories list is cached on the fragment: if the view is rebuilt while it is set,
 * the grid is filled at once; otherwise CategoryLoadTask loads the list and fills the grid.
 */
package app.chatgpt.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handlers.FragmentClickListener;
import app.selection.CategorySelectListener;
import gpt.voice.chatgpt.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CategoryListFragment extends Fragment {
    public RecyclerView recyclerView;
    public CategoryListAdapter adapter;
    /**
     * Held from onAttach to onDetach; the dialog load task reads it and treats null as a missing
     * activity.
     */
    public FragmentActivity activity;
    public String language;
    /**
     * Cached category list; null means not loaded yet, and the load tasks fill it in.
     */
    public List categories;

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        }

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having run first, so activity is set when the host is a
        // FragmentActivity.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        this.language = prefs.getString("language", "");
        // An empty stored value falls back to the locale's language code, e.g. "de" on a German
        // device.
        if (this.language.equals("")) {
            this.language = Locale.getDefault().getLanguage();
        }

    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        return view;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button updateCategoriesButton = view.findViewById(2131363190);
        // Click code 3 routes the update button through the shared FragmentClickListener.
        updateCategoriesButton.setOnClickListener(new FragmentClickListener(this, 3));
        this.recyclerView = view.findViewById(2131362944);
        GridLayoutManager layoutManager = new GridLayoutManager(this.activity, 4);
        this.recyclerView.setLayoutManager(layoutManager);
        // spacing between the items of the grid
        GridSpacingItemDecoration spacing = new GridSpacingItemDecoration();
        // With 4 spans, spacing 50 and no edge spacing, column 0 gets left 0 and right 38, column
        // 3 gets left 37 and right 0, and items from position 4 onward get a top of 50.
        spacing.spanCount = 4;
        spacing.spacing = 50;
        spacing.includeEdge = false;
        this.recyclerView.addItemDecoration(spacing);
        if (this.categories == null) {
            (new CategoryLoadTask(this)).execute();
        } else {
            this.adapter = new CategoryListAdapter(this.categories, new CategorySelectListener(this), this.language);
            this.recyclerView.setAdapter(this.adapter);
        }

    }

    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public static void showCategoryDetail(CategoryListFragment fragment, PromptCategory category) {
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Only one detail fragment is kept: an earlier one with the same tag is removed in this
        // transaction.
        CategoryDetailFragment existingFragment = (CategoryDetailFragment) fragmentManager.findFragmentByTag("category_detail_fragment");
        if (existingFragment != null) {
            transaction.remove(existingFragment);
        }

        String language = fragment.language;
        CategoryDetailFragment newFragment = new CategoryDetailFragment();
        newFragment.category = category;
        newFragment.language = language;
        transaction.add(2131362297, newFragment, "category_detail_fragment");
        // The list is read before commit, so it holds the fragments already added, including this
        // list screen; each is hidden in the same transaction so the new detail is the one that
        // shows.
        List<Fragment> fragments = fragmentManager.getFragments();
        Iterator iterator = fragments.iterator();

        while (iterator.hasNext()) {
            Fragment prevFragment = (Fragment) iterator.next();
            if (prevFragment != newFragment) {
                transaction.hide(prevFragment);
            }
        }

        // Back pops this whole transaction: the detail is removed and the hidden fragments are
        // shown again.
        transaction.addToBackStack((String) null);
        // Unlike commit, this does not throw when the activity's state is already saved, but the
        // change can be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
