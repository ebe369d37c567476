/*
 * Runs the onboarding screens. start builds one page object per title, and every page gets the
 * same logo and colors. It then passes the list to this activity in the launching intent under
 * "pages". onCreate reads that list back and hands it to the pager's adapter. It adds one dot per
 * page to the marker row, then wires the page-change listener and the Next button to the same
 * list, the same pager and the same starting index.
 */
package gpt.voice.chatgpt;

import app.chatgpt.screens.NextButtonListener;
import app.chatgpt.screens.OnboardingPageListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.xcode.onboarding.OnBoardingPage;

import onboarding.ContentAdapter;

import java.util.ArrayList;

public class CustomOnBoardingActivity extends AppCompatActivity {

    public static final int INITIAL_PAGE = 0;

    /**
     * Starts the onboarding with the pages the app ships: the titles and texts of
     * res/values/onboarding.xml, one page each.
     */
    public static void start(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.onboarding_page_titles);
        String[] texts = context.getResources().getStringArray(R.array.onboarding_page_texts);
        ArrayList<OnBoardingPage> pages = new ArrayList<>();
        // The loop runs over titles.length and reads texts with the same index, so texts must have
        // at least as many entries as titles; three titles and three texts give three pages.
        for (int i = 0; i < titles.length; i++) {
            OnBoardingPage page = new OnBoardingPage();
            page.b = R.drawable.voicegpt_logo;
            page.c = ContextCompat.getColor(context, R.color.onboarding_background);
            page.d = ContextCompat.getColor(context, R.color.onboarding_description);
            page.f = titles[i];
            page.g = texts[i];
            pages.add(page);
        }
        // The list travels as a parcelable extra, so the activity must be opened through this
        // method or by an intent carrying the same "pages" key.
        context.startActivity(new Intent(context, CustomOnBoardingActivity.class).putParcelableArrayListExtra("pages", pages));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_on_boarding);
        // Hides the status bar; with the sticky immersive flag a swipe shows the bars only briefly
        // before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Button nextButton = findViewById(R.id.Button_Next);
        ViewPager2 viewPager = findViewById(R.id.Pager_ViewGroup);
        LinearLayout markerContainer = findViewById(R.id.Container_Marker);

        // Requires the extra written by start, since the code below reads pages.size() without a
        // check.
        ArrayList pages = getIntent().getParcelableArrayListExtra("pages");

        // Create the adapter that displays all pages
        ContentAdapter contentAdapter = new ContentAdapter(pages, 1);

        // Add page marker to markerContainer
        TextView[] marker = new TextView[pages.size()];
        // One dot per page in page order, so index i of marker and of pages refer to the same
        // page; both arrays go to the listener together.
        for (int i = 0; i < marker.length; i++) {
            marker[i] = new TextView(this);
            marker[i].setText("•");
            marker[i].setTextSize(40);
            markerContainer.addView(marker[i]);
        }

        viewPager.setAdapter(contentAdapter);

        // The listener and the button both start from INITIAL_PAGE (0), the page the pager shows
        // first, so their positions agree from the start.
        viewPager.registerOnPageChangeCallback(new OnboardingPageListener(marker, pages, nextButton, INITIAL_PAGE));
        nextButton.setOnClickListener(new NextButtonListener(this, viewPager, pages, INITIAL_PAGE));
    }


}
