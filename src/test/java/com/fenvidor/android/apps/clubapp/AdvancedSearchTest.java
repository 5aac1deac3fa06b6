/*
 * Opens the advanced search screen from MainActivity against the test backend, fills business and
 * blood group, and checks either the result screen's parsed members or the snackbar for no match.
 */
package com.fenvidor.android.apps.clubapp;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.Search;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchTest {

    @Rule
    public final Backend backend = new Backend(Backend.DATA);
    private MainActivity main;

    @Before
    public void openSearch() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.searchView).performClick();
        // The search tile swaps the content frame's fragment, so setup waits until the search form
        // is the one shown.
        Await.until(() -> shown() instanceof AdvancedSearchFragment);
    }

    @Test
    public void businessWithAnyBloodGroupListsItsMembers() throws Exception {
        search("Textile", 0);
        Await.until(() -> shown() instanceof SearchResult);
        List<String> names = new ArrayList<>();
        // SearchResult receives the backend's search reply as JSON in its arguments, so the names
        // are read from that rather than from views.
        for (Member member : new Gson().fromJson(shown().getArguments().getString(SearchResult.SEARCH_RESULT), Search.class).getSearch_results()) {
            names.add(member.getName());
        }
        assertEquals("[Arjun Rao, Sanjay Gupta]", names.toString());
    }

    @Test
    public void noMatchSaysNoDataFound() throws Exception {
        Spinner blood = (Spinner) main.findViewById(R.id.search_blood);
        // Position 7 of the blood spinner is O+, the group with no Textile member in the data.
        assertEquals("O+", blood.getItemAtPosition(7));
        search("Textile", 7);
        Await.until(() -> main.findViewById(R.id.snackbar_text) != null);
        assertEquals("No Data Found", ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
        // After no match the form stays in the content frame.
        assertTrue(shown() instanceof AdvancedSearchFragment);
    }

    private void search(String business, int bloodGroup) {
        ((EditText) main.findViewById(R.id.search_business)).setText(business);
        ((Spinner) main.findViewById(R.id.search_blood)).setSelection(bloodGroup);
        main.findViewById(R.id.btn_search).performClick();
    }

    private Fragment shown() {
        // The fragment now in the content frame, which each wait and check reads.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
