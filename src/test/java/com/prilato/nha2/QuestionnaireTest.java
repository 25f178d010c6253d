/*
 * Robolectric tests that drive one assessment from its section list through answering, saving,
 * syncing and submitting. chooseAssessment writes the session and the chosen ids into shared
 * preferences before any MainActivity is built, so they are in place when setup() runs the
 * activity's lifecycle. A tapped section row makes MainActivity record a start intent, and the
 * test builds QuestionsActivity from that intent. Navigating back works the same way: the test
 * builds a new MainActivity from the intent the section screen recorded. Answers are checked in
 * the list rows and in the AssessmentQuestionsData row stored for assessment 501. That database
 * row and the preferences persist across every activity built within one test.
 */
package com.prilato.nha2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilato.nha2.Activities.AllocationActivity;
import com.prilato.nha2.Activities.MainActivity;
import com.prilato.nha2.Activities.QuestionsActivity;
import com.prilato.nha2.Adapters.QuestionListAdapter;
import com.prilato.nha2.Database.AyushAppDataBase;
import com.prilato.nha2.Database.Model.AssessmentQuestionsData;
import com.prilato.nha2.Questions.CapturedImages;
import com.prilato.nha2.Utilties.SharedPrefData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen lets the RecyclerViews lay out every row, so
 * findViewHolderForAdapterPosition finds a holder for each position the tests use instead of
 * returning null for rows off screen.
 */
@Config(qualifiers = "w480dp-h3000dp")
public class QuestionnaireTest extends StandInTest {

    /** Signs in as the assessor and picks assessment 501 of allocation 11, as a tapped row does. */
    private static void chooseAssessment() throws Exception {
        signIn("assessor@nha.test", "Assessor@123");
        SharedPrefData.saveIntoPrefs(context(), "ASSESSMENT_ID", null, 501);
        SharedPrefData.saveIntoPrefs(context(), "PK_ID", null, 11);
    }

    /**
     * The condition passed to waitFor is the section adapter being set. Idling the main looper
     * afterwards runs the posted layout and bind work, so rows exist before a test reads them.
     */
    private MainActivity openAssessment() throws Exception {
        chooseAssessment();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.section_recycler_view);
        waitFor(() -> sections.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Idles the main looper first so pending adapter changes are laid out.
     * findViewHolderForAdapterPosition returns null for a position with no laid-out holder, and
     * .itemView would then throw a NullPointerException.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start.
     * Calling this twice on the same MainActivity works only if a click happens in between.
     */
    private QuestionsActivity openSection(MainActivity main, int position) {
        row(main, R.id.section_recycler_view, position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(QuestionsActivity.class, intent).setup().get();
    }

    private static View question(Activity activity, int position) {
        return row(activity, R.id.question_recycler_view, position);
    }

    /**
     * Reads the card inside the row rather than the row itself, because a hidden question keeps
     * its list position and only its card_view becomes GONE.
     */
    private static int visibility(Activity activity, int position) {
        return question(activity, position).findViewById(R.id.card_view).getVisibility();
    }

    /**
     * Queries the DAO again on each call, so every assertion sees what the activities have written
     * so far, not a cached copy.
     */
    private static AssessmentQuestionsData stored() {
        return AyushAppDataBase.getInstance(context()).mAssessmentQuestionDao().getSavedAssessmentDataByAssessmentId(501);
    }

    @Test
    public void sectionListComesFromTheServerThenFromTheStore() throws Exception {
        MainActivity main = openAssessment();
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.section_recycler_view)).getAdapter().getItemCount());
        assertEquals(R.drawable.start_icon, icon(row(main, R.id.section_recycler_view, 0), R.id.btn_asmt_section_start));
        // A status of 0 on the stored row is what a freshly loaded, untouched assessment carries
        // here.
        assertEquals(0, stored().getStatus());

        // With the access token blanked, the second MainActivity still lists "Vendor Profile"
        // first, which shows that the stored row alone can fill the list.
        SharedPrefData.saveIntoPrefs(context(), "Access_token", "", 0);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Vendor Profile", ((TextView) row(again, R.id.section_recycler_view, 0)
                .findViewById(R.id.tv_hospital_main_section_name)).getText().toString());
    }

    @Test
    public void sectionShowsItsQuestionsWithSavedAnswers() throws Exception {
        QuestionsActivity section = openSection(openAssessment(), 0);
        assertEquals("Vendor Profile", ((TextView) section.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(4, ((RecyclerView) section.findViewById(R.id.question_recycler_view)).getAdapter().getItemCount());
        ((EditText) question(section, 0).findViewById(R.id.edittext_TextView)).setText("Ramesh Kumar");
        // The save comes before drawerBack so the edited text is written to the store before the
        // screen is left. Reopening then shows the saved answer, not just the old view state.
        section.findViewById(R.id.btn_save_section).performClick();
        section.findViewById(R.id.drawerBack).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(section).getNextStartedActivity()).setup().get();
        QuestionsActivity reopened = openSection(main, 0);
        assertEquals("Ramesh Kumar", ((EditText) question(reopened, 0).findViewById(R.id.edittext_TextView)).getText().toString());
        // After one section is saved, the stored row's status moves from 0 to 1.
        assertEquals(1, stored().getStatus());
    }

    @Test
    public void rulesShowAndHideQuestions() throws Exception {
        MainActivity main = openAssessment();
        QuestionsActivity details = openSection(main, 1);
        assertEquals(View.GONE, visibility(details, 1));
        RadioGroup licence = question(details, 0).findViewById(R.id.radioGroup);
        licence.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, visibility(details, 1));
        assertEquals(View.VISIBLE, visibility(details, 2));
        licence.getChildAt(1).performClick();
        assertEquals(View.GONE, visibility(details, 1));

        LinearLayout goods = question(details, 4).findViewById(R.id.ll_checkbox);
        // Option 3 is refused once option 0 is ticked: the click leaves it unchecked and raises
        // the unselect toast.
        goods.getChildAt(0).performClick();
        goods.getChildAt(3).performClick();
        assertFalse(((CheckBox) goods.getChildAt(3)).isChecked());
        assertEquals("Please unselect other options", ShadowToast.getTextOfLatestToast());

        QuestionsActivity family = openSection(main, 2);
        ((RadioGroup) question(family, 0).findViewById(R.id.radioGroup)).getChildAt(0).performClick();
        assertEquals(View.GONE, visibility(family, 1));
        assertEquals(View.GONE, visibility(family, 2));
        assertEquals(View.VISIBLE, visibility(family, 3));

        ((EditText) question(family, 3).findViewById(R.id.edittext_TextView)).setText("Ward 3");
        assertEquals("Oops!! Text entered is Invalid.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void perQuestionActionsAreKeptOnTheQuestion() throws Exception {
        MainActivity main = openAssessment();
        QuestionsActivity details = openSection(main, 1);
        ((RadioGroup) question(details, 0).findViewById(R.id.radioGroup)).getChildAt(0).performClick();

        question(details, 3).findViewById(R.id.remark_question).performClick();
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(remark).getView()).setText("Seasonal");
        remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(R.drawable.remark_selected, icon(question(details, 3), R.id.remark_question));

        question(details, 0).findViewById(R.id.nc_question).performClick();
        Dialog nc = ShadowDialog.getLatestDialog();
        ((EditText) nc.findViewById(R.id.text_exit)).setText("Licence expired");
        // Pressing yes on the NC dialog dismisses it, and the typed reason is checked later in the
        // saved JSON.
        nc.findViewById(R.id.btn_yes_exit).performClick();
        assertFalse(nc.isShowing());

        question(details, 2).findViewById(R.id.image_question).performClick();
        Intent camera = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // ACTION_IMAGE_CAPTURE returns its thumbnail in the "data" extra, so a 4×4 bitmap there
        // stands as a captured photo.
        shadowOf(details).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertEquals(R.drawable.camera_selected, icon(question(details, 2), R.id.image_question));
        question(details, 2).findViewById(R.id.image_question).performClick();
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // After two captures, tapping the image icon opens the "Captured images" dialog instead of
        // starting the camera again. After a single capture, the tap at 179 still started the
        // camera.
        question(details, 2).findViewById(R.id.image_question).performClick();
        assertEquals("Captured images", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        details.findViewById(R.id.btn_save_section).performClick();
        String json = stored().getQuestionData();
        // The saved JSON holds the remark, the NC reason and image names beginning "IMG_", so all
        // three per-question actions reach the store on save.
        assertTrue(json.contains("Seasonal") && json.contains("Licence expired") && json.contains("IMG_"));
        details.findViewById(R.id.drawerBack).performClick();
        MainActivity back = Robolectric.buildActivity(MainActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Reopening the section and saving again must keep the NC reason, so a later save does not
        // drop data written earlier.
        openSection(back, 1).findViewById(R.id.btn_save_section).performClick();
        assertTrue(stored().getQuestionData().contains("Licence expired"));

        QuestionsActivity profile = openSection(main, 0);
        question(profile, 3).findViewById(R.id.edittext_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May. The field shows 15-05-1990 in
        // day-month-year form.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("15-05-1990", ((EditText) question(profile, 3).findViewById(R.id.edittext_date)).getText().toString());

        QuestionsActivity family = openSection(main, 2);
        // Without the granted fine-location permission, the simulated GPS fix could not be read.
        shadowOf(family.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(28.61);
        location.setLongitude(77.2);
        shadowOf((LocationManager) family.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        question(family, 5).findViewById(R.id.iv_mark_location).performClick();
        assertEquals("Location captured: 28.61,77.2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnQuestion() throws Exception {
        MainActivity main = openAssessment();
        JsonObject form = new JsonParser().parse(stored().getQuestionData()).getAsJsonObject();
        JsonArray sections = form.getAsJsonArray("sections");
        // all is section 0's own array, so addAll appends every other section's questions to
        // section 0 inside form. Section 0 has four questions, so positions 4 to 8 are the details
        // section's questions 0 to 4, with the licence radio at 4 and the goods checkboxes at 8.
        JsonArray all = sections.get(0).getAsJsonObject().getAsJsonArray("questions");
        for (int s = 1; s < sections.size(); s++) all.addAll(sections.get(s).getAsJsonObject().getAsJsonArray("questions"));
        // internal_rule is removed only from position 4, the licence question, before the form is
        // written back.
        all.get(4).getAsJsonObject().remove("internal_rule");
        AyushAppDataBase.getInstance(context()).mAssessmentQuestionDao().updateAssessmentResponse(501, form.toString(), 1);
        QuestionsActivity section = openSection(main, 0);
        RadioGroup licence = question(section, 4).findViewById(R.id.radioGroup);
        licence.getChildAt(0).performClick();
        assertTrue(((RadioButton) licence.getChildAt(0)).isChecked());

        RecyclerView list = section.findViewById(R.id.question_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // This holder is created outside the list's own recycling, so each bindViewHolder reuses
        // exactly the same views, as a recycled row would.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        View row = holder.itemView;
        IntConsumer bind = position -> adapter.bindViewHolder(holder, position);
        bind.accept(8);
        // Binding the checkbox question at 8 and then position 1 must leave ll_checkbox GONE.
        bind.accept(1);
        assertEquals(View.GONE, row.findViewById(R.id.ll_checkbox).getVisibility());
        bind.accept(3);
        bind.accept(6);
        assertEquals(View.GONE, row.findViewById(R.id.ll_date).getVisibility());
        bind.accept(14);
        bind.accept(11);
        assertEquals(View.GONE, row.findViewById(R.id.iv_mark_location).getVisibility());
        ((QuestionListAdapter<?>) adapter).mQuestionsList.get(6).setImageList(new ArrayList<>(Arrays.asList(new CapturedImages())));
        bind.accept(6);
        bind.accept(7);
        assertEquals(R.drawable.camera, icon(row, R.id.image_question));
        bind.accept(4);
        bind.accept(9);
        // After rebinding from the licence row, whose option 0 was checked, the new question's yes
        // button must still respond to a click.
        RadioButton yes = (RadioButton) ((RadioGroup) row.findViewById(R.id.radioGroup)).getChildAt(0);
        yes.performClick();
        assertTrue(yes.isChecked());
    }

    @Test
    public void syncNeedsTheMandatoryAnswersThenPostsTheSection() throws Exception {
        QuestionsActivity profile = openSection(openAssessment(), 0);
        profile.findViewById(R.id.btn_sync_section).performClick();
        // Sync refuses while mandatory answers are empty and leaves the screen open.
        assertEquals("Please answer all mandatory questions", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());

        ((EditText) question(profile, 0).findViewById(R.id.edittext_TextView)).setText("Ramesh Kumar");
        ((EditText) question(profile, 1).findViewById(R.id.edittext_number)).setText("9876500001");
        question(profile, 3).findViewById(R.id.edittext_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.btn_sync_section).performClick();
        // Sync posts to the server asynchronously, so the test waits for the activity to finish
        // before reading the toast.
        waitFor(() -> profile.isFinishing());
        assertEquals("Section synced successfully", ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals(R.drawable.ic_submitted, icon(row(main, R.id.section_recycler_view, 0), R.id.btn_asmt_section_start));
        // Only the synced section shows the submitted icon. Section 1 keeps the start icon.
        assertEquals(R.drawable.start_icon, icon(row(main, R.id.section_recycler_view, 1), R.id.btn_asmt_section_start));
    }

    @Test
    public void submitNeedsEverySectionSyncedThenShowsTheSchemes() throws Exception {
        chooseAssessment();
        // Building MainActivity with the network off produces a toast, and the test waits for it
        // before restoring the network and signing in again.
        network(false);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        network(true);
        signIn("assessor@nha.test", "Assessor@123");
        offline.findViewById(R.id.btn_submit_assessment).performClick();
        assertEquals("Please sync all sections", ShadowToast.getTextOfLatestToast());

        openAssessment().findViewById(R.id.btn_submit_assessment).performClick();
        assertEquals("Please sync all sections", ShadowToast.getTextOfLatestToast());

        AssessmentQuestionsData data = stored();
        AyushAppDataBase.getInstance(context()).mAssessmentQuestionDao().updateAssessmentResponse(501,
                data.getQuestionData().replace("\"status\":0", "\"status\":3"), 1);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_submit_assessment).performClick();
        // The submit first shows a ProgressDialog. The wait ends when a different alert dialog,
        // the result, has replaced it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Assessment submitted successfully", shadowOf(dialog).getTitle().toString());
        // The result message lists the schemes numbered "1).", "2)." and so on.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1).Vendor Micro Loan"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming the dialog sets the stored status to 3, blanks the access token and starts
        // AllocationActivity.
        assertEquals(3, stored().getStatus());
        assertEquals("", SharedPrefData.getFromStringPrefs(context(), "Access_token"));
        assertEquals(AllocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
