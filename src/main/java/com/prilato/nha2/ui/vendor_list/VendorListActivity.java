/*
 * Lists vendor scheme applications from a REST service in a RecyclerView, lets the officer search
 * them, and lets the officer act on one of them. onCreate loads the list at once. The search card
 * collects up to four filters and reloads through getVendorList, which rebuilds the adapter and a
 * touch listener. That listener stores the tapped row's id, scheme id and application number in
 * fields. The VendorListActionInterface methods are handed to the adapter as callbacks. They read
 * vendorID (all but view details also read schemeId), so each action targets the row tapped last.
 * Every request sends the stored Access_token as a Bearer header and shows the one shared progress
 * dialog, and apply, sanction and reject reload the list after an answer with a body.
 */
package com.prilato.nha2.ui.vendor_list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.LoginActivity;
import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.AppConstant;
import com.prilato.nha2.Utilties.RecyclerTouchListener;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.prilato.nha2.Utilties.ShowProgressDialogue;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;
import com.prilato.nha2.model.nodal.vendor_list.DetailsOfFamilyMember;
import com.prilato.nha2.model.nodal.vendor_list.FamilyDetailResponse;
import com.prilato.nha2.model.nodal.vendor_list.NodalOfficerActionRequest;
import com.prilato.nha2.model.nodal.vendor_list.NodalOfficerActionResponse;
import com.prilato.nha2.model.nodal.vendor_list.Row;
import com.prilato.nha2.model.nodal.vendor_list.UpdateReferenceNoRequest;
import com.prilato.nha2.model.nodal.vendor_list.UpdateReferenceNoResponse;
import com.prilato.nha2.model.nodal.vendor_list.VendorListResponse;
import com.prilato.nha2.model.nodal.vendor_view_details.VendorDetailResponse;
import com.prilato.nha2.ui.DrawerActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves both as the screen and as the VendorListActionInterface callback target that
 * getVendorList passes to each new adapter.
 */
public class VendorListActivity extends AppCompatActivity implements VendorListActionInterface {

    private List<VendorModel> vendorList = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every load that has rows; the old adapter and its rows are
     * dropped, not updated.
     */
    private VendorListAdapter mAdapter;
    /**
     * Kept so that the next load with rows can remove it first; otherwise each load would stack
     * another listener on the same RecyclerView.
     */
    private RecyclerTouchListener mTouchListener;
    /**
     * Vendor id and scheme id of the last tapped row, written only by the row click listener; the
     * detail, family and action requests read them, and both are null until a row is tapped.
     */
    private Integer vendorID, schemeId;
    /**
     * Replaced by a fresh empty object on each details response, then by the body when one
     * arrives; the shown values are copied out of it into the fields below.
     */
    private VendorDetailResponse vendorDetailResponse;
    private NodalOfficerActionResponse mNodalActionResponse;
    private UpdateReferenceNoResponse mUpdateReferenceNoResponse;
    /**
     * Last list body; it is reset to an empty object at the start of each list response before the
     * body is checked.
     */
    private VendorListResponse vendorListResponse;
    private TextView noResultFoundTv;
    /**
     * One progress dialog shared by every request method; each shows it before enqueuing, and the
     * callbacks and catch blocks dismiss it.
     */
    private ShowProgressDialogue showProgressDialogue = new ShowProgressDialogue();

    /**
     * Filled by getVendorDetail and read by viewDetailsDialog, so they must be set before that
     * dialog is built; familyName and familyDob are filled by viewFamily from the first family
     * member.
     */
    private String name, gender, dateOfBirth, socialCategory, maritalStatus, houseNo, state, town, village, pin, accountNo, nameOfTheBank,
    familyName,familyDob;

    /**
     * Saves the four filter texts under fixed keys so that onRestoreInstanceState can put them
     * back when the activity is recreated.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        String vendorNamePass = vendorName.getText().toString();
        String vendorActivityPass = vendorActivity.getText().toString();
        String vendorMobileNoPass = vendorMobileNo.getText().toString();
        String vendorPmsNoPass = vendorPmsNo.getText().toString();
        outState.putString("VENDOR_NAME", vendorNamePass);
        outState.putString("VENDOR_ACTIVITY", vendorActivityPass);
        outState.putString("VENDOR_MOBILE_NO", vendorMobileNoPass);
        outState.putString("VENDOR_PMS_NO", vendorPmsNoPass);
    }

    /**
     * Writes the saved filter texts back into the four fields. It runs after onCreate, so the load
     * started in onCreate uses the texts as inflated, while a later search or refresh reads the
     * restored ones.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        String vendorNamePass = savedInstanceState.getString("VENDOR_NAME");
        String vendorActivityPass = savedInstanceState.getString("VENDOR_ACTIVITY");
        String vendorMobileNoPass = savedInstanceState.getString("VENDOR_MOBILE_NO");
        String vendorPmsNoPass = savedInstanceState.getString("VENDOR_PMS_NO");

        vendorName.setText(vendorNamePass);
        vendorActivity.setText(vendorActivityPass);
        vendorMobileNo.setText(vendorMobileNoPass);
        vendorPmsNo.setText(vendorPmsNoPass);
    }

    private String vendorNamePass;

    /**
     * searchAssessmentBtn swaps the list for the filter card; searchBtn runs the filtered search
     * and swaps back.
     */
    private MaterialButton searchAssessmentBtn, searchBtn;

    /**
     * Filter inputs; their text is read on every list load, search and refresh.
     */
    private TextInputEditText vendorName, vendorActivity, vendorMobileNo, vendorPmsNo;
    private CardView searchCv;
    private APIInterface mApiInterface;

    /**
     * Binds the views and starts with the filter card hidden and the list shown. It then loads the
     * list with the current filter text and a single space as the last argument; with no
     * connection it only shows the offline alert.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Vendor Listing for Scheme Application");
        }
        noResultFoundTv = findViewById(R.id.show_no_result_found);
        recyclerView = findViewById(R.id.recycler_view);
        searchAssessmentBtn = findViewById(R.id.search_assessment_btn);
        searchBtn = findViewById(R.id.search_btn);
        searchCv = findViewById(R.id.card_view_search);

        searchCv.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);

        // Built before the first load because getVendorList and every action request go through
        // mApiInterface.
        mApiInterface = APIClient.getClient().create(APIInterface.class);

        vendorName = findViewById(R.id.vendor_name_et);
        vendorActivity = findViewById(R.id.vendor_activity_et);
        vendorMobileNo = findViewById(R.id.vendor_mobile_et);
        vendorPmsNo = findViewById(R.id.vendor_pms_et);

        if (AppConstant.haveNetworkConnection(this)) {
            getVendorList(vendorName.getText().toString(), vendorPmsNo.getText().toString(),vendorMobileNo.getText().toString(),
                    vendorActivity.getText().toString(),"","", "","","","", " ");
        } else {
            checkInternetConnection();
        }

        // Switches from the list to the search form by hiding the list, the no-result text and
        // this button, and showing the filter card.
        searchAssessmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchAssessmentBtn.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                searchCv.setVisibility(View.VISIBLE);
                noResultFoundTv.setVisibility(View.GONE);
            }
        });

        // With no connection this shows the offline alert. Otherwise it needs a filter, closes the
        // keyboard, restores the list view and reloads with "0" as the last argument, where the
        // first load and refreshes pass a single space.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!AppConstant.haveNetworkConnection(VendorListActivity.this))
                    checkInternetConnection();
                else {
                    // At least one of the four filters must be non-empty. For example, a mobile
                    // number alone is enough, while four empty fields only show the toast and
                    // leave the card open.
                    if (TextUtils.isEmpty(vendorName.getText()) && TextUtils.isEmpty(vendorActivity.getText()) && TextUtils.isEmpty(vendorMobileNo.getText()) && TextUtils.isEmpty(vendorPmsNo.getText())) {
                       Toast.makeText(VendorListActivity.this, "Please enter atleast 1 filter", Toast.LENGTH_LONG).show();

                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Closes the keyboard if it is open from typing the filters.
                        imm.hideSoftInputFromWindow(searchBtn.getWindowToken(),
                                0);
                        searchAssessmentBtn.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        noResultFoundTv.setVisibility(View.GONE);
                        searchCv.setVisibility(View.GONE);

                        if (AppConstant.haveNetworkConnection(VendorListActivity.this)) {
                            getVendorList(vendorName.getText().toString(), vendorPmsNo.getText().toString(),vendorMobileNo.getText().toString(),
                                    vendorActivity.getText().toString(),"","", "","","","", "0");
                        } else {
                            checkInternetConnection();
                        }
                    }
                }
            }
        });
    }



    /**
     * Getting the vendor list
     */
    private void getVendorList(String vendorName,String pmsNo, String mobileNo, String activity,String address,
                                        String bankNumber, String ifsc, String village,String postOffice,String state, String msg) {
        // Passes eleven values to fetchVendorList. This screen fills only the four filters and the
        // last argument, and passes empty strings for address, bank number, IFSC, village, post
        // office and state.
        try {
            showProgressDialogue.setProgressDialog(VendorListActivity.this, "Please wait...");
            // The token is read from preferences on each call; if none is stored, getFromPrefs
            // returns an empty string and the header is just "Bearer ".
            mApiInterface.fetchVendorList(vendorName, pmsNo,mobileNo,activity,address,bankNumber, ifsc, village,postOffice,state, msg, "application/json", "Bearer " + getFromPrefs("Access_token")).enqueue(new Callback<VendorListResponse>() {
                @Override
                public void onResponse(Call<VendorListResponse> call, Response<VendorListResponse> response) {
                    showProgressDialogue.dismissDialogue();
                    // Reset before each result is read. The row click listener below reads the rows
                    // of the list it was added with, so a response without a body leaves the shown
                    // list tappable.
                    vendorListResponse = new VendorListResponse();
                    if (response.body() != null) {
                        // There are three outcomes. A nonzero total with rows rebuilds the list; a
                        // nonzero total with no rows only toasts and keeps the old list; a total
                        // of zero hides the list and shows the no-data text. For example, total 3
                        // with 3 rows fills the list, and total 0 shows the text.
                        if (response.body().getTotal() != 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            vendorListResponse = response.body();
                            if (response.body().getRows().size() > 0) {
                                // The adapter and the click listener both read activityLists, so a
                                // tapped position always maps to the row shown at that position.
                                List<Row> activityLists = vendorListResponse.getRows();

                                // A new adapter and layout manager are set on every load that has
                                // rows, so the previous rows are replaced as a whole.
                                mAdapter = new VendorListAdapter(VendorListActivity.this, activityLists, VendorListActivity.this);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                                // Each successful load replaces the touch listener of the previous
                                // one.
                                if (mTouchListener != null) {
                                    recyclerView.removeOnItemTouchListener(mTouchListener);
                                }
                                mTouchListener = new RecyclerTouchListener(VendorListActivity.this, recyclerView, new RecyclerTouchListener.ClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {

                                        // Only records the tapped row for later actions; no
                                        // request is made here.
                                        vendorID = activityLists.get(position).getId();
                                        schemeId = activityLists.get(position).getSchemeid();
                                        referenceNo = activityLists.get(position).getApplication_no();
                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                });
                                recyclerView.addOnItemTouchListener(mTouchListener);
                            } else {
                                Toast.makeText(VendorListActivity.this, "No Result Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noResultFoundTv.setVisibility(View.VISIBLE);
                            noResultFoundTv.setText("No data found with the defined search criteria.");
                        }
                    } else if (response.raw().message().equalsIgnoreCase("Unauthorized")) {
                        Toast.makeText(VendorListActivity.this, "Session Expired, Please login again", Toast.LENGTH_LONG).show();
                        SharedPrefData.saveIntoPrefs(getApplicationContext(), "Access_token", "",0);
                        Intent intent = new Intent(VendorListActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    // Reached on every path through onResponse, including a missing body whose
                    // reason phrase is not Unauthorized, which shows no message and leaves the
                    // current list as it was.
                    showProgressDialogue.dismissDialogue();
                }

                @Override
                public void onFailure(Call<VendorListResponse> call, Throwable t) {
                    showProgressDialogue.dismissDialogue();
                    Log.d("Ex-:", String.valueOf(t.getMessage()));
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            showProgressDialogue.dismissDialogue();
            Log.d("Ex-:", ex.getMessage());
        }
    }



    /**
     * Adapter callback that fetches the details of the vendor with the last tapped id, or shows
     * the offline alert.
     */
    @Override
    public void viewDetails() {
        if (AppConstant.haveNetworkConnection(this)) {
            getVendorDetail();
        } else {
            checkInternetConnection();
        }
    }

    @Override
    public void apply() {
        doApply();
    }

    /**
     * Asks for a reference number in a dialog. OK accepts any non-empty text, including text of
     * only spaces since it is not trimmed, and sends it through updateReferenceNo. Empty text
     * keeps the dialog open and shows a toast.
     */
    private void doApply() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_apply);
        dialog.setCancelable(true);
        final TextInputEditText referenceNoEt = dialog.findViewById(R.id.enter_reference_no_et);

        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (referenceNoEt.getText().toString().length() > 0) {
                    if (AppConstant.haveNetworkConnection(VendorListActivity.this)) {
                        updateReferenceNo(referenceNoEt.getText().toString());
                    } else {
                        checkInternetConnection();
                    }
                    // Dismissed even when offline, so the typed number is lost and the dialog has
                    // to be reopened.
                    dialog.dismiss();
                } else {
                    Toast.makeText(VendorListActivity.this, "Please enter reference no.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
        // Width fills the screen and height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Method to update reference no
     */
    private void updateReferenceNo(String referenceNo) {

        // Shown before the request is built, so every later branch, the catch block included, has
        // to dismiss it.
        showProgressDialogue.setProgressDialog(VendorListActivity.this, "Please wait...");
        mUpdateReferenceNoResponse = new UpdateReferenceNoResponse();

        // Sends the reference number for the last tapped vendor and scheme with action type 0 and
        // an empty remark. An answer with a body counts as success and reloads the list; anything
        // else shows an error toast.
        UpdateReferenceNoRequest mUpdateReferenceNoRequest = new UpdateReferenceNoRequest();
        mUpdateReferenceNoRequest.setVendor_id(vendorID);
        mUpdateReferenceNoRequest.setScheme_id(schemeId);
        mUpdateReferenceNoRequest.setReference_no(referenceNo);
        mUpdateReferenceNoRequest.setAction_type(0);
        mUpdateReferenceNoRequest.setRemark("");

        try {
            mApiInterface.updateReferenceNo("application/json", "Bearer " + getFromPrefs("Access_token"), mUpdateReferenceNoRequest).enqueue(new Callback<UpdateReferenceNoResponse>() {
                @Override
                public void onResponse(Call<UpdateReferenceNoResponse> call, Response<UpdateReferenceNoResponse> response) {
                    if (response.body() != null) {
                        // A body whose message is null shows no toast, but still dismisses and
                        // refreshes.
                        showProgressDialogue.dismissDialogue();
                        if (response.body().getMessage() != null) {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Reloads the list with the current filter texts after the server answers
                        // with a body.
                        refreshActivity();
                    } else {
                        showProgressDialogue.dismissDialogue();
                        // Comparing the status as text is the same as checking code 400; any other
                        // code shows the text of errorBody().toString().
                        if (("" + response.code()).equalsIgnoreCase("400")) {
                            Toast.makeText(getApplicationContext(), "Could not verify username/ password or refresh token", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<UpdateReferenceNoResponse> call, Throwable t) {
                    // Reached on network failure; the toast shows the throwable's message.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    showProgressDialogue.dismissDialogue();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            showProgressDialogue.dismissDialogue();
        }
    }

    /**
     * Reloads the list, not the activity, with the current filter texts and a single space as the
     * last argument, the same as the first load. It is the success step after apply, sanction and
     * reject.
     */
    private void refreshActivity(){
            if (AppConstant.haveNetworkConnection(this)) {
                getVendorList(vendorName.getText().toString(), vendorPmsNo.getText().toString(),vendorMobileNo.getText().toString(),
                        vendorActivity.getText().toString(),"","", "","","","", " ");
            } else {
                checkInternetConnection();
            }
    }

    @Override
    public void sanction() {
       doSanctioned();
    }

    /**
     * Asks for confirmation before marking. Yes sends action type 3 with an empty remark for the
     * last tapped row; No cancels, and so does back or an outside tap since the dialog is
     * cancelable.
     */
    private void doSanctioned() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Sanctioned");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setMessage("Do you want to mark the selected application as Sanctioned?");

        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AppConstant.haveNetworkConnection(VendorListActivity.this)) {
                            nodalAction("",3);
                        } else {
                            checkInternetConnection();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void reject() {
        doReject();
    }

    /**
     * Asks for a remark before rejecting. Unlike the apply dialog, the check trims the text, so a
     * remark of only spaces is refused. The untrimmed text is what nodalAction sends, with action
     * type 4.
     */
    private void doReject() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reject);
        dialog.setCancelable(true);
        final TextInputEditText remarkEt = dialog.findViewById(R.id.enter_remark_et);

        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remarkEt.getText().toString().trim().length() > 0) {
                    if (AppConstant.haveNetworkConnection(VendorListActivity.this)) {
                        nodalAction(remarkEt.getText().toString(), 4 );
                    } else {
                        checkInternetConnection();
                    }
                    // Closed once the request is started or the offline alert is shown; an empty
                    // remark keeps it open.
                    dialog.dismiss();
                }else {
                    Toast.makeText(VendorListActivity.this,"Please enter remark",Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Application number of the last tapped row, written by the row click listener.
     * updateReferenceNo has a parameter of the same name that hides this field inside it.
     */
    private String referenceNo;

    /**
     * Method to do nodal action
     */
    private void nodalAction(String remark, Integer actionType) {

        showProgressDialogue.setProgressDialog(VendorListActivity.this, "Please wait...");
        mNodalActionResponse = new NodalOfficerActionResponse();

        // Shared by sanction (type 3, empty remark) and reject (type 4, typed remark). The
        // reference number is always sent empty here, the reverse of updateReferenceNo, which
        // sends a number and an empty remark.
        NodalOfficerActionRequest mNodalOfficerActionRequest = new NodalOfficerActionRequest();
        mNodalOfficerActionRequest.setVendor_id(vendorID);
        mNodalOfficerActionRequest.setScheme_id(schemeId);
        mNodalOfficerActionRequest.setAction_type(actionType);
        mNodalOfficerActionRequest.setRemark(remark);
        mNodalOfficerActionRequest.setReference_no("");

        try {
            mApiInterface.nodalAction("application/json", "Bearer " + getFromPrefs("Access_token"), mNodalOfficerActionRequest).enqueue(new Callback<NodalOfficerActionResponse>() {
                @Override
                public void onResponse(Call<NodalOfficerActionResponse> call, Response<NodalOfficerActionResponse> response) {
                    // Same handling as updateReferenceNo: a body reloads the list and shows its
                    // message if present, while code 400 and other codes show error toasts.
                    if (response.body() != null) {
                        showProgressDialogue.dismissDialogue();
                        if (response.body().getMessage() != null) {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        refreshActivity();
                    } else {
                        showProgressDialogue.dismissDialogue();
                        if (("" + response.code()).equalsIgnoreCase("400")) {
                            Toast.makeText(getApplicationContext(), "Could not verify token", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<NodalOfficerActionResponse> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    showProgressDialogue.dismissDialogue();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            showProgressDialogue.dismissDialogue();
        }
    }

    /**
     * Reads a string from the private preferences file com.Hospital.prefs and returns an empty
     * string when the key is absent. Each request calls it, so the token is read fresh every time.
     */
    public String getFromPrefs(String key) {
        SharedPreferences prefsUser;
        prefsUser = getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);

        return prefsUser.getString(key, "");
    }

    /**
     * Fetches the details of the vendor stored by the last row tap, copies them into the
     * activity's fields and only then opens viewDetailsDialog, which reads those fields.
     */
    private void getVendorDetail() {
        try {
            showProgressDialogue.setProgressDialog(VendorListActivity.this, "Please wait...");
            mApiInterface.getVendorDetails(vendorID, "application/json", "Bearer " + getFromPrefs("Access_token")).enqueue(new Callback<VendorDetailResponse>() {
                @Override
                public void onResponse(Call<VendorDetailResponse> call, Response<VendorDetailResponse> response) {
                    showProgressDialogue.dismissDialogue();
                    vendorDetailResponse = new VendorDetailResponse();
                    if (response.body() != null) {

                        vendorDetailResponse = response.body();
                        name = vendorDetailResponse.getName();
                        gender = vendorDetailResponse.getGender();

                        dateOfBirth = vendorDetailResponse.getDob();
                        socialCategory = vendorDetailResponse.getCategory();

                        maritalStatus = vendorDetailResponse.getMartial_status();

                        // Five values come from the current address object; the district is stored
                        // in town, and that is what the dialog's town field shows.
                        houseNo = vendorDetailResponse.getCurrent_address().getHouse_no();
                        state = vendorDetailResponse.getCurrent_address().getState();
                        town = vendorDetailResponse.getCurrent_address().getDistrict();
                        village = vendorDetailResponse.getCurrent_address().getVillage();
                        pin = vendorDetailResponse.getCurrent_address().getPincode();

                        nameOfTheBank = vendorDetailResponse.getBank_name();

                        accountNo =vendorDetailResponse.getAccount_no();

                            viewDetailsDialog();
                    } else if (response.raw().message().equalsIgnoreCase("Unauthorized")) {
                        Toast.makeText(VendorListActivity.this, "Session Expired, Please login again", Toast.LENGTH_LONG).show();
                        SharedPrefData.saveIntoPrefs(getApplicationContext(), "Access_token", "",0);
                        Intent intent = new Intent(VendorListActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    // Reached on every path, including a missing body that is not Unauthorized,
                    // which shows nothing.
                    showProgressDialogue.dismissDialogue();
                }

                @Override
                public void onFailure(Call<VendorDetailResponse> call, Throwable t) {
                    showProgressDialogue.dismissDialogue();
                    Log.d("Ex-:", String.valueOf(t.getMessage()));
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            showProgressDialogue.dismissDialogue();
            Log.d("Ex-:", ex.getMessage());
        }
    }

    /**
     * Fills a dialog from the fields set by getVendorDetail rather than from the response, so it
     * shows whatever the last details load stored.
     */
    private void viewDetailsDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.view_details_dialog);
        dialog.setTitle(getResources().getString(R.string.view_details_title));
        dialog.setCancelable(true);


        TextInputEditText nameEt = dialog.findViewById(R.id.name_et);
        TextInputEditText genderEt = dialog.findViewById(R.id.gender_et);
        TextInputEditText dobEt = dialog.findViewById(R.id.dob_et);


        TextInputEditText socialCategoryEt = dialog.findViewById(R.id.social_category_et);
        TextInputEditText maritalStatusEt = dialog.findViewById(R.id.marital_status_et);
        TextInputEditText houseNoEt = dialog.findViewById(R.id.house_no_et);
        TextInputEditText stateEt = dialog.findViewById(R.id.state_et);
        TextInputEditText townEt = dialog.findViewById(R.id.town_et);
        TextInputEditText villageEt = dialog.findViewById(R.id.village_et);
        TextInputEditText pinEt = dialog.findViewById(R.id.pin_et);
        TextInputEditText nameOfTheBankEt = dialog.findViewById(R.id.bank_name_et);

        TextInputEditText accountNoEt = dialog.findViewById(R.id.account_no_et);

        // Keeps the text before the first T, so a value of the form date, T, time shows only the
        // date part; a value without T is shown whole.
        String[] parts = dateOfBirth.split("T", 0);
        nameEt.setText(name);

        genderEt.setText(gender);
        dobEt.setText(parts[0]);


        socialCategoryEt.setText(socialCategory);
        maritalStatusEt.setText(maritalStatus);
        houseNoEt.setText(houseNo);
        stateEt.setText(state);
        townEt.setText(town);
        villageEt.setText(village);
        pinEt.setText(pin);
        villageEt.setText(village);


        nameOfTheBankEt.setText(nameOfTheBank);

        accountNoEt.setText(accountNo);


        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Both width and height fill the screen, unlike the other dialogs here, which wrap their
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * The up arrow starts DrawerActivity with NEW_TASK and CLEAR_TOP without finishing this
     * activity. The item is still passed to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(VendorListActivity.this, DrawerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Default back handling runs first and finishes this activity, then DrawerActivity is started
     * with CLEAR_TOP.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(VendorListActivity.this, DrawerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Shows an alert that the internet is not available
     */
    private void checkInternetConnection() {
        // Only informs the user and retries nothing, so the action has to be repeated. Any
        // exception while building or showing the alert is logged and swallowed.
        try {

            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Info");
            alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            Log.d("connection", "Show Dialog: " + e.getMessage());
        }
    }

    /**
     * Adapter callback; unlike the other actions, it checks no connection before starting the
     * request.
     */
    @Override
    public void viewFamilyDetails() {
        viewFamily();
    }



        /**
         * Fetches family details for the last tapped vendor and scheme, and shows only the first
         * listed member's name and date of birth.
         */
        public void viewFamily() {


            showProgressDialogue.setProgressDialog(VendorListActivity.this, "Please wait...");
            mNodalActionResponse = new NodalOfficerActionResponse();

            try {
                mApiInterface.getFamilyDetails(vendorID, schemeId ,"application/json", "Bearer " + getFromPrefs("Access_token"))
                        .enqueue(new Callback<FamilyDetailResponse>() {
                            @Override
                            public void onResponse(Call<FamilyDetailResponse> call, Response<FamilyDetailResponse> response) {
                                if (response.body() != null) {
                                            // The progress dialog is dismissed as soon as a body
                                            // arrives. If there is no member, or the first member
                                            // has no date of birth, nothing else is shown.
                                            showProgressDialogue.dismissDialogue();
                                    // Both checks guard the reads of get(0): the list must hold a
                                    // member, and that member must have a date of birth. A member
                                    // with a name but no date of birth shows nothing.
                                    if (!response.body().getDetails_of_family_member().isEmpty()
                                            && response.body().getDetails_of_family_member().get(0).getMem_dob() != null) {

                                        showProgressDialogue.dismissDialogue();
                                        // Name and date of birth are read straight from the
                                        // member's fields and kept in familyName and familyDob,
                                        // then passed to the dialog.
                                        familyName = response.body().getDetails_of_family_member().get(0).memb_name;
                                        familyDob = response.body().getDetails_of_family_member().get(0).mem_dob;
                                           viewFamilyDetailsDialog(familyName, familyDob);
                                    }

                                } else {
                                    showProgressDialogue.dismissDialogue();
                                    // Code 400 shows a fixed token message; other codes show the
                                    // text of errorBody().toString().
                                    if (("" + response.code()).equalsIgnoreCase("400")) {
                                        Toast.makeText(getApplicationContext(), "Could not verify token", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<FamilyDetailResponse> call, Throwable t) {
                                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                showProgressDialogue.dismissDialogue();
                            }
                        });
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                showProgressDialogue.dismissDialogue();
            }
        }

    /**
     * Shows the passed name and date of birth as given; unlike viewDetailsDialog, the date is not
     * cut at T.
     */
    private void viewFamilyDetailsDialog(String familyName, String familyDob) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.view_family_details);
        dialog.setTitle(getResources().getString(R.string.view_details_title));
        dialog.setCancelable(true);

        TextView familyDetailTv = dialog.findViewById(R.id.family_detail_tv);




        TextInputLayout familyNameTil = dialog.findViewById(R.id.family_name_til);
        TextInputEditText familyNameEt = dialog.findViewById(R.id.family_name_et);
        TextInputLayout familyDobTil = dialog.findViewById(R.id.family_dob_til);
        TextInputEditText familyDobEt = dialog.findViewById(R.id.family_dob_et);


        familyNameEt.setText(familyName);
        familyDobEt.setText(familyDob);


        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width fills the screen and height wraps the two fields and the button.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
