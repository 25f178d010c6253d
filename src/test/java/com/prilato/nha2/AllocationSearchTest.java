/*
 * Runs the assessor's allocation search, saved drafts and hospital list under Robolectric, with
 * each test signing in first through the base class's signIn. It relies on the server's fixed
 * data, such as the two "kumar" vendors and the six hospitals. Assessment rows written through the
 * app database's assessment DAO set the status icon each listed allocation shows. The private
 * helpers fill the search form, wait for the asynchronous answer, and flatten a row's label and
 * value pairs into one string for comparison.
 */
package com.prilato.nha2;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilato.nha2.Activities.AllocationActivity;
import com.prilato.nha2.Activities.HospitalActivity;
import com.prilato.nha2.Activities.MainActivity;
import com.prilato.nha2.Database.AyushAppDataBase;
import com.prilato.nha2.Database.Model.AssessmentQuestionsData;
import com.prilato.nha2.Database.Model.Row;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllocationSearchTest extends StandInTest {

    @Test
    public void searchListsMatchingAllocationsWithStatusesFromTheLocalDatabase() throws Exception {
        // Assessment 501 is stored under pk id 11 with status 2, and row 0 (PMS1001) is then
        // expected to show ic_data_sync. Assessment 503 is stored under 99, not the 13 the tapping
        // test pairs with it, and Anil Kumar's row is expected to stay at start_icon.
        storeAssessment(501, 11, 2);
        storeAssessment(503, 99, 3);
        AllocationActivity activity = openAllocations();
        // The filter fields are still empty here, so searching toasts before any request is made.
        activity.findViewById(R.id.btn_search_accessment_new).performClick();
        assertEquals("Please enter atleast 1 filter", ShadowToast.getTextOfLatestToast());
        // btn_search_accessment switches the flipper to child 1, the search page.
        activity.findViewById(R.id.btn_search_accessment).performClick();
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getDisplayedChild());

        // A lowercase "kumar" is expected to return both "Ramesh Kumar" and "Anil Kumar", so name
        // matching ignores case.
        RecyclerView list = search(activity, "kumar", "", "", "");
        assertEquals(2, list.getChildCount());
        // The row's label and value pairs come out in display order, joined as label=value with
        // "|" between them.
        assertEquals("Name=Ramesh Kumar|PMS App No.=PMS1001|Activity=Vegetable Vendor|Mobile No.=9876500001|Assessment Date=11-03-2024",
                pairs(list.getChildAt(0)));
        assertTrue(pairs(list.getChildAt(1)).startsWith("Name=Anil Kumar|"));
        assertEquals(R.drawable.ic_data_sync, icon(list.getChildAt(0), R.id.btn_asmt_start));
        assertEquals(R.drawable.start_icon, icon(list.getChildAt(1), R.id.btn_asmt_start));
    }

    @Test
    public void eachFilterReachesTheServerUnderItsOwnNameAndNoMatchShowsTheServersMessage() throws Exception {
        AllocationActivity activity = openAllocations();
        // Each search fills all four fields, so earlier values are cleared. Every filter is
        // checked alone and must match exactly one vendor.
        assertTrue(pairs(only(search(activity, "", "", "", "9876500002"))).startsWith("Name=Sunita Devi|"));
        assertTrue(pairs(only(search(activity, "", "PMS1003", "", ""))).startsWith("Name=Mohammed Irfan|"));
        assertTrue(pairs(only(search(activity, "", "", "tailor", ""))).startsWith("Name=Kavita Sharma|"));

        // A name with no match leaves the list as it was and shows the server's message in
        // tv_error_message instead.
        search(activity, "zzz", "", "", "");
        TextView error = activity.findViewById(R.id.tv_error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No allocation found for the given filters", error.getText().toString());

        // The name field still holds "zzz" from the previous search, so the filter check passes.
        // The expected toast comes from the request failing to connect.
        network(false);
        activity.findViewById(R.id.btn_search_accessment_new).performClick();
        // The failure toast arrives asynchronously from the Retrofit callback, so the test polls
        // for it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    @Test
    public void draftsAreListedOnStartWithStatusesFromTheLocalDatabase() throws Exception {
        signIn("assessor@nha.test", "Assessor@123");
        // K_DRAFTED_ACCESSMENT holds a JSON array of drafted rows: pkid, assessment_id, status and
        // the showitem label and value pairs the row displays.
        prefs().edit().putString("K_DRAFTED_ACCESSMENT", "[{\"pkid\":11,\"assessment_id\":501,\"status\":0,"
                + "\"showitem\":[{\"label\":\"Name\",\"value\":\"Ramesh Kumar\"}]},{\"pkid\":12,\"assessment_id\":502,"
                + "\"status\":0,\"showitem\":[{\"label\":\"Name\",\"value\":\"Sunita Devi\"}]}]").commit();
        // Only draft 502 (pk 12) gets a stored assessment with status 1, and its row shows
        // ic_inprogress. Draft 501 has none and shows start_icon, although both drafts carry
        // status 0 in the JSON.
        storeAssessment(502, 12, 1);
        AllocationActivity activity = Robolectric.buildActivity(AllocationActivity.class).setup().get();
        ViewFlipper flipper = activity.findViewById(R.id.view_flipper);
        // With drafts present, the screen opens on child 0 (the saved list) and keeps the
        // empty-drafts message hidden.
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_saved_message).getVisibility());

        RecyclerView drafts = laidOut(activity.findViewById(R.id.rv_vendor_saved));
        assertEquals(2, drafts.getChildCount());
        assertEquals("Name=Ramesh Kumar", pairs(drafts.getChildAt(0)));
        assertEquals(R.drawable.start_icon, icon(drafts.getChildAt(0), R.id.btn_asmt_start));
        assertEquals(R.drawable.ic_inprogress, icon(drafts.getChildAt(1), R.id.btn_asmt_start));
        activity.findViewById(R.id.btn_search_accessment).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        activity.findViewById(R.id.btn_saved_accessment).performClick();
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void tappingAnIconDraftsTheRowOnceAndOpensItUnlessSubmitted() throws Exception {
        storeAssessment(503, 13, 3);
        AllocationActivity activity = openAllocations();
        RecyclerView list = search(activity, "kumar", "", "", "");
        // Tapping the same row twice must still leave one draft for assessment 501. Each tap also
        // stores ASSESSMENT_ID and PK_ID before MainActivity starts.
        list.getChildAt(0).findViewById(R.id.btn_asmt_start).performClick();
        list.getChildAt(0).findViewById(R.id.btn_asmt_start).performClick();
        List<Row> drafts = new Gson().fromJson(prefs().getString("K_DRAFTED_ACCESSMENT", ""), new TypeToken<List<Row>>() {
        }.getType());
        assertEquals(1, drafts.size());
        assertEquals(501, drafts.get(0).getAssessment_id().intValue());
        assertEquals(501, prefs().getInt("ASSESSMENT_ID", 0));
        assertEquals(11, prefs().getInt("PK_ID", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        list.getChildAt(1).findViewById(R.id.btn_asmt_start).performClick();
        // Assessment 503 stored under pk 13 with status 3 counts as submitted: the tap only toasts
        // and opens nothing.
        assertEquals("You have already submit assessment for this vendor", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hospitalListShowsEachHospitalWithOneStatusButtonThatOpensMainActivity() throws Exception {
        signIn("assessor@nha.test", "Assessor@123");
        HospitalActivity activity = Robolectric.buildActivity(HospitalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hospital_recyclerView);
        // The hospital list loads asynchronously, so the adapter is awaited before the rows are
        // inspected.
        waitFor(() -> list.getAdapter() != null);
        assertTrue(list.isShown());
        laidOut(list);
        assertEquals(6, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("City Care Hospital", ((TextView) first.findViewById(R.id.tv_hospital_main_name)).getText().toString());
        assertEquals("Lucknow", ((TextView) first.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("Uttar Pradesh", ((TextView) first.findViewById(R.id.tv_State)).getText().toString());
        int[] buttons = {R.id.btn_asmt_start, R.id.btn_asmt_in_progress, R.id.btn_asmt_sync, R.id.btn_asmt_sync_complete};
        // The hospital rows' statuses in order. In each row exactly one of the four buttons is
        // visible, the one at the status's index: row 3 (status 3) shows only
        // btn_asmt_sync_complete.
        int[] statuses = {0, 1, 2, 3, 1, 0};
        for (int i = 0; i < statuses.length; i++) {
            for (int b = 0; b < buttons.length; b++) {
                assertEquals(b == statuses[i], list.getChildAt(i).findViewById(buttons[b]).getVisibility() == View.VISIBLE);
            }
        }
        // Even the sync-complete button opens MainActivity.
        list.getChildAt(3).findViewById(R.id.btn_asmt_sync_complete).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        network(false);
        // A fresh HospitalActivity without a network is expected to toast the connection failure
        // from its load.
        Robolectric.buildActivity(HospitalActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    private static AllocationActivity openAllocations() throws Exception {
        signIn("assessor@nha.test", "Assessor@123");
        return Robolectric.buildActivity(AllocationActivity.class).setup().get();
    }

    /**
     * Sets all four fields, with empty strings clearing values left by an earlier search. It then
     * clicks search and returns the laid-out list once either a new adapter is set or the error
     * text shows.
     */
    private static RecyclerView search(AllocationActivity activity, String name, String pmsApp, String vendorActivity, String mobile) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.hospital_recyclerView);
        final TextView error = activity.findViewById(R.id.tv_error_message);
        // Adapters are compared by reference: a result installs a new adapter, while a no-match
        // answer leaves the old one and shows the error instead.
        final RecyclerView.Adapter before = list.getAdapter();
        ((EditText) activity.findViewById(R.id.edt_vendor_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edt_vendor_pms_app)).setText(pmsApp);
        ((EditText) activity.findViewById(R.id.edt_vendor_activity)).setText(vendorActivity);
        ((EditText) activity.findViewById(R.id.edt_vendor_mobileno)).setText(mobile);
        activity.findViewById(R.id.btn_search_accessment_new).performClick();
        waitFor(() -> list.getAdapter() != before || error.getVisibility() == View.VISIBLE);
        return laidOut(list);
    }

    private static View only(RecyclerView list) {
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    /**
     * Reads the nested value list of one allocation row. For example, a single pair gives
     * "Name=Ramesh Kumar" with no separator.
     */
    private static String pairs(View row) {
        RecyclerView values = row.findViewById(R.id.allocation_child_value_recyclerView);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.getChildCount(); i++) {
            View pair = values.getChildAt(i);
            text.append(i == 0 ? "" : "|").append(((TextView) pair.findViewById(R.id.tv_header_name)).getText())
                    .append("=").append(((TextView) pair.findViewById(R.id.tv_value_main_name)).getText());
        }
        return text.toString();
    }

    /**
     * The second argument is stored through setHospitalId, and the tests pass the row's pk id
     * there (for example 11 for assessment 501).
     */
    private static void storeAssessment(int assessmentId, int hospitalId, int status) {
        AssessmentQuestionsData data = new AssessmentQuestionsData();
        data.setAssessmentId(assessmentId);
        data.setHospitalId(hospitalId);
        data.setStatus(status);
        AyushAppDataBase.getInstance(context()).mAssessmentQuestionDao().insertAssessmentQuestionData(data);
    }
}
