/*
 * Shows one prompt as a form: the heading shows the prompt's template text for the chosen
 * language, and one labelled text field is added per placeholder of that template. The fields are
 * stored in inputFields in placeholder order. prompt and language must be set before the view is
 * created, since onViewCreated reads both. Clicks on the submit button go to a TaggedClickListener
 * built with this fragment.
 */
package app.chatgpt.screens;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bridge.CallbackBridge;
import app.ui.clicks.TaggedClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gpt.voice.chatgpt.R;

public class PromptFragment extends Fragment {

    public TextView titleView;
    public TextInputEditText[] inputFields;
    public Button submitButton;
    public PromptRecord prompt;
    public CallbackBridge listener;
    public String language;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(2131558650, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.prompTitle);
        // The array length equals the placeholder count, so a template with none gives an empty
        // array and no fields, while the button is still wired.
        inputFields = new TextInputEditText[prompt.getPlaceholders(language).length];
        submitButton = view.findViewById(R.id.prompSubmitButton);
        titleView.setText((String) prompt.templates.get(language));


        // getPlaceholders is called again for the bound and for each element, so the loop relies
        // on it giving the same contents every time.
        for (int i = 0; i <prompt.getPlaceholders(language).length; i++) {
            String placeholder = prompt.getPlaceholders(language)[i];

            // Create a new TextInputLayout with the placeholder as its hint
            TextInputLayout textInputLayout = new TextInputLayout(getActivity(), null);
            textInputLayout.setHint(placeholder);
            textInputLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding and margins here are raw pixel values, so their size on screen varies with
            // display density.
            textInputLayout.setPadding(0, 0, 0, 8);

            // Create a new TextInputEditText for user input
            TextInputEditText inputField = new TextInputEditText(getActivity(), null);
            inputField.setTextSize(16);
            inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

            inputField.setMaxLines(8);

            // Style the EditText
            inputField.setHintTextColor(getResources().getColor(2131100580));
            inputField.setHighlightColor(getResources().getColor(2131100580));
            inputField.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Add the EditText to the TextInputLayout and the TextInputLayout to the parent view
            textInputLayout.addView(inputField);

            // Store a reference to the input field in the inputFields array
            inputFields[i] = inputField;
            // The container is looked up on every pass, and each field is appended after the
            // earlier ones, so screen order matches placeholder order, with 16 px above and 8 px
            // below each.
            LinearLayout container = view.findViewById(R.id.prompt_container);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 16, 0, 8);
            container.addView(textInputLayout, param);
        }


            submitButton.setOnClickListener(new TaggedClickListener(this, 1));

    }
}
