/*
 * Turns the e-mail and password form into a session. The button handler checks for empty fields
 * first and connectivity second, and only then calls doLogin, which shows a progress dialog and
 * enqueues the Retrofit login call. The callback closes the dialog on every path, writes the
 * token, e-mail and ministry id to shared preferences, and picks the next screen from the ministry
 * id. QuestionsActivity later reads the token from there to sign its requests, so it is written
 * before the next activity starts.
 */
package com.prilato.nha2.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.AppConstant;
import com.prilato.nha2.Utilties.LoginResponse;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.prilato.nha2.Utilties.ShowProgressDialogue;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;
import com.prilato.nha2.ui.DrawerActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A successful login stores the token, e-mail and ministry, then opens the
 * assessor's allocations, or the dashboard for a nodal officer (a user with a ministry).
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Built once in onCreate from the shared client; doLogin relies on it being set before the
     * button can be pressed.
     */
    private APIInterface mApiInterface;
    EditText edt_email;
    EditText edt_password;
    /**
     * One dialog helper per screen, so the dismiss in each callback closes the same dialog that
     * doLogin opened.
     */
    ShowProgressDialogue showProgressDialogue = new ShowProgressDialogue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        // Created before the listener is attached, so no click can reach doLogin with a null
        // service.
        mApiInterface = APIClient.getClient().create(APIInterface.class);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank field, for example only an e-mail typed, stops here with a message,
                // before any network check or request.
                if (TextUtils.isEmpty(edt_email.getText()) || TextUtils.isEmpty(edt_password.getText())) {
                    Toast.makeText(LoginActivity.this, "Please enter email and password", Toast.LENGTH_LONG).show();
                } else if (AppConstant.haveNetworkConnection(LoginActivity.this)) {
                    // The e-mail is trimmed of surrounding spaces, while the password is sent
                    // exactly as typed.
                    doLogin(edt_email.getText().toString().trim(), edt_password.getText().toString());
                } else {
                    Toast.makeText(LoginActivity.this, "Please connect to active internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void doLogin(String email, String password) {
        try {
            showProgressDialogue.setProgressDialog(LoginActivity.this, "Please wait...");
            mApiInterface.login(email, password).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    showProgressDialogue.dismissDialogue();
                    // A login counts only when the body parsed and its isSuccess flag is true; a
                    // parsed body with isSuccess false shows the server's message, and a missing
                    // body, as on a non-2xx reply, shows the HTTP status text.
                    if (response.body() != null && response.body().getIsSuccess()) {
                        LoginResponse loginResponse = response.body();
                        // A missing ministry_id is treated as 0, so an assessor goes to
                        // AllocationActivity; a ministry_id of 4 stores 4 and opens
                        // DrawerActivity.
                        int ministryId = loginResponse.getMinistry_id() == null ? 0 : loginResponse.getMinistry_id();
                        SharedPrefData.saveIntoPrefs(getApplicationContext(), "Access_token", loginResponse.getAccess_token(), 0);
                        SharedPrefData.saveIntoPrefs(getApplicationContext(), "LOGGEDIN_EMAIL", loginResponse.getEmail(), 0);
                        // saveIntoPrefs takes both a string and an int; here the int slot carries
                        // the ministry id and the string is null.
                        SharedPrefData.saveIntoPrefs(getApplicationContext(), "MINISTRY_ID", null, ministryId);
                        Intent intent = new Intent(LoginActivity.this, ministryId > 0 ? DrawerActivity.class : AllocationActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from the
                        // next screen does not return here.
                        finish();
                    } else if (response.body() != null) {
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    showProgressDialogue.dismissDialogue();
                    // Network and parsing failures land here; the dialog is closed and the
                    // throwable's message is shown.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            // Covers exceptions thrown while building or enqueuing the call, so the dialog opened
            // just above does not stay on screen.
            showProgressDialogue.dismissDialogue();
            Log.d("Ex-:", ex.getMessage());
        }
    }
}
