/*
 * Edits one section of a stored assessment questionnaire. onCreate loads the assessment's
 * questionnaire JSON from the database, parses it with Gson and asks Repository for the section's
 * question models, which QuestionListAdapter shows. The rows call back into the public methods
 * here for photos, remarks, NC dialogs, dates and locations; each one edits the model at the given
 * position and redraws that row. saveSection copies the models' answers onto the section's
 * Question objects, works out the section status from the mandatory questions and rewrites the
 * JSON, and syncSection posts the section and on success returns to MainActivity. Camera results
 * and permission results arrive in later callbacks, so the target row's position is kept in a
 * field until they do.
 */
package com.prilato.nha2.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Adapters.ImageShowAdapter;
import com.prilato.nha2.Adapters.QuestionListAdapter;
import com.prilato.nha2.Database.AyushAppDataBase;
import com.prilato.nha2.Questions.BaseQuestion;
import com.prilato.nha2.Questions.CapturedImages;
import com.prilato.nha2.Questions.LocationQuestion;
import com.prilato.nha2.Questions.PhotographQuestion;
import com.prilato.nha2.R;
import com.prilato.nha2.Repository.Repository;
import com.prilato.nha2.Utilties.AppConstant;
import com.prilato.nha2.Utilties.Constants;
import com.prilato.nha2.Utilties.EntityResponse;
import com.prilato.nha2.Utilties.GetJsonQuestionData;
import com.prilato.nha2.Utilties.Option;
import com.prilato.nha2.Utilties.Parser;
import com.prilato.nha2.Utilties.PermissionUtils;
import com.prilato.nha2.Utilties.Question;
import com.prilato.nha2.Utilties.Section;
import com.prilato.nha2.Utilties.SectionQuestionResponse;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.prilato.nha2.Utilties.ShowProgressDialogue;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;
import com.prilato.nha2.ViewHolders.QuestionViewHolder;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the questions of the section named by SECTION_NAME, from the questionnaire stored for
 * ASSESSMENT_ID, saves the answers back into it and syncs the section. MainActivity finished when
 * the section opened, so leaving this screen opens it again.
 */
public class QuestionsActivity extends AppCompatActivity {

    /**
     * Request codes that tell the camera result and the location permission result apart in their
     * callbacks.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 101;
    private static final int REQUEST_LOCATION = 102;

    /**
     * Both are read from shared preferences in onCreate; assessmentId selects the stored
     * questionnaire, and both are sent with a sync.
     */
    public int assessmentId = 0, pkId = 0;
    /**
     * Taken from the SECTION_NAME extra of the launching intent; it selects the section's
     * questions and is shown as the title.
     */
    public String sectionName = "";
    private RecyclerView mRecyclerView;
    /**
     * The models the adapter shows; the positions passed back from the rows index this list.
     */
    private ArrayList<BaseQuestion> mQuestionList;
    private QuestionListAdapter mQuestionListAdapter;
    private AyushAppDataBase dataBaseContext;
    /**
     * Parsed once in onCreate and serialized again on every save, so edits made through it between
     * saves are what gets stored.
     */
    private GetJsonQuestionData mGetJsonQuestionData;
    private APIInterface mApiInterface;
    /**
     * Row positions kept across the camera round trip and the permission prompt, because those
     * results come back without the position.
     */
    private int mImagePosition, mLocationPosition;
    ShowProgressDialogue showProgressDialogue = new ShowProgressDialogue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);
        // The launching intent must carry SECTION_NAME, since getExtras() is used without a null
        // check.
        sectionName = getIntent().getExtras().getString("SECTION_NAME");
        assessmentId = SharedPrefData.getFromIntPrefs(this, "ASSESSMENT_ID");
        pkId = SharedPrefData.getFromIntPrefs(this, "PK_ID");
        dataBaseContext = AyushAppDataBase.getInstance(getApplicationContext());
        mApiInterface = APIClient.getClient().create(APIInterface.class);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(sectionName);
        // The shared header is reused: logout and drawer are hidden, and the back area calls
        // onBackPressed, so it leads to MainActivity just as the system Back does.
        findViewById(R.id.img_logout).setVisibility(View.GONE);
        findViewById(R.id.drawerButton).setVisibility(View.GONE);
        LinearLayout drawerBack = findViewById(R.id.drawerBack);
        drawerBack.setVisibility(View.VISIBLE);
        drawerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The parsed questionnaire is kept, so the questions' options are the very objects that
        // are written back when the section is saved.
        mGetJsonQuestionData = new Gson().fromJson(dataBaseContext.mAssessmentQuestionDao()
                .getSavedAssessmentDataByAssessmentId(assessmentId).getQuestionData(), GetJsonQuestionData.class);
        mQuestionList = Repository.getRepository().getQuestionListForSectionLive(mGetJsonQuestionData, sectionName);
        mRecyclerView = findViewById(R.id.question_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mQuestionListAdapter = new QuestionListAdapter(this, mQuestionList);
        mRecyclerView.setAdapter(mQuestionListAdapter);

        Button btn_save_section = findViewById(R.id.btn_save_section);
        btn_save_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears whatever status the section ends up with; an incomplete
                // section is saved as well.
                saveSection();
                Toast.makeText(QuestionsActivity.this, "Section saved", Toast.LENGTH_SHORT).show();
            }
        });
        Button btn_sync_section = findViewById(R.id.btn_sync_section);
        btn_sync_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving first means the sync sends the answers now on screen, and the stored JSON
                // is updated even when the sync is then blocked.
                Section section = saveSection();
                // An unanswered mandatory question blocks the sync, and only after that check is
                // connectivity tested.
                if (section.getStatus() == Constants.SECTION_IN_PROGRESS_ICON) {
                    Toast.makeText(QuestionsActivity.this, "Please answer all mandatory questions", Toast.LENGTH_LONG).show();
                } else if (AppConstant.haveNetworkConnection(QuestionsActivity.this)) {
                    syncSection(section);
                } else {
                    Toast.makeText(QuestionsActivity.this, "Please connect to active internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Writes every answer of this section back into its Question objects and stores the
     * questionnaire, the record at status 1. The section is at status 1 while a mandatory question
     * is unanswered, else at 2, ready to sync.
     */
    private Section saveSection() {
        // The answers are copied onto the Question objects of the Section returned here, while the
        // JSON stored below is serialized from mGetJsonQuestionData.
        Section section = new Parser().getSectionQuestions(sectionName, mGetJsonQuestionData);
        // Starts at ready-to-sync and can only be lowered: with three mandatory questions of which
        // one is blank, the loop sets in-progress once and nothing raises it again.
        int status = Constants.SECTION_SYNC_ICON;
        for (Question question : section.getQuestions()) {
            for (BaseQuestion baseQuestion : mQuestionList) {
                // Matching is by question id across the whole model list, so each Question takes
                // the values of every model that carries its id.
                if (baseQuestion.getmQuestionId() == question.getQues_id()) {
                    question.setQues_ans(baseQuestion.getmQuestionAnswer());
                    question.setRemark(baseQuestion.getmQuestionRemark());
                    question.setQues_nc_remark(baseQuestion.getmQuestionNcRemark());
                    question.setImageList(baseQuestion.getImageList());
                    if (baseQuestion instanceof LocationQuestion) {
                        // A location answer is also written to lat_log, because the location model
                        // keeps its "lat,long" text as the answer.
                        question.setLat_log(baseQuestion.getmQuestionAnswer());
                    }
                    if (baseQuestion.getmIsMandatory() == 1 && !isAnswered(baseQuestion)) {
                        status = Constants.SECTION_IN_PROGRESS_ICON;
                    }
                }
            }
        }
        section.setStatus(status);
        // The record is stored at status 1 whether or not the section is complete.
        dataBaseContext.mAssessmentQuestionDao().updateAssessmentResponse(assessmentId, new Gson().toJson(mGetJsonQuestionData), 1);
        return section;
    }

    /**
     * A choice question needs a selected option, a photograph an image, any other an answer.
     */
    private boolean isAnswered(BaseQuestion question) {
        // A question with an option list counts as answered only through a selected option,
        // whatever its text answer says; an empty option list is never answered.
        if (question.getmOptionList() != null) {
            for (Option option : question.getmOptionList()) {
                if (option.getIs_selected()) {
                    return true;
                }
            }
            return false;
        }
        if (question instanceof PhotographQuestion) {
            // A null list or a list with zero images counts as unanswered.
            return question.getImageList() != null && question.getImageList().size() > 0;
        }
        // Text, date and location answers count when they are non-null and non-empty; whitespace
        // alone counts as answered.
        return !TextUtils.isEmpty(question.getmQuestionAnswer());
    }

    /**
     * Posts the section's answers; on success the section is stored at status 3 and the section
     * list opens again.
     */
    private void syncSection(final Section section) {
        SectionQuestionResponse mSectionQuestionResponse = new SectionQuestionResponse();
        mSectionQuestionResponse.setAssessment_id(assessmentId);
        mSectionQuestionResponse.setHospital_id(pkId);
        mSectionQuestionResponse.setQuestions(section.getQuestions());
        showProgressDialogue.setProgressDialog(QuestionsActivity.this, "Please wait...");
        // The stored token goes out as a Bearer header with a JSON content type; Retrofit runs the
        // request off the main thread and delivers these callbacks on it.
        mApiInterface.syncSection("application/json", "Bearer " + SharedPrefData.getFromStringPrefs(this, "Access_token"),
                mSectionQuestionResponse).enqueue(new Callback<EntityResponse>() {
            @Override
            public void onResponse(Call<EntityResponse> call, Response<EntityResponse> response) {
                showProgressDialogue.dismissDialogue();
                // Any parsed body is treated as success, whatever its message says.
                if (response.body() != null) {
                    section.setStatus(Constants.SECTION_SYNC_COMPLETE_ICON);
                    // The questionnaire is stored again before leaving, with the record still at
                    // status 1.
                    dataBaseContext.mAssessmentQuestionDao().updateAssessmentResponse(assessmentId, new Gson().toJson(mGetJsonQuestionData), 1);
                    Toast.makeText(QuestionsActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Success leaves through onBackPressed, which reopens MainActivity and
                    // finishes this screen.
                    onBackPressed();
                } else if (response.raw().message().equalsIgnoreCase("Unauthorized")) {
                    Toast.makeText(QuestionsActivity.this, "Session Expired, Please login again", Toast.LENGTH_LONG).show();
                    SharedPrefData.saveIntoPrefs(getApplicationContext(), "Access_token", "", 0);
                    Intent intent = new Intent(QuestionsActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other failed reply shows the status text of the response.
                    Toast.makeText(QuestionsActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<EntityResponse> call, Throwable t) {
                showProgressDialogue.dismissDialogue();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Takes a photo while the question has fewer than imageSize images, else shows its images.
     */
    public void imageCheck(int position, int imageSize) {
        BaseQuestion question = mQuestionList.get(position);
        // imageSize is this question's cap: with a cap of 3, two stored images open the camera and
        // three open the viewer dialog instead.
        if (question.getImageList().size() < imageSize) {
            // Saved before launching the camera, because onActivityResult does not carry the row
            // position.
            mImagePosition = position;
            try {
                // A plain capture intent with no output file, so the camera app returns only a
                // small bitmap in the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No camera app found", Toast.LENGTH_LONG).show();
            }
        } else {
            // A horizontal list of the question's images is built in code and used as the dialog's
            // body.
            RecyclerView recyclerView = new RecyclerView(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new ImageShowAdapter(this, question.getImageList(), question.getmQuestionText(), "QuestionsActivity"));
            new AlertDialog.Builder(this).setTitle("Captured images").setView(recyclerView).setPositiveButton("Ok", null).show();
        }
    }

    /**
     * The camera app's thumbnail is kept in the app's files and added to the question.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and results without extras are ignored, which leaves the image list
        // unchanged.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The file is named from the current time in milliseconds and kept in the app's
            // private files directory.
            File file = new File(getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Written as JPEG at quality 90; try-with-resources closes the stream even if
                // compress fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                CapturedImages capturedImages = new CapturedImages();
                capturedImages.localPath = file.getAbsolutePath();
                // The image is added to the row chosen in imageCheck, and only that row is
                // redrawn.
                mQuestionList.get(mImagePosition).getImageList().add(capturedImages);
                mQuestionListAdapter.notifyItemChanged(mImagePosition);
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A dialog titled header whose save sets the question's remark.
     */
    public void displayCommonDialogWithHeader(String header, final int position) {
        final BaseQuestion question = mQuestionList.get(position);
        final EditText editText = new EditText(this);
        // Prefilled with the current remark; Cancel leaves the model unchanged.
        editText.setText(question.getmQuestionRemark());
        new AlertDialog.Builder(this)
                .setTitle(header)
                .setView(editText)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Save replaces the remark with the edited text, even when that text is
                        // empty.
                        question.setmQuestionRemark(editText.getText().toString());
                        mQuestionListAdapter.notifyItemChanged(position);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The NC dialog of the question shown at position.
     */
    public void displayNCDialog(String strMessage, int position) {
        // Only a row that is currently laid out has a holder; for a row off screen this returns
        // null and no dialog is shown.
        QuestionViewHolder holder = (QuestionViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.displayNCDialog(strMessage, position);
        }
    }

    /**
     * The picked day's local midnight becomes the answer, in the form
     * PermissionUtils.getUTCToLocalDate reads.
     */
    public void Setcalender(final int position) {
        // Also supplies today's date as the picker's starting day.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Hours, minutes and seconds are zeroed in the device's time zone before
                // formatting.
                calendar.set(year, month, dayOfMonth, 0, 0, 0);
                SimpleDateFormat utcFormat = new SimpleDateFormat(PermissionUtils.UTC_DATE_FORMAT, Locale.US);
                // Formatting in UTC shifts the time by the zone offset: in a zone 5 hours 30
                // minutes ahead of UTC, the picked day's midnight is written as 18:30:00Z of the
                // day before, which getUTCToLocalDate turns back into that local midnight.
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                mQuestionList.get(position).setmQuestionAnswer(utcFormat.format(calendar.getTime()));
                mQuestionListAdapter.notifyItemChanged(position);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Stores the device's location as "lat,long", asking for the permission first. Without a
     * known location, the next fix is awaited.
     */
    public void currentLocationGet(final int position) {
        // Kept so that onRequestPermissionsResult can retry for the same row.
        mLocationPosition = position;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns at once; the retry happens in onRequestPermissionsResult if the user grants
            // the permission.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The last GPS fix is preferred, then the last network fix; either one may be old.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            storeLocation(position, location);
        } else {
            Toast.makeText(this, "Getting current location...", Toast.LENGTH_SHORT).show();
            // One GPS update is requested and delivered on the main looper, so storeLocation can
            // touch the adapter directly; no network fallback is used while waiting.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    storeLocation(position, location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
    }

    private void storeLocation(int position, Location location) {
        // Latitude, a comma, then longitude in Java's default double text, so 10.5 and 20.25 give
        // "10.5,20.25".
        String latLong = location.getLatitude() + "," + location.getLongitude();
        mQuestionList.get(position).setmQuestionAnswer(latLong);
        mQuestionListAdapter.notifyItemChanged(position);
        Toast.makeText(this, "Location captured: " + latLong, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // An empty results array, as after a cancelled prompt, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                currentLocationGet(mLocationPosition);
            } else {
                Toast.makeText(this, "Location permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * MainActivity finished when this section opened, so it is started again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(QuestionsActivity.this, MainActivity.class));
        finish();
    }
}
