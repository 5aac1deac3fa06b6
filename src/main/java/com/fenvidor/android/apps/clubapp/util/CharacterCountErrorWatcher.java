/*
 * Checks a field's length after each edit against an inclusive range and sets or clears the error
 * on its TextInputLayout; the two other TextWatcher callbacks do nothing.
 */
package com.fenvidor.android.apps.clubapp.util;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows an error on the field while its text is shorter than min or longer than max characters.
 */
public class CharacterCountErrorWatcher implements TextWatcher {

    private final TextInputLayout layout;
    private final int min;
    private final int max;

    public CharacterCountErrorWatcher(TextInputLayout layout, int min, int max) {
        this.layout = layout;
        this.min = min;
        this.max = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // With min 3 and max 10, "ab" shows "At least 3 characters", 12 characters show "12/10
        // characters: too long", and 3 to 10 clear the error; min above max makes every length an
        // error.
        if (length < min) {
            layout.setError("At least " + min + " characters");
        } else if (length > max) {
            layout.setError(length + "/" + max + " characters: too long");
        } else {
            layout.setError(null);
        }
    }
}
