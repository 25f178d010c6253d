/*
 * Lets a logged-in user enter a camp's name, place and date and post them to the camp endpoint.
 * The save button first checks that all three fields have text and that a network is available,
 * then calls saveCampDetail. That method shows a non-cancelable progress dialog and sends the
 * stored access token as a Bearer header, and the answer arrives asynchronously. A response body
 * means success and leaves through onBackPressed. An Unauthorized reason phrase clears the token
 * and restarts at login.
 */
package com.prilato.nha2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prilato.nha2.Activities.AllocationActivity;
import com.prilato.nha2.Activities.LoginActivity;
import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.AppConstant;
import com.prilato.nha2.Utilties.EntityResponse;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.prilato.nha2.Utilties.ShowProgressDialogue;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves a camp's details on the server. AllocationActivity finishes when it opens this screen, so
 * both Back and a successful save open a new AllocationActivity.
 */
public class CampActivity extends AppCompatActivity {

    /**
     * Created in onCreate from the shared Retrofit, so saveCampDetail may only run after onCreate.
     */
    private APIInterface mApiInterface;
    EditText edt_camp_name;
    EditText edt_camp_place;
    EditText edt_camp_date;
    /**
     * Each save replaces the dialog this helper holds, and every exit path of the request calls
     * dismissDialogue.
     */
    ShowProgressDialogue showProgressDialogue = new ShowProgressDialogue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp);
        edt_camp_name = findViewById(R.id.edt_camp_name);
        edt_camp_place = findViewById(R.id.edt_camp_place);
        edt_camp_date = findViewById(R.id.edt_camp_date);
        mApiInterface = APIClient.getClient().create(APIInterface.class);
        Button btn_save_camp = findViewById(R.id.btn_save_camp);
        btn_save_camp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty rejects only zero-length text, so a field holding just spaces
                // passes this check.
                if (TextUtils.isEmpty(edt_camp_name.getText()) || TextUtils.isEmpty(edt_camp_place.getText())
                        || TextUtils.isEmpty(edt_camp_date.getText())) {
                    Toast.makeText(CampActivity.this, "Please fill all camp details", Toast.LENGTH_LONG).show();
                } else if (AppConstant.haveNetworkConnection(CampActivity.this)) {
                    saveCampDetail();
                } else {
                    Toast.makeText(CampActivity.this, "Please connect to active internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void saveCampDetail() {
        try {
            showProgressDialogue.setProgressDialog(CampActivity.this, "Please wait...");
            mApiInterface.addCampDetail("Bearer " + SharedPrefData.getFromStringPrefs(this, "Access_token"),
                    edt_camp_name.getText().toString(), edt_camp_place.getText().toString(), edt_camp_date.getText().toString())
                    .enqueue(new Callback<EntityResponse>() {
                        @Override
                        public void onResponse(Call<EntityResponse> call, Response<EntityResponse> response) {
                            // The dialog is dismissed before branching, so it closes on every
                            // response, whether success or error.
                            showProgressDialogue.dismissDialogue();
                            // Retrofit gives a null body for non-2xx responses, so any parsed body
                            // counts as success whatever its message says.
                            if (response.body() != null) {
                                Toast.makeText(CampActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                onBackPressed();
                            } else if (response.raw().message().equalsIgnoreCase("Unauthorized")) {
                                Toast.makeText(CampActivity.this, "Session Expired, Please login again", Toast.LENGTH_LONG).show();
                                // A non-null String, even an empty one, makes saveIntoPrefs store
                                // a String. Passing null would store the int 0 under the key
                                // instead.
                                SharedPrefData.saveIntoPrefs(getApplicationContext(), "Access_token", "", 0);
                                Intent intent = new Intent(CampActivity.this, LoginActivity.class);
                                // NEW_TASK with CLEAR_TOP starts login while clearing the
                                // activities above an existing LoginActivity. finish then removes
                                // this screen too.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(CampActivity.this, response.message(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<EntityResponse> call, Throwable t) {
                            showProgressDialogue.dismissDialogue();
                            // Covers transport errors such as a refused connection. The toast
                            // shows whatever message the Throwable carries.
                            Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception ex) {
            // Catches only exceptions thrown while building or enqueuing the call, not failures of
            // the request itself.
            showProgressDialogue.dismissDialogue();
            Log.d("Ex-:", ex.getMessage());
        }
    }

    /**
     * Returns to a new AllocationActivity, the one that opened this screen having finished.
     */
    @Override
    public void onBackPressed() {
        // Both Back and a successful save end here, because onResponse calls onBackPressed.
        startActivity(new Intent(CampActivity.this, AllocationActivity.class));
        finish();
    }
}
