/*
 * Robolectric tests of login, session expiry, logout, camp entry and double-back exit. Start
 * intents are collected at the application level, so nextStarted sees the intents started by any
 * activity, in order, and removes each one it returns. The preferences and the database singleton
 * are the state shared between the activities a test builds. Tests that sign in discard the intent
 * that login started before building the next screen.
 */
package com.prilato.nha2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.prilato.nha2.Activities.AllocationActivity;
import com.prilato.nha2.Activities.LoginActivity;
import com.prilato.nha2.Database.AyushAppDataBase;
import com.prilato.nha2.Database.Model.AssessmentQuestionsData;
import com.prilato.nha2.ui.CampActivity;
import com.prilato.nha2.ui.DrawerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends StandInTest {

    /**
     * Because each call consumes one intent, a stray call would shift every later check to the
     * wrong start.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Idling after the click runs work the button handler posted, such as starting an activity or
     * clearing preferences, before the caller asserts.
     */
    private static void clickDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        // Resolving the launcher intent against the package proves the manifest marks
        // LoginActivity as the entry point, not just that the class exists.
        ResolveInfo info = context().getPackageManager().resolveActivity(launch, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);

        Activity login = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        assertTrue(login.findViewById(R.id.edt_email).isShown());
        assertTrue(login.findViewById(R.id.edt_password).isShown());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void assessorLoginStoresTheSessionAndOpensAllocations() throws Exception {
        signIn("assessor@nha.test", "Assessor@123");

        // A successful assessor login stores a non-empty token and the email, then starts
        // AllocationActivity, whose header shows that email.
        assertFalse(prefs().getString("Access_token", "").isEmpty());
        assertEquals("assessor@nha.test", prefs().getString("LOGGEDIN_EMAIL", null));
        Intent next = nextStarted();
        assertEquals(AllocationActivity.class.getName(), next.getComponent().getClassName());
        AllocationActivity allocation = Robolectric.buildActivity(AllocationActivity.class, next).setup().get();
        assertEquals("Logged in as - assessor@nha.test",
                ((TextView) allocation.findViewById(R.id.tv_email)).getText().toString());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsAToastAndStays() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, "assessor@nha.test", "");
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());
        // No dialog appears for an empty field, so the check happens before any request starts.
        assertNull(ShadowDialog.getLatestDialog());

        login(activity, "assessor@nha.test", "wrong");
        // A wrong password needs a server answer, so the test waits for the toast and then checks
        // that nothing was started or stored.
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());
        assertEquals("", prefs().getString("Access_token", ""));
    }

    @Test
    public void nodalLoginStoresMinistryAndOpensTheDashboard() throws Exception {
        signIn("nodal3@nha.test", "Nodal@123");

        assertFalse(prefs().getString("Access_token", "").isEmpty());
        // The nodal login stores ministry id 3 as an int and starts DrawerActivity instead of
        // AllocationActivity.
        assertEquals(3, prefs().getInt("MINISTRY_ID", 0));
        assertEquals(DrawerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unauthorizedAnswerClearsTheTokenAndReturnsToLogin() throws Exception {
        // commit() writes the bogus token synchronously, before AllocationActivity is built and
        // reads it.
        prefs().edit().putString("Access_token", "bogus").commit();
        AllocationActivity activity = Robolectric.buildActivity(AllocationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_vendor_name)).setText("a");
        // The search sends the bogus token to the server. The rejection blanks the token, shows
        // the expiry toast, starts LoginActivity and finishes the screen.
        activity.findViewById(R.id.btn_search_accessment_new).performClick();
        waitFor(() -> activity.isFinishing());

        assertEquals("", prefs().getString("Access_token", null));
        assertEquals("Session Expired, Please login again", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutFromAllocationsWipesPrefsAndDatabaseAfterYes() throws Exception {
        signIn("assessor@nha.test", "Assessor@123");
        nextStarted();
        AssessmentQuestionsData row = new AssessmentQuestionsData();
        row.setAssessmentId(501);
        AyushAppDataBase.getInstance(context()).mAssessmentQuestionDao().insertAssessmentQuestionData(row);
        AllocationActivity activity = Robolectric.buildActivity(AllocationActivity.class).setup().get();

        activity.findViewById(R.id.img_logout).performClick();
        // The negative button must leave both the session and the activity untouched.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertFalse(prefs().getString("Access_token", "").isEmpty());

        activity.findViewById(R.id.img_logout).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getAll().isEmpty());
        // Confirming logout empties every preference and deletes the inserted assessment row as
        // well, not just the token.
        assertNull(AyushAppDataBase.getInstance(context()).mAssessmentQuestionDao().getSavedAssessmentDataByAssessmentId(501));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dashboardMenuLogoutWipesPrefs() throws Exception {
        signIn("nodal3@nha.test", "Nodal@123");
        nextStarted();
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();

        // clickMenuItem returns true only when the menu item exists and was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_logout));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void campDetailIsSavedFromAllocations() throws Exception {
        signIn("assessor@nha.test", "Assessor@123");
        nextStarted();
        AllocationActivity allocation = Robolectric.buildActivity(AllocationActivity.class).setup().get();
        allocation.findViewById(R.id.add_camp_detail_fab).performClick();
        Intent next = nextStarted();
        assertEquals(CampActivity.class.getName(), next.getComponent().getClassName());
        // Opening the camp screen finishes AllocationActivity, and saving the camp details starts
        // it again.
        assertTrue(allocation.isFinishing());

        CampActivity camp = Robolectric.buildActivity(CampActivity.class, next).setup().get();
        ((EditText) camp.findViewById(R.id.edt_camp_name)).setText("Eye camp");
        ((EditText) camp.findViewById(R.id.edt_camp_place)).setText("Lucknow");
        ((EditText) camp.findViewById(R.id.edt_camp_date)).setText("12-05-2024");
        camp.findViewById(R.id.btn_save_camp).performClick();
        waitFor(() -> camp.isFinishing());
        assertEquals("Camp detail saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(AllocationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void campScreenRefusesAnEmptyFieldAndBackReturnsToAllocations() throws Exception {
        // The place field is left empty, so the save is refused with a toast and no dialog
        // appears.
        CampActivity camp = Robolectric.buildActivity(CampActivity.class).setup().get();
        ((EditText) camp.findViewById(R.id.edt_camp_name)).setText("Eye camp");
        ((EditText) camp.findViewById(R.id.edt_camp_date)).setText("12-05-2024");
        camp.findViewById(R.id.btn_save_camp).performClick();
        assertEquals("Please fill all camp details", ShadowToast.getTextOfLatestToast());
        assertFalse(camp.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // Back on the camp screen finishes it and returns to AllocationActivity instead of leaving
        // the app.
        camp.onBackPressed();
        assertTrue(camp.isFinishing());
        assertEquals(AllocationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        for (Activity activity : new Activity[]{
                Robolectric.buildActivity(AllocationActivity.class).setup().get(),
                Robolectric.buildActivity(DrawerActivity.class).setup().get()}) {
            activity.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            // Advancing the clock 2100 ms moves past the two-second window, so the next press
            // counts as a first press again. Only the third press, within the window, finishes the
            // activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }
}
