/*
 * Loads hospitals from the server with the bearer token from "com.Hospital.prefs" and shows them
 * in a RecyclerView. It reuses the allocation layout and switches its ViewFlipper straight to
 * child 1, the list page. Both click handlers open MainActivity and do not pass the chosen
 * hospital.
 */
package com.prilato.nha2.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Adapters.AllocationParentAdapter;
import com.prilato.nha2.Adapters.HospitalAdapter;
import com.prilato.nha2.Database.Model.HospitalResponse;
import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.SectionProp;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HospitalActivity extends AppCompatActivity {
    private RecyclerView.LayoutManager mLayoutManager;
    private HospitalAdapter adapter;
    private APIInterface mApiInterface;
    private RecyclerView hospital_recyclerView;
    private HospitalResponse hospitalResponse;

    private ArrayList<SectionProp> mSections;
    private String sectionStatus = "";
    private AllocationParentAdapter allocationParentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        hospital_recyclerView = findViewById(R.id.hospital_recyclerView);
        ((ViewFlipper) findViewById(R.id.view_flipper)).setDisplayedChild(1);
        mLayoutManager = new LinearLayoutManager(this);
        hospital_recyclerView.setLayoutManager(mLayoutManager);
        mApiInterface = APIClient.getClient().create(APIInterface.class);
        getHospital();
    }

    private void getHospital() {
        try {
            // The two numbers are fixed arguments sent with every request. An empty token still
            // goes out as "Bearer ".
            mApiInterface.getHospitalList("application/json", "Bearer " + getFromPrefs("Access_token"),10,0).enqueue(new Callback<List<HospitalResponse>>() {
                @Override
                public void onResponse(Call<List<HospitalResponse>> call, Response<List<HospitalResponse>> response) {
                    hospitalResponse = new HospitalResponse();
                    if (response.body() != null) {
                        // A null or empty list leaves the RecyclerView without an adapter, and no
                        // message is shown.
                        if (response.body().size() > 0) {
                            adapter = new HospitalAdapter(HospitalActivity.this, response.body());
                            hospital_recyclerView.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<HospitalResponse>> call, Throwable t) {
                    Log.d("Ex-:", String.valueOf(t.getMessage()));
                    // The failure message is shown as is, so it can be empty or null.
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            // Catches only errors raised while building or queuing the call.
            Log.d("Ex-:", ex.getMessage());
        }
    }

    public String getFromPrefs(String key) {
        // This is the same file AllocationActivity reads, so the access token is shared.
        SharedPreferences mSharedPreferences = getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
        return mSharedPreferences.getString(key, "");
    }

    /**
     * The hospital argument is ignored; MainActivity opens without extras.
     */
    public void handleFormSectionClick(HospitalResponse mHospitalResponse) {
        Intent intent = new Intent(HospitalActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Does the same as handleFormSectionClick.
     */
    public void handleStatusSectionClick(HospitalResponse mHospitalResponse) {
        Intent intent = new Intent(HospitalActivity.this, MainActivity.class);
        startActivity(intent);
    }
}
