/*
 * Shows two lists of allocation rows in one ViewFlipper: drafts kept on the device (child 0) and
 * results of a filtered server search (child 1). Drafts are a JSON list of Row stored under
 * "K_DRAFTED_ACCESSMENT" in the "com.Hospital.prefs" preferences. The search sends the filter
 * fields and a bearer token from the same preferences through Retrofit. Before either list is
 * shown, each row's status is replaced by the status stored in the local database for its
 * assessment. handleStatusSectionClick adds the chosen row to the drafts if its assessment id is
 * not already there, stores its ids, and opens MainActivity.
 */
package com.prilato.nha2.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Adapters.AllocationParentAdapter;
import com.prilato.nha2.Database.AyushAppDataBase;
import com.prilato.nha2.Database.Model.AllocationResponse;
import com.prilato.nha2.Database.Model.AssessmentQuestionsData;
import com.prilato.nha2.Database.Model.Row;
import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.AppConstant;
import com.prilato.nha2.Utilties.SectionProp;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.prilato.nha2.Utilties.ShowProgressDialogue;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;
import com.prilato.nha2.ui.CampActivity;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for finding allocations and reopening saved ones; it is also the place where logout wipes
 * both the preferences and the local database.
 */
public class AllocationActivity extends AppCompatActivity {

    /**
     * Latest search result; onResponse resets it to an empty object before each reply is handled,
     * so it never keeps rows from an older search.
     */
    AllocationResponse allocationResponse;
    private RecyclerView.LayoutManager mLayoutManager_SavedList;
    private RecyclerView rv_vendor_saved;
    private RecyclerView.LayoutManager mLayoutManager;
    private AllocationParentAdapter allocationParentAdapterSaved, allocationParentAdapter;
    private APIInterface mApiInterface;
    private RecyclerView mRecyclerView;
    private ArrayList<SectionProp> mSections;
    private String sectionStatus = "";
    private AyushAppDataBase dataBaseContext;
    /**
     * Scratch holder reused by both status-merge loops; it only keeps the last lookup and carries
     * no state between calls.
     */
    private AssessmentQuestionsData mAssessmentQuestionsData;
    private TextView tv_error_message;
    private TextView tv_saved_message;
    EditText edt_vendor_name;
    EditText edt_vendor_activity;
    EditText edt_vendor_mobileno;
    ImageView iv_arrow;
    LinearLayout ll_search_layout;
    RelativeLayout rl_search_layoout;
    private TextView tv_email;
    private ViewFlipper viewFlipper;
    /**
     * One dialog instance is shared by every request, so each callback path must dismiss it.
     */
    ShowProgressDialogue showProgressDialogue = new ShowProgressDialogue();
    ExtendedFloatingActionButton addCampDetail;
    EditText edt_vendor_pms_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        tv_email = findViewById(R.id.tv_email);
        String loggedInEmail = SharedPrefData.getFromStringPrefs(this, "LOGGEDIN_EMAIL");
        tv_email.setText("Logged in as - " + loggedInEmail);
        edt_vendor_name = findViewById(R.id.edt_vendor_name);
        edt_vendor_pms_app = findViewById(R.id.edt_vendor_pms_app);
        edt_vendor_activity = findViewById(R.id.edt_vendor_activity);
        edt_vendor_mobileno = findViewById(R.id.edt_vendor_mobileno);
        tv_saved_message = findViewById(R.id.tv_saved_message);
        iv_arrow = findViewById(R.id.iv_arrow);
        ll_search_layout = findViewById(R.id.ll_search_layout);
        rl_search_layoout = findViewById(R.id.rl_search_layoout);
        viewFlipper = findViewById(R.id.view_flipper);
        // 2000 ms sets the automatic flip speed, but the buttons below pick the visible page
        // explicitly with setDisplayedChild.
        viewFlipper.setFlipInterval(2000);
        viewFlipper.setInAnimation(this, R.anim.slide_in_right);
        viewFlipper.setOutAnimation(this, R.anim.slide_out_left);
        // Database handle used by both merge loops and by logout.
        dataBaseContext = AyushAppDataBase.getInstance(getApplicationContext());
        rv_vendor_saved = findViewById(R.id.rv_vendor_saved);
        addCampDetail = findViewById(R.id.add_camp_detail_fab);
        mRecyclerView = findViewById(R.id.hospital_recyclerView);
        tv_error_message = findViewById(R.id.tv_error_message);
        mLayoutManager_SavedList = new LinearLayoutManager(this);
        mLayoutManager = new LinearLayoutManager(this);
        rv_vendor_saved.setLayoutManager(mLayoutManager_SavedList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mApiInterface = APIClient.getClient().create(APIInterface.class);
        LinearLayout drawerButton = findViewById(R.id.drawerButton);
        drawerButton.setVisibility(View.GONE);
        ImageView img_logout = findViewById(R.id.img_logout);
        addCampDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllocationActivity.this, CampActivity.class);
                startActivity(intent);
                // finish removes this screen, so going back from the camp screen does not return
                // here.
                finish();
            }
        });
        //logout click
        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogout();
            }
        });
        // Tapping the header shows or hides the filter form and swaps the arrow icon to match.
        rl_search_layoout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_search_layout.getVisibility() == View.VISIBLE) {
                    ll_search_layout.setVisibility(View.GONE);
                    iv_arrow.setBackgroundResource(R.drawable.ic_arrow_drop_down);
                } else {
                    ll_search_layout.setVisibility(View.VISIBLE);
                    iv_arrow.setBackgroundResource(R.drawable.ic_arrow_drop_up);
                }
            }
        });
        Button btn_saved_accessment = findViewById(R.id.btn_saved_accessment);
        btn_saved_accessment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Child 0 is the saved-drafts page; it is reloaded on every tap so drafts added
                // since the last load appear.
                viewFlipper.setDisplayedChild(0);
                loadSavedAccessment();
            }
        });
        Button btn_remote_search = findViewById(R.id.btn_search_accessment);
        btn_remote_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only switches to the search page; the request is sent by the second search
                // button.
                viewFlipper.setDisplayedChild(1);
            }
        });
        Button btn_remote_search_new = findViewById(R.id.btn_search_accessment_new);
        btn_remote_search_new.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (AppConstant.haveNetworkConnection(AllocationActivity.this)) {
                    // The search runs only if at least one of the four filters has text; for
                    // example, only a mobile number filled in is enough.
                    if (TextUtils.isEmpty(edt_vendor_name.getText()) && TextUtils.isEmpty(edt_vendor_pms_app.getText())
                            && TextUtils.isEmpty(edt_vendor_activity.getText()) && TextUtils.isEmpty(edt_vendor_mobileno.getText())) {
                        Toast.makeText(AllocationActivity.this, "Please enter atleast 1 filter", Toast.LENGTH_LONG).show();
                    } else {
                        // Blank filters are still sent, as empty strings.
                        getAllocation(edt_vendor_name.getText().toString(), edt_vendor_activity.getText().toString(),
                                edt_vendor_pms_app.getText().toString(), edt_vendor_mobileno.getText().toString());
                    }
                } else {
                    Toast.makeText(AllocationActivity.this, "Please connect to active internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The saved drafts are shown at once when the screen opens.
        loadSavedAccessment();
    }

    public void loadSavedAccessment() {
        List<Row> mRow;
        //Look in shared pref if any saved accessment is available
        SharedPreferences mSharedPreferences = getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
        // When nothing is saved, the empty default makes Gson return null, and the null checks
        // below treat that as no drafts.
        String savedAccessmentData = mSharedPreferences.getString("K_DRAFTED_ACCESSMENT", "");
        Gson gson = new Gson();
        mRow = gson.fromJson(savedAccessmentData, new TypeToken<List<Row>>() {
        }.getType());
        if ((mRow != null) && (mRow.size() > 0)) {
            //look for already saved accessment
            for (Row mRowData : mRow) {
                mAssessmentQuestionsData = new AssessmentQuestionsData();
                // Looks up the locally stored assessment by this row's assessment id; the result
                // may be null.
                mAssessmentQuestionsData = dataBaseContext.mAssessmentQuestionDao().getSavedAssessmentDataByAssessmentId(mRowData.getAssessment_id());
                if ((mAssessmentQuestionsData != null) && (mAssessmentQuestionsData.getHospitalId() > 0)) {
                    // The status is copied only when the stored hospitalId is positive and equals
                    // the row's pkid. For example, pkid 7 with stored hospitalId 7 takes the local
                    // status; a stored hospitalId of 0 or 8 leaves the row unchanged.
                    if (mRowData.getPkid().intValue() == mAssessmentQuestionsData.getHospitalId()) {
                        //get status from local database
                        mRowData.setStatus(mAssessmentQuestionsData.getStatus());
                    }
                }
            }
        }
        // With no drafts, the saved message and any earlier adapter are left as they were.
        if ((mRow != null) && (mRow.size() > 0)) {
            tv_saved_message.setVisibility(View.GONE);
            allocationParentAdapterSaved = new AllocationParentAdapter(AllocationActivity.this, mRow);
            rv_vendor_saved.setAdapter(allocationParentAdapterSaved);
        }
    }

    public void doLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setMessage("Are you sure, you wish to logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Clear login prefs
                SharedPreferences mSharedPreferences = getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
                // clear() empties the whole preferences file, which removes the access token and
                // the drafts list too; commit writes it before the login screen opens.
                mSharedPreferences.edit().clear().commit();
                //delete all saved accessment from Local database
                dataBaseContext.clearAllTables();
                //go to login page
                Intent intent = new Intent(AllocationActivity.this, LoginActivity.class);
                // CLEAR_TOP with NEW_TASK clears the screens above the login screen, so back does
                // not return into the logged-out app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        //Showing the alert dialog
        builder.show();
    }

    private void getAllocation(String vendorName, String vendorActivity, String pmsApp, String mobileNo) {
        try {
            // The dialog opens before the request is queued; onResponse, onFailure and the catch
            // block each close it.
            showProgressDialogue.setProgressDialog(AllocationActivity.this, "Please wait...");
            // Arguments go in the interface's order: name, activity, mobile, then PMS app, which
            // differs from this method's parameter order. An empty saved token still sends "Bearer
            // ".
            mApiInterface.getAllocationList(vendorName, vendorActivity, mobileNo, pmsApp, "application/json", "Bearer " + getFromPrefs("Access_token")).enqueue(new Callback<AllocationResponse>() {
                @Override
                public void onResponse(Call<AllocationResponse> call, Response<AllocationResponse> response) {
                    showProgressDialogue.dismissDialogue();
                    // Cleared first, so a failed or empty reply does not leave the previous result
                    // in this field.
                    allocationResponse = new AllocationResponse();
                    if (response.body() != null) {
                        // If the server reports isSuccess false, nothing on screen changes apart
                        // from the dialog closing.
                        if (response.body().getIsSuccess()) {
                            allocationResponse = response.body();
                            if (response.body().getRow().size() > 0) {
                                // Statuses are merged into the rows in place before the adapter is
                                // built, so the list shows the local status.
                                updateAllocationListStatus(allocationResponse);
                                tv_error_message.setVisibility(View.GONE);
                                // Collapses the filter form after a successful search so that the
                                // results have room.
                                ll_search_layout.setVisibility(View.GONE);
                                iv_arrow.setBackgroundResource(R.drawable.ic_arrow_drop_down);

                                List<Row> row =  allocationResponse.getRow();
                                allocationParentAdapter = new AllocationParentAdapter(AllocationActivity.this, row);
                                mRecyclerView.setAdapter(allocationParentAdapter);
                            } else {
                                tv_error_message.setVisibility(View.VISIBLE);
                                // An empty result shows the server's message in place of the list;
                                // the old adapter stays attached.
                                tv_error_message.setText(response.body().getMessage());
                            }
                        }
                    } else if (response.raw().message().equalsIgnoreCase("Unauthorized")) {
                        Toast.makeText(AllocationActivity.this, "Session Expired, Please login again", Toast.LENGTH_LONG).show();
                        // The token is blanked instead of removed; getFromPrefs returns "" either
                        // way.
                        SharedPrefData.saveIntoPrefs(getApplicationContext(), "Access_token", "", 0);
                        Intent intent = new Intent(AllocationActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                    // Second dismiss on the same path; it repeats the call at the top of
                    // onResponse.
                    showProgressDialogue.dismissDialogue();
                }

                @Override
                public void onFailure(Call<AllocationResponse> call, Throwable t) {
                    showProgressDialogue.dismissDialogue();
                    Log.d("Ex-:", String.valueOf(t.getMessage()));
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            // Catches only errors thrown while building or queuing the call; network errors arrive
            // in onFailure.
            showProgressDialogue.dismissDialogue();
            Log.d("Ex-:", ex.getMessage());
        }
    }

    /**
     * Applies the same pkid/hospitalId rule as loadSavedAccessment to server rows, changing them
     * in place, then stores the response in the field.
     */
    private void updateAllocationListStatus(AllocationResponse allocationResponse) {
        if (allocationResponse.getRow().size() > 0) {
            //look for already saved accessment
            for (Row mRowData : allocationResponse.getRow()) {
                mAssessmentQuestionsData = new AssessmentQuestionsData();
                mAssessmentQuestionsData = dataBaseContext.mAssessmentQuestionDao().getSavedAssessmentDataByAssessmentId(mRowData.getAssessment_id());
                if ((mAssessmentQuestionsData != null) && (mAssessmentQuestionsData.getHospitalId() > 0)) {
                    if (mRowData.getPkid().intValue() == mAssessmentQuestionsData.getHospitalId()) {
                        //get status from local database
                        mRowData.setStatus(mAssessmentQuestionsData.getStatus());
                    }
                }
            }
            this.allocationResponse = allocationResponse;
        }
    }

    /**
     * Returns "" when the key is missing; getAllocation depends on this for the token.
     */
    public String getFromPrefs(String key) {
        SharedPreferences mSharedPreferences = getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
        return mSharedPreferences.getString(key, "");
    }

    /**
     * Adds the row to the saved drafts unless a draft with the same assessment id exists, stores
     * its assessment id and pkid, then opens MainActivity unless the row's status is 3.
     */
    public void handleStatusSectionClick(Row row) {
        //look for saved data for this vendor
        boolean isAccessmentAdded = false;
        SharedPreferences mSharedPreferences = getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String savedValue = mSharedPreferences.getString("K_DRAFTED_ACCESSMENT", "");
        List<Row> mRow = new ArrayList<Row>();
        // Parsing is skipped for an empty value, so the list stays as the new empty list and the
        // row becomes the first draft.
        if (!TextUtils.isEmpty(savedValue)) {
            mRow = gson.fromJson(savedValue, new TypeToken<List<Row>>() {
            }.getType());
            if ((mRow != null) && (mRow.size() > 0)) {
                Row mSelectedRow;
                for (int i = 0; i < mRow.size(); i++) {
                    mSelectedRow = mRow.get(i);
                    if (isAccessmentAdded == false) {
                        // Assessment ids are compared as int values. For example, drafts with ids
                        // [4, 9] and a chosen row with id 9 set the flag, so nothing is added.
                        if (mSelectedRow.getAssessment_id().intValue() == row.getAssessment_id().intValue()) {
                            isAccessmentAdded = true;
                        }
                    }
                }
            }
        }
        if (isAccessmentAdded == false) {
            mRow.add(row);
            //save data in json format in prefs
            String json = gson.toJson(mRow);
            // The whole list is written back as JSON under the same key that loadSavedAccessment
            // reads.
            SharedPrefData.saveIntoPrefs(getApplicationContext(), "K_DRAFTED_ACCESSMENT", json, 0);
        }
        Intent intent = new Intent(AllocationActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        //Store assement id in prefs to fetch it when needed
        SharedPrefData.saveIntoPrefs(getApplicationContext(), "ASSESSMENT_ID", null, row.getAssessment_id());
        SharedPrefData.saveIntoPrefs(getApplicationContext(), "PK_ID", null, row.getPkid());
        // For status 3 the draft and ids are already saved, but MainActivity is not opened.
        if (row.getStatus() == 3)
            Toast.makeText(AllocationActivity.this, "You have already submit assessment for this vendor", Toast.LENGTH_LONG).show();
        else
            startActivity(intent);
    }

    /**
     * True only during the 2-second window after the first back press.
     */
    boolean doubleBackToExitPressedOnce;

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // The first press only arms the flag and shows a hint; a second press within 2000 ms
        // reaches super.onBackPressed and leaves the screen.
        doubleBackToExitPressedOnce = true;
        Toast.makeText(AllocationActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
