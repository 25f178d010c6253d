/*
 * Exercises the nodal officer's screens under Robolectric against the server. It covers the scheme
 * dashboard, the vendor list's load and filtered search, the detail and family dialogs, apply,
 * sanction and reject, Up and Back navigation, and filter restoration after recreation. It also
 * runs a server-free check of which row icons each scheme stage and ministry shows. Taps are sent
 * as real touch events through the RecyclerView, and reloadAfter waits for the new adapter an
 * action installs, so each test can check that only the tapped row changed.
 */
package com.prilato.nha2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.prilato.nha2.model.nodal.vendor_list.Row;
import com.prilato.nha2.ui.DrawerActivity;
import com.prilato.nha2.ui.scheme_list.SchemeListForNodalActivity;
import com.prilato.nha2.ui.vendor_list.VendorListActivity;
import com.prilato.nha2.ui.vendor_list.VendorListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NodalOfficerTest extends StandInTest {

    @Test
    public void dashboardShowsSchemesAndOpensVendorList() throws Exception {
        signIn("nodal3@nha.test", "Nodal@123");
        // DrawerActivity extends the scheme dashboard, so this tests SchemeListForNodalActivity
        // under its home name.
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.idGVcourses);
        waitFor(() -> list.getAdapter() != null);
        // The second scheme card shows the scheme name, its eligible count "2" and the
        // matri_yogna_1 icon.
        View card = row(list, 1);
        assertEquals("Family Health Cover", text(card, R.id.idTVCourse));
        assertEquals("2", text(card, R.id.idTVEligible));
        assertEquals(R.drawable.matri_yogna_1, icon(card, R.id.idIVcourse));
        activity.findViewById(R.id.view_schemelist_btn).performClick();
        assertEquals(VendorListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no active network, a new dashboard shows an "Info" alert instead of loading.
        shadowOf((ConnectivityManager) context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SchemeListForNodalActivity.class).setup();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(info).getTitle().toString());
        assertTrue(shadowOf(info).getMessage().toString().startsWith("Internet not available, "));
    }

    @Test
    public void vendorListLoadsAndSearchesByFilter() throws Exception {
        signIn("nodal5@nha.test", "Nodal@123");
        VendorListActivity activity = Robolectric.buildActivity(VendorListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // The nodal5 account is expected to see eight vendors on first load.
        assertEquals(8, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals(Arrays.asList("Anil Kumar", "Eligible", "Senior Citizen Pension", "9876500005", "PMS1005"), Arrays.asList(text(first, R.id.name),
                text(first, R.id.status), text(first, R.id.scheme_name), text(first, R.id.mobile_no), text(first, R.id.pms_no)));

        // The search icon reveals the search card. Searching with every filter empty toasts and
        // sends nothing.
        activity.findViewById(R.id.search_assessment_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_search).getVisibility());
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals("Please enter atleast 1 filter", ShadowToast.getTextOfLatestToast());
        RecyclerView.Adapter<?> loaded = list.getAdapter();
        ((TextView) activity.findViewById(R.id.vendor_name_et)).setText("kumar");
        activity.findViewById(R.id.search_btn).performClick();
        // A successful search installs a new adapter, so a change of reference marks the answer's
        // arrival.
        waitFor(() -> list.getAdapter() != loaded);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ramesh Kumar", text(row(list, 1), R.id.name));

        ((TextView) activity.findViewById(R.id.vendor_pms_et)).setText("PMS1003");
        activity.findViewById(R.id.search_btn).performClick();
        TextView noResult = activity.findViewById(R.id.show_no_result_found);
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals("No data found with the defined search criteria.", noResult.getText().toString());
    }

    @Test
    public void detailsFamilyAndApplyActOnTheTappedRow() throws Exception {
        signIn("nodal5@nha.test", "Nodal@123");
        VendorListActivity activity = Robolectric.buildActivity(VendorListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // The search runs under the assessor's login, and the test only waits for its progress
        // dialog to close. It then clears the name and signs back in as nodal5, and the later taps
        // at positions 1 and 6 rely on the first loaded list still being shown.
        signIn("assessor@nha.test", "Assessor@123");
        ((TextView) activity.findViewById(R.id.vendor_name_et)).setText("kumar");
        activity.findViewById(R.id.search_btn).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TextView) activity.findViewById(R.id.vendor_name_et)).setText("");
        signIn("nodal5@nha.test", "Nodal@123");
        // Waits for a dialog that actually contains dob_et, since a progress dialog may be the
        // latest dialog first.
        tap(list, 1, R.id.view_details_iv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dob_et) != null);
        assertEquals("Joseph Thomas", text(ShadowDialog.getLatestDialog(), R.id.name_et));
        assertEquals("1975-12-25", text(ShadowDialog.getLatestDialog(), R.id.dob_et));
        tap(list, 6, R.id.view_family_iv);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.family_name_et) != null);
        assertEquals("Mohammed Irfan", text(ShadowDialog.getLatestDialog(), R.id.family_name_et));
        // The family date of birth is shown as the raw ISO date and time text, not reformatted.
        assertEquals("1978-01-30T00:00:00", text(ShadowDialog.getLatestDialog(), R.id.family_dob_et));

        tap(list, 0, R.id.applyIv);
        Dialog apply = ShadowDialog.getLatestDialog();
        apply.findViewById(R.id.dialogButtonOK).performClick();
        // OK with an empty reference number only toasts, and the dialog stays open for the next
        // attempt.
        assertEquals("Please enter reference no.", ShadowToast.getTextOfLatestToast());
        ((TextView) apply.findViewById(R.id.enter_reference_no_et)).setText("REF-M5-0100");
        reloadAfter(list, () -> apply.findViewById(R.id.dialogButtonOK).performClick());
        assertEquals("Reference no. updated successfully", ShadowToast.getTextOfLatestToast());
        // Row 0 becomes Applied while row 1 stays Eligible after the reload, showing that the
        // action used the tapped row.
        assertEquals("Applied", text(row(list, 0), R.id.status));
        assertEquals("Eligible", text(row(list, 1), R.id.status));
    }

    @Test
    public void sanctionAndRejectActOnTheTappedRow() throws Exception {
        signIn("nodal3@nha.test", "Nodal@123");
        VendorListActivity activity = Robolectric.buildActivity(VendorListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        tap(list, 1, R.id.sanctionIv);
        // Sanction asks for confirmation in an AlertDialog, and the positive button sends the
        // action.
        reloadAfter(list, () -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("Application marked as Sanctioned", ShadowToast.getTextOfLatestToast());
        assertEquals("Sanctioned", text(row(list, 1), R.id.status));

        tap(list, 3, R.id.rejectIv);
        Dialog reject = ShadowDialog.getLatestDialog();
        ((TextView) reject.findViewById(R.id.enter_remark_et)).setText("  ");
        reject.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        ((TextView) reject.findViewById(R.id.enter_remark_et)).setText("Duplicate application");
        reloadAfter(list, () -> reject.findViewById(R.id.dialogButtonOK).performClick());
        assertEquals("Rejected", text(row(list, 3), R.id.status));

        tap(list, 6, R.id.view_family_iv);
        // Row 6's family lookup under nodal3 is only expected to finish, with its latest dialog no
        // longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upAndBackOpenDashboardAndFiltersSurviveRecreation() throws Exception {
        signIn("nodal3@nha.test", "Nodal@123");
        ActivityController<VendorListActivity> controller = Robolectric.buildActivity(VendorListActivity.class).setup();
        waitFor(() -> ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter() != null);
        int[] filters = {R.id.vendor_name_et, R.id.vendor_activity_et, R.id.vendor_mobile_et, R.id.vendor_pms_et};
        String[] values = {"Ramesh", "Vegetable", "98765", "PMS1001"};
        for (int i = 0; i < filters.length; i++)
            ((TextView) controller.get().findViewById(filters[i])).setText(values[i]);
        // Recreation builds a new activity instance, and all four typed filters must be restored
        // into it.
        controller.recreate();
        VendorListActivity activity = controller.get();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter() != null);
        for (int i = 0; i < filters.length; i++)
            assertEquals(values[i], text(activity.getWindow().getDecorView(), filters[i]));

        // Up (android.R.id.home) starts DrawerActivity. Back also starts it and finishes the
        // vendor list.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(DrawerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowActionsFollowStageAndMinistry() {
        String[] stages = {"Eligible", "Applied", "Sanctioned", "Rejected"};
        int[] actions = {R.id.view_details_iv, R.id.applyIv, R.id.sanctionIv, R.id.rejectIv, R.id.view_family_iv};
        // One string per ministry and stage. Each character stands for an action in the order of
        // actions: its letter when shown, '-' when hidden. For example, ministry 5 with "Applied"
        // gives "VASR-": everything except family. A null entry skips that case.
        String[][] expected = {{"V-SR-", null, "V----", "V-S-F"}, {"VA---", "VASR-", "VA---", "VAS-F"}};
        int[] ministries = {3, 5};
        for (int m = 0; m < ministries.length; m++) {
            // s is null, so saveIntoPrefs stores MINISTRY_ID as an int.
            SharedPrefData.saveIntoPrefs(context(), "MINISTRY_ID", null, ministries[m]);
            for (int s = 0; s < stages.length; s++) {
                if (expected[m][s] == null) continue;
                // Only the Rejected case uses scheme id 101; the other stages use 7.
                Row row = new Gson().fromJson("{\"scheme_stage\":\"" + stages[s] + "\",\"schemeid\":" + (s == 3 ? 101 : 7) + "}", Row.class);
                // The adapter is built and bound by hand for a single row, so no activity or
                // server is involved.
                VendorListAdapter adapter = new VendorListAdapter(context(), Arrays.asList(row), null);
                VendorListAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
                adapter.onBindViewHolder(holder, 0);
                StringBuilder shown = new StringBuilder();
                for (int a = 0; a < actions.length; a++)
                    shown.append(holder.itemView.findViewById(actions[a]).getVisibility() == View.VISIBLE ? "VASRF".charAt(a) : '-');
                assertEquals("ministry " + ministries[m] + " " + stages[s], expected[m][s], shown.toString());
            }
        }
    }

    private static String text(Object parent, int id) {
        // Accepts either a Dialog or a View, because dialogs are not Views and must be searched
        // through Dialog.findViewById.
        View view = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // laidOut runs first because findViewHolderForAdapterPosition only finds holders that are
        // laid out. A position not on screen gives null.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position, int iconId) {
        View icon = row(list, position).findViewById(iconId);
        Rect r = new Rect();
        icon.getDrawingRect(r);
        // Converts the icon's bounds to the list's coordinates, so the touch lands on the icon's
        // center inside the list.
        list.offsetDescendantRectToMyCoords(icon, r);
        long t = SystemClock.uptimeMillis();
        // Sends DOWN and then UP 50 ms apart through the list's own touch handling, rather than
        // calling the icon's click listener directly.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        // Idling the main looper lets the click handlers and any dialogs they open run before the
        // test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs an action and then waits until the list holds a different adapter, which marks the
     * reload after a successful action.
     */
    private static void reloadAfter(RecyclerView list, Runnable action) throws Exception {
        RecyclerView.Adapter<?> before = list.getAdapter();
        action.run();
        waitFor(() -> list.getAdapter() != before);
    }
}
