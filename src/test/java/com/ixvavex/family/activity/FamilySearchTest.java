package com.ixvavex.family.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvavex.R;
import com.ixvavex.adapter.SearchFamilyAdapter;
import com.ixvavex.model.FamilyInfoSearch;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Family search: FamilySearchActivity shows its "no searches yet" hint under an empty history; typed words ask
 * family.search and the families found replace the hint.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySearchTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FamilySearchTest.class, "family_search.json");

    @Test
    public void foundFamiliesReplaceTheNoHistoryHint() {
        FamilySearchActivity search = AppStart.openedBy(FamilySearchActivity.class, FamilySearchActivity::startActivity);
        View root = search.getWindow().getDecorView();
        String hint = search.getString(R.string.family_search_no_history);
        waitUntil(() -> AppStart.texts(root).contains(hint));

        ((EditText) search.findViewById(R.id.edt_search)).setText("Harbour");
        waitUntil(() -> AppStart.texts(root).contains("Harbour Lights"));
        assertFalse(AppStart.texts(root).contains(hint));
        assertEquals("Harbour", mApi.request("family.search").getAsJsonObject("params").get("search_str").getAsString());
    }

    /** A row of the search tab's family results shows the family's description under its name. */
    @Test
    public void aFamilyResultRowShowsTheDescription() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        SearchFamilyAdapter adapter = new SearchFamilyAdapter();
        list.setAdapter(adapter);
        host.setContentView(list);
        adapter.setData(List.of(new Gson().fromJson("{\"family_id\":301,\"name\":\"Harbour Singers\","
                + "\"desc\":\"We sing by the sea\"}", FamilyInfoSearch.class)));
        ShadowLooper.idleMainLooper();
        assertEquals("We sing by the sea", ((TextView) list.findViewById(R.id.tv_dec)).getText().toString());
    }
}
