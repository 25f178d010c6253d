/*
 * Shows the section list for one hospital assessment and submits the assessment to the server once
 * every section is synced. onCreate reads the assessment, hospital and form ids from shared
 * preferences. It then either rebuilds the sections from question JSON saved in the local database
 * or downloads the form, saves it and builds them. Both paths end in CreateSectionUi. mSections
 * and mGetJsonQuestionData are set by whichever path ran and are read later by the submit button
 * and the success dialog. handleSectionButtonClick opens QuestionsActivity for one section, and a
 * successful submit stores the form with status 3, clears the access token and returns to
 * AllocationActivity.
 */
package com.prilato.nha2.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Adapters.QuestionListAdapter;
import com.prilato.nha2.Adapters.SectionAdapterNew;
import com.prilato.nha2.Adapters.SectionListAdapter;
import com.prilato.nha2.Database.AyushAppDataBase;
import com.prilato.nha2.Database.Model.AssessmentQuestionsData;
import com.prilato.nha2.Questions.BaseQuestion;
import com.prilato.nha2.R;
import com.prilato.nha2.Repository.Repository;
import com.prilato.nha2.Utilties.AppConstant;
import com.prilato.nha2.Utilties.Constants;
import com.prilato.nha2.Utilties.EntityResponse;
import com.prilato.nha2.Utilties.GetJsonQuestionData;
import com.prilato.nha2.Utilties.LoginResponse;
import com.prilato.nha2.Utilties.SectionData;
import com.prilato.nha2.Utilties.SectionProp;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.prilato.nha2.Utilties.ShowProgressDialogue;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Ids loaded from preferences in onCreate; pkId serves as the hospital id both in saved
     * database records and in the submit request.
     */
    public int assessmentId = 0, pkId = 0, sectionId = 0, formId = 0;
    /**
     * token is built in onCreate as "Bearer " plus the stored access token, while each network
     * call below builds its own header from getFromPrefs("Access_token").
     */
    public String sectionName = "", formGuId = "", token = "";
    private RecyclerView mRecyclerView;
    private ArrayList<BaseQuestion> mQuestionList;
    private QuestionListAdapter mQuestionAdapter;

    TextView tv_title;
    LinearLayout drawerButton, drawerBack;

    private static String LOCAL_QUESTION_JSON = "QuestionGet.json";
    private AyushAppDataBase dataBaseContext;
    private AssessmentQuestionsData mAssessmentQuestionsData;
    Button btn_submit_assessment;
    LoginResponse mLoginResponse;
    private SectionListAdapter mSectionListAdapter;
    private Repository mRepository;
    /**
     * Section rows built by Repository.getSectionDataLive; null until one of the two load paths in
     * onCreate has finished, and the submit check treats null as not ready.
     */
    private ArrayList<SectionProp> mSections;
    private APIInterface mApiInterface;
    private SectionData sectionData;
    /**
     * The form as parsed or downloaded; the submit dialog serialises it again into the status-3
     * record, so it must be set before a submit can succeed.
     */
    private GetJsonQuestionData mGetJsonQuestionData;
    private SectionAdapterNew mSectionAdapterNew;

    /**
     * One progress dialog is shared by both network calls, and each callback and catch block
     * dismisses it.
     */
    ShowProgressDialogue showProgressDialogue=new ShowProgressDialogue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btn_submit_assessment=findViewById(R.id.btn_submit_assessment);
        Bundle data=getIntent().getExtras();
        // SECTION_NAME comes from this class's own preference file through getFromPrefs, while the
        // other values come through SharedPrefData.
        sectionName =getFromPrefs("SECTION_NAME");
        sectionId = SharedPrefData.getFromIntPrefs(MainActivity.this,"SECTION_ID");
        token = "Bearer "+SharedPrefData.getFromStringPrefs(MainActivity.this,"Access_token");
        assessmentId = SharedPrefData.getFromIntPrefs(MainActivity.this,"ASSESSMENT_ID");
        pkId = SharedPrefData.getFromIntPrefs(MainActivity.this,"PK_ID");
        formId = SharedPrefData.getFromIntPrefs(MainActivity.this,"FORM_ID");
        formGuId = SharedPrefData.getFromStringPrefs(MainActivity.this,"FORM_GU_ID");
        dataBaseContext = AyushAppDataBase.getInstance(this.getApplicationContext());
        mApiInterface = APIClient.getClient().create(APIInterface.class);
        mRepository = Repository.getRepository();

        // A saved row with a hospital id above zero is reused without any network call; a row
        // whose hospital id is zero or less, or no row at all, falls back to downloading the form.
        if (dataBaseContext.mAssessmentQuestionDao().getSavedAssessmentDataByAssessmentId(assessmentId)!=null) {

            Gson mGson = new Gson();
            mAssessmentQuestionsData = new AssessmentQuestionsData();
            mAssessmentQuestionsData = dataBaseContext.mAssessmentQuestionDao().getSavedAssessmentDataByAssessmentId(assessmentId);
            if (mAssessmentQuestionsData.getHospitalId()>0) {

                // SharedPrefData.saveIntoPrefs takes a string with 0 for string keys and null with
                // an int for int keys; here the preferences are reset to the form ids held in the
                // saved row.
                SharedPrefData.saveIntoPrefs(getApplicationContext(),"FORM_GU_ID",mAssessmentQuestionsData.getFormGuId(),0);
                SharedPrefData.saveIntoPrefs(getApplicationContext(),"FORM_ID",null,mAssessmentQuestionsData.getFormId());

                // The stored JSON is the Gson form of GetJsonQuestionData written by
                // saveAssessmentData or the submit dialog, so it parses back into the same type.
                mGetJsonQuestionData=mGson.fromJson(mAssessmentQuestionsData.getQuestionData(), GetJsonQuestionData.class);
                mSections = mRepository.getSectionDataLive(mGetJsonQuestionData,pkId);
                CreateSectionUi();
            }else if (getFromPrefs("Access_token") != null) {
                getLiveQuestionData(getFromPrefs("Access_token"));
            }

        } else {

            if (getFromPrefs("Access_token") != null) {
                getLiveQuestionData(getFromPrefs("Access_token"));
            }
        }

        btn_submit_assessment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (AppConstant.haveNetworkConnection(MainActivity.this)==false)
                {
                    Toast.makeText(MainActivity.this, "Please connect to active internet connection", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // every section must be synced (status 3) before the assessment can be submitted
                    boolean isAllSectionDone=true;
                    // With an empty list the loop never runs and isAllSectionDone stays true, so
                    // submission goes ahead; only a null list blocks it here.
                    if (mSections!=null)
                    {
                        for (int i = 0; i < mSections.size(); i++)
                        {
                            // Example: with two sections whose statuses are the sync-complete
                            // value and anything else, index 0 keeps true, index 1 sets false and
                            // breaks.
                            if (mSections.get(i).getStatus()==Constants.SECTION_SYNC_COMPLETE_ICON)
                                isAllSectionDone=true;
                            else
                            {
                                isAllSectionDone=false;
                                break;
                            }
                        }
                    }
                    else
                    {
                        isAllSectionDone=false;
                    }

                    if (isAllSectionDone)
                    {
                        submitAssessmentOnServer();
                    }
                    else
                    {
                        Toast.makeText(MainActivity.this, "Please sync all sections", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
    }

    private void submitAssessmentOnServer()
    {
        try
        {
            showProgressDialogue.setProgressDialog(MainActivity.this, "Please wait...");
            String strHospitalId = Integer.toString(pkId);
            // The hospital id is sent as a string, e.g. pkId 42 becomes "42".
            mApiInterface.submitAssement("application/json","Bearer "+getFromPrefs("Access_token"),strHospitalId).enqueue(new Callback<EntityResponse>()
            {
                @Override
                public void onResponse(Call<EntityResponse> call, Response<EntityResponse> response)
                {
                    showProgressDialogue.dismissDialogue();
                    if (response.body()!=null)
                    {

                        String strMessage;
                        String strSchemeList="";
                        int i=0;
                        // Builds a numbered list, e.g. schemes ["A","B"] give "1).A\n2).B\n".
                        for (i = 0; i < response.body().getSchemeList().size(); i++)
                        {
                            strSchemeList=strSchemeList+(i+1)+")."+ response.body().getSchemeList().get(i)+"\n";
                        }

                        strMessage=response.body().getMessage();
                        AlertDialog.Builder mAlertDialogBuilder=new AlertDialog.Builder(MainActivity.this);
                        mAlertDialogBuilder.setTitle(strMessage);

                        // If no schemes came back the message stays empty and the dialog shows
                        // only the server message as its title.
                        if (!(strSchemeList.isEmpty())){

                            strSchemeList="You and your family is eligible for following schemes. You will get " +
                                    "SMS also for the list of eligible schemes : \n\n"+ strSchemeList;
                        }
                        mAlertDialogBuilder.setMessage(strSchemeList);
                        // Not cancelable, so the dialog closes only through Ok, which runs the
                        // save and the navigation below.
                        mAlertDialogBuilder.setCancelable(false);
                        mAlertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Builds a record like saveAssessmentData but with status 3,
                                // reusing mGetJsonQuestionData from when the screen loaded.
                                mAssessmentQuestionsData = new AssessmentQuestionsData();
                                Gson mgson = new Gson();
                                String strOfflineData = mgson.toJson(mGetJsonQuestionData);
                                mAssessmentQuestionsData.setAssessmentId(assessmentId);
                                mAssessmentQuestionsData.setHospitalId(pkId);
                                mAssessmentQuestionsData.setFormId(mGetJsonQuestionData.id);
                                mAssessmentQuestionsData.setFormGuId(mGetJsonQuestionData.form_guid);
                                mAssessmentQuestionsData.setStatus(3);
                                mAssessmentQuestionsData.setQuestionData(strOfflineData);

                                SharedPrefData.saveIntoPrefs(getApplicationContext(),"FORM_ID",null,mGetJsonQuestionData.id);
                                SharedPrefData.saveIntoPrefs(getApplicationContext(),"FORM_GU_ID",mGetJsonQuestionData.form_guid,0);


                                try
                                {
                                    dataBaseContext.mAssessmentQuestionDao().insertAssessmentQuestionData(mAssessmentQuestionsData);
                                } catch (Exception e) {
                                    Log.d("JSON Data=", e.getMessage());
                                }

                                // Emptying the stored access token ends the session once the
                                // assessment is submitted.
                                SharedPrefData.saveIntoPrefs(getApplicationContext(),"Access_token","",0);

                                // CLEAR_TOP with NEW_TASK drops this screen and any above
                                // AllocationActivity, and finish closes this activity as well.
                                Intent allocationActivity = new Intent(MainActivity.this, AllocationActivity.class);
                                allocationActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(allocationActivity);
                                finish();
                            }
                        });
                        mAlertDialogBuilder.show();
                    }else if (response.raw().message().equalsIgnoreCase("Unauthorized"))
                    {
                        Toast.makeText(MainActivity.this, "Session Expired, Please login again", Toast.LENGTH_LONG).show();
                        SharedPrefData.saveIntoPrefs(getApplicationContext(), "Access_token","",0);
                        Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myIntent);
                        finish();
                    }

                    showProgressDialogue.dismissDialogue();
                }

                @Override
                public void onFailure(Call<EntityResponse> call, Throwable t) {
                    showProgressDialogue.dismissDialogue();
                    Log.d("Ex-:", String.valueOf(t.getMessage()));
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e)
        {
            showProgressDialogue.dismissDialogue();
            Log.d("Ex-:", e.getMessage());
        }
    }

    /**
     * Must run after mSections is assigned, since it both stores and displays that list; it is
     * called from the saved-data path and from the download callback.
     */
    public void CreateSectionUi() {
        mRecyclerView = findViewById(R.id.section_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("Section List");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        ImageView img_logout= findViewById(R.id.img_logout);
        // This screen hides logout and the drawer button and shows a back control in their place.
        img_logout.setVisibility(View.GONE);

        drawerButton= findViewById(R.id.drawerButton);
        drawerBack= findViewById(R.id.drawerBack);
        drawerButton.setVisibility(View.GONE);
        drawerBack.setVisibility(View.VISIBLE);

        drawerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Gson gson = new Gson();
        // The current section list, statuses included, is written to preferences as JSON under
        // SECTION_STATUS_LIST before the adapter is bound.
        String strSectionStatusList = gson.toJson(mSections);

        SharedPrefData.saveIntoPrefs(this,"SECTION_STATUS_LIST",strSectionStatusList,0);

        mSectionAdapterNew = new SectionAdapterNew(this, mSections);
        mRecyclerView.setAdapter(mSectionAdapterNew);
    }

    /**
     * Expects the raw stored token without the "Bearer " prefix and adds the prefix itself.
     */
    public void getLiveQuestionData(String strKey)
    {
        // A fresh object is created before the call and filled from the response body, rather than
        // keeping the body itself.
        mGetJsonQuestionData = new GetJsonQuestionData();
        strKey="Bearer "+strKey;

        try
        {
            showProgressDialogue.setProgressDialog(MainActivity.this, "Please wait...");
            mApiInterface.getQuestionData("application/json", strKey).enqueue(new Callback<GetJsonQuestionData>() {
                @Override
                public void onResponse(Call<GetJsonQuestionData> call, Response<GetJsonQuestionData> response)
                {
                    showProgressDialogue.dismissDialogue();
                    if (response.body() != null)
                    {

                        mGetJsonQuestionData.setId(response.body().getId());
                        mGetJsonQuestionData.setForm_guid(response.body().getForm_guid());
                        mGetJsonQuestionData.setForm_name(response.body().getForm_name());
                        mGetJsonQuestionData.setForm_type(response.body().getForm_type());
                        mGetJsonQuestionData.setForm_type(response.body().getForm_type());
                        mGetJsonQuestionData.setSections(response.body().getSections());
                        // Sections are built from the copied form and pkId, the form is persisted
                        // with status 0, and only then is the list shown.
                        mSections=mRepository.getSectionDataLive(mGetJsonQuestionData,pkId);
                        // With pkId above zero, the next onCreate for this assessment finds this
                        // row and takes the saved-data path without downloading.
                        saveAssessmentData(mGetJsonQuestionData);
                        CreateSectionUi();
                    }
                    else if (response.raw().message().equalsIgnoreCase("Unauthorized"))
                    {
                        Toast.makeText(MainActivity.this, "Session Expired, Please login again", Toast.LENGTH_LONG).show();
                        SharedPrefData.saveIntoPrefs(getApplicationContext(), "Access_token","",0);
                        Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myIntent);
                        finish();
                    }

                }

                @Override
                public void onFailure(Call<GetJsonQuestionData> call, Throwable t) {
                    // Failure leaves mSections null, so submit will keep reporting that sections
                    // are not synced.
                    showProgressDialogue.dismissDialogue();
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        catch (Exception e)
        {
            showProgressDialogue.dismissDialogue();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Opens the question screen for one section, passing name, id and token both as extras and as
     * preferences.
     */
    public void handleSectionButtonClick(SectionProp section) {

        Intent questionIntent = new Intent(this, QuestionsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("SECTION_NAME", section.getSection_name());
        bundle.putInt("SECTION_ID", section.getSection_id());
        bundle.putString("ACCESS_TOKEN", getFromPrefs("Access_token"));

        // SECTION_NAME and SECTION_ID are the keys onCreate reads back when this screen is opened
        // again.
        SharedPrefData.saveIntoPrefs(getApplicationContext(),"SECTION_NAME",section.getSection_name(),0);
        SharedPrefData.saveIntoPrefs(getApplicationContext(),"SECTION_ID",null,section.getSection_id());
        SharedPrefData.saveIntoPrefs(getApplicationContext(),"ACCESS_TOKEN",getFromPrefs("Access_token"),0);

        questionIntent.putExtras(bundle);


            startActivity(questionIntent);
            // This activity is finished, so coming back means starting it again, and onCreate then
            // reloads the sections from the saved database row.
            finish();

    }

    /**
     * Persists the downloaded form as a status-0 record for this assessment and hospital, and
     * records its form id and GUID in preferences.
     */
    private void saveAssessmentData(GetJsonQuestionData mGetJsonQuestionData) {
        mAssessmentQuestionsData = new AssessmentQuestionsData();
        Gson mgson = new Gson();
        String strOfflineData = mgson.toJson(mGetJsonQuestionData);
        mAssessmentQuestionsData.setAssessmentId(assessmentId);
        mAssessmentQuestionsData.setHospitalId(pkId);
        mAssessmentQuestionsData.setFormId(mGetJsonQuestionData.id);
        mAssessmentQuestionsData.setFormGuId(mGetJsonQuestionData.form_guid);
        mAssessmentQuestionsData.setStatus(0);
        mAssessmentQuestionsData.setQuestionData(strOfflineData);

        SharedPrefData.saveIntoPrefs(getApplicationContext(),"FORM_ID",null,mGetJsonQuestionData.id);
        SharedPrefData.saveIntoPrefs(getApplicationContext(),"FORM_GU_ID",mGetJsonQuestionData.form_guid,0);

        // A failed insert is only logged; the in-memory sections are still shown, but the next
        // launch will download the form again.
        try
        {
            dataBaseContext.mAssessmentQuestionDao().insertAssessmentQuestionData(mAssessmentQuestionsData);
        } catch (Exception e) {
            Log.d("JSON Data=", e.getMessage());
        }
    }

    /**
     * Writes to the private "com.Hospital.prefs" file; commit saves synchronously on the calling
     * thread.
     */
    public void saveIntoPrefs(String key, String value) {
        SharedPreferences preferences = getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns an empty string, not null, when the key has never been stored.
     */
    public String getFromPrefs(String key) {
        SharedPreferences preferences = getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Closes the screen without calling super; the back control in the header also routes here.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }
}
