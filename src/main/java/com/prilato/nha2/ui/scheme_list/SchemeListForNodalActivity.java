/*
 * Shows the signed-in user a one-column list of schemes with their eligible counts, fetched from
 * the server using the stored access token. onCreate wires up the views and then does one of two
 * things: it starts fetchSchemeListForNodal, or, with no network, it shows a dialog that closes
 * the screen. The request runs asynchronously. Its callback hides the progress dialog, then either
 * fills the list and reveals the button that moves on to the vendor list, or reports the error in
 * a toast. The options menu offers logout, which wipes the preferences file that getFromPrefs
 * reads the token from, and leaving by back needs two presses within two seconds.
 */
package com.prilato.nha2.ui.scheme_list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.LoginActivity;
import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.AppConstant;
import com.prilato.nha2.Utilties.ShowProgressDialogue;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;
import com.prilato.nha2.model.nodal.SchemeListForNodalResponse;
import com.prilato.nha2.model.nodal.SchemelistForNodal;
import com.prilato.nha2.ui.vendor_list.VendorListActivity;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchemeListForNodalActivity extends AppCompatActivity {

    // creating variables for array list, recycler view,
    // adapter, api interface, response and button.
    private ArrayList<SchemelistForNodal> mSchemeListForNodal;
    private RecyclerView recyclerView;
    private SchemeListForNodalViewAdapter schemeListAdapter;
    private APIInterface mApiInterface;
    SchemeListForNodalResponse mSchemeListForNodalResponse;
    private MaterialButton viewSchemeListBtn;
    /**
     * Set by the first back press and cleared by a delayed task after 2000 ms; a second press
     * while it is still true leaves the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * One instance shared by the fetch and its callbacks, so every path that shows the dialog must
     * dismiss it through this same object.
     */
    ShowProgressDialogue showProgressDialogue = new ShowProgressDialogue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Built before any fetch so that fetchSchemeListForNodal finds it ready when the network
        // check passes.
        mApiInterface = APIClient.getClient().create(APIInterface.class);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle("Dashboard");

        recyclerView = findViewById(R.id.idGVcourses);
        // Shown or hidden only by the fetch result; tapping it moves on to the vendor list.
        viewSchemeListBtn = findViewById(R.id.view_schemelist_btn);

        mSchemeListForNodal = new ArrayList<>();

        viewSchemeListBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SchemeListForNodalActivity.this, VendorListActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back on the
                // vendor list does not return here.
                finish();
            }
        });


        // Only one branch runs: the fetch when a connection is reported, otherwise the dialog, so
        // nothing is loaded offline.
        if (AppConstant.haveNetworkConnection(this)) {
            fetchSchemeListForNodal();
        } else {
            checkInternetConnection();
        }
    }


    /**
     * Offline notice whose only button ends the activity; any failure while building or showing
     * the dialog is just logged under the tag connection.
     */
    private void checkInternetConnection() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setTitle("Info");
            alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");

            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            alertDialog.show();

        } catch (Exception e) {
            Log.d("connection", "Show Dialog: " + e.getMessage());
        }
    }

    /**
     * Shows the progress dialog, then enqueues the call with a JSON content type and a Bearer
     * header built from the stored Access_token. Results arrive on the callbacks below. An
     * exception thrown while building or enqueuing the call is caught at the end, which closes the
     * dialog and shows a long toast.
     */
    public void fetchSchemeListForNodal() {
        showProgressDialogue.setProgressDialog(this, "Please wait...");
        mSchemeListForNodalResponse = new SchemeListForNodalResponse();
        try {
            Call<ArrayList<SchemelistForNodal>> call = mApiInterface.fetchSchemeListForNodal("application/json",
                    "Bearer " + getFromPrefs("Access_token"));

            call.enqueue(new Callback<ArrayList<SchemelistForNodal>>() {
                @Override
                public void onResponse(Call<ArrayList<SchemelistForNodal>> call, Response<ArrayList<SchemelistForNodal>> response) {
                    // Success here means an HTTP status in the 2xx range, as Retrofit defines it.
                    if (response.isSuccessful()) {
                        showProgressDialogue.dismissDialogue();
                        mSchemeListForNodal = response.body();
                        viewSchemeListBtn.setVisibility(View.VISIBLE);
                        // The adapter and the one-column grid layout are attached inside this
                        // loop, so they are set once per item, and an empty list attaches neither.
                        for (int i = 0; i < mSchemeListForNodal.size(); i++) {
                            schemeListAdapter = new SchemeListForNodalViewAdapter(mSchemeListForNodal, SchemeListForNodalActivity.this);
                            GridLayoutManager manager = new GridLayoutManager(SchemeListForNodalActivity.this, 1);
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(schemeListAdapter);
                        }


                    } else {
                        viewSchemeListBtn.setVisibility(View.GONE);
                        showProgressDialogue.dismissDialogue();
                        // The status code is turned into text before comparing. For example, 400
                        // becomes "400" and gets the credentials message, while 401 or 500 shows
                        // the error body's toString instead.
                        if (("" + response.code()).equalsIgnoreCase("400"))
                            Toast.makeText(getApplicationContext(), "Could not verify username/ password or refresh token", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getApplicationContext(), response.errorBody().toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<SchemelistForNodal>> call, Throwable t) {
                    // Network or conversion failures land here; the button keeps whatever
                    // visibility it had before.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    showProgressDialogue.dismissDialogue();
                }
            });

        } catch (Exception e) {
            showProgressDialogue.dismissDialogue();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads from the same private preferences file that doLogout clears, falling back to an empty
     * string when the key is absent.
     */
    public String getFromPrefs(String key) {
        SharedPreferences sp = getSharedPreferences("com.Hospital.prefs", MODE_PRIVATE);
        return sp.getString(key, "");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schemelist, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Only the logout item is handled here; any other item is passed to the superclass.
        if (id == R.id.action_logout) {
            doLogout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation. Yes clears every key in the preferences file, including the access
     * token, then opens the login screen and finishes this one. No just cancels the dialog.
     */
    public void doLogout() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SchemeListForNodalActivity.this);
        alertDialog.setTitle("Logout");
        alertDialog.setMessage("Are you sure, you wish to logout?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //clear SharedPreferences
                SharedPreferences sp = getSharedPreferences("com.Hospital.prefs",
                        MODE_PRIVATE);
                // commit writes synchronously, so the cleared values are stored before the login
                // screen starts.
                sp.edit().clear().commit();

                Intent intent = new Intent(SchemeListForNodalActivity.this, LoginActivity.class);
                // CLEAR_TOP drops any activities sitting above an existing login instance in the
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms only show the
        // toast twice, because the flag was reset at 2000 ms.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Posted on the main looper so the reset runs on the UI thread, which is the thread that
        // reads the flag.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
