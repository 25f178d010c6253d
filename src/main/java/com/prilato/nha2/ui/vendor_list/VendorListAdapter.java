/*
 * Shows vendor application rows with name, stage, scheme, mobile number and application number.
 * Each row also has action buttons (view, apply, sanction, reject, family) whose visibility
 * depends on the row's stage and the stored MINISTRY_ID. Every action view uses this adapter as
 * its click listener, and onClick maps the clicked view's id to one VendorListActionInterface
 * method. Because those methods take no arguments, the listener learns which action was chosen but
 * not which row. The row field is overwritten on each bind, so it holds the most recently bound
 * row.
 */
package com.prilato.nha2.ui.vendor_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.prilato.nha2.model.nodal.vendor_list.Row;

import java.util.List;

public class VendorListAdapter extends RecyclerView.Adapter<VendorListAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<Row> rowList;
    /**
     * Supplied by the constructor; onClick calls it directly, so it must be non-null before any
     * click.
     */
    public VendorListActionInterface listener;
    private Row row;

    public VendorListAdapter(Context mContext, List<Row> rowList, VendorListActionInterface listener) {
        this.mContext = mContext;
        this.rowList = rowList;
        this.listener = listener;
    }

    /**
     * Each action has an icon and a label, and both views of a pair trigger the same callback.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView viewDetails, nameTv, statusTv, schemeTv, mobileNoTv, pmsNoTv;
        public ImageView viewDetailsIv, applyIv, sanctionIv, rejectIv;
        public TextView viewDetailsTv, applyTv, sanctionTv, rejectTv;
        public ImageView familyIv;
        public TextView familyTv;


        public MyViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name);
            statusTv = view.findViewById(R.id.status);
            schemeTv = view.findViewById(R.id.scheme_name);
            mobileNoTv = view.findViewById(R.id.mobile_no);
            pmsNoTv = view.findViewById(R.id.pms_no);
            viewDetailsIv = view.findViewById(R.id.view_details_iv);
            applyIv = view.findViewById(R.id.applyIv);
            sanctionIv = view.findViewById(R.id.sanctionIv);
            rejectIv = view.findViewById(R.id.rejectIv);
            viewDetailsTv = view.findViewById(R.id.view_details_tv);
            applyTv = view.findViewById(R.id.applyTv);
            sanctionTv = view.findViewById(R.id.san_tv);
            rejectTv = view.findViewById(R.id.rejectTv);
            familyIv =  view.findViewById(R.id.view_family_iv);
            familyTv =  view.findViewById(R.id.view_family_tv);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        row = rowList.get(position);
        holder.nameTv.setText(row.getName());
        // The stage text set here is read back from statusTv below to decide which actions show.
        holder.statusTv.setText(row.getScheme_stage());
        holder.schemeTv.setText(row.getSchemename());
        holder.mobileNoTv.setText(row.getMobile());
        holder.pmsNoTv.setText(row.getApplication_no());
        // All ten action views share this one listener; onClick tells them apart by view id alone.
        holder.viewDetailsTv.setOnClickListener(this);
        holder.viewDetailsIv.setOnClickListener(this);
        holder.applyIv.setOnClickListener(this);
        holder.applyTv.setOnClickListener(this);
        holder.sanctionIv.setOnClickListener(this);
        holder.sanctionTv.setOnClickListener(this);
        holder.rejectIv.setOnClickListener(this);
        holder.rejectTv.setOnClickListener(this);
        holder.familyIv.setOnClickListener(this); //family Iv
        holder.familyTv.setOnClickListener(this);


        //Flag to show hide family icon..
        if(row.getSchemeid()>100){
           holder.familyIv.setVisibility(View.VISIBLE);
           holder.familyTv.setVisibility(View.VISIBLE);
        }else {
            holder.familyIv.setVisibility(View.GONE);
            holder.familyTv.setVisibility(View.GONE);
        }

        // MINISTRY_ID 3 gets the sanctioning set of actions, with apply hidden for every matched
        // stage; any other value uses the applicant set below. Stages are matched
        // case-insensitively. A stage that matches none of the checked names, such as Applied
        // under ministry 3, sets no action visibility, so the holder keeps the states of the row
        // it last showed.
        if(SharedPrefData.getFromIntPrefs(mContext,"MINISTRY_ID")==3){

            // Eligible under ministry 3 shows view, sanction and reject, and hides apply.
            if(holder.statusTv.getText().toString().equalsIgnoreCase("Eligible")){
                holder.applyIv.setVisibility(View.GONE);
                holder.applyTv.setVisibility(View.GONE);

                holder.viewDetailsIv.setVisibility(View.VISIBLE);
                holder.viewDetailsTv.setVisibility(View.VISIBLE);

                holder.sanctionIv.setVisibility(View.VISIBLE);
                holder.sanctionTv.setVisibility(View.VISIBLE);
                holder.rejectIv.setVisibility(View.VISIBLE);
                holder.rejectTv.setVisibility(View.VISIBLE);


            }
            else if(holder.statusTv.getText().toString().equalsIgnoreCase("Sanctioned")){

                holder.applyIv.setVisibility(View.GONE);
                holder.applyTv.setVisibility(View.GONE);

                holder.viewDetailsIv.setVisibility(View.VISIBLE);
                holder.viewDetailsTv.setVisibility(View.VISIBLE);

                holder.sanctionIv.setVisibility(View.GONE);
                holder.sanctionTv.setVisibility(View.GONE);
                holder.rejectIv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);
            }

            else if(holder.statusTv.getText().toString().equalsIgnoreCase("Rejected")){

                holder.applyIv.setVisibility(View.GONE);
                holder.applyTv.setVisibility(View.GONE);

                holder.viewDetailsIv.setVisibility(View.VISIBLE);
                holder.viewDetailsTv.setVisibility(View.VISIBLE);

                holder.sanctionIv.setVisibility(View.VISIBLE);
                holder.sanctionTv.setVisibility(View.VISIBLE);
                holder.rejectIv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);


            }

        }else {
            // For other ministries, view and apply show for every matched stage. Reject shows only
            // for Applied, and sanction shows for Applied and Rejected.
            if(holder.statusTv.getText().toString().equalsIgnoreCase("Eligible")){

                holder.viewDetailsIv.setVisibility(View.VISIBLE);
                holder.viewDetailsTv.setVisibility(View.VISIBLE);

                holder.applyIv.setVisibility(View.VISIBLE);
                holder.applyTv.setVisibility(View.VISIBLE);
                holder.sanctionIv.setVisibility(View.GONE);
                holder.sanctionTv.setVisibility(View.GONE);
                holder.rejectIv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);
            }
            else if(holder.statusTv.getText().toString().equalsIgnoreCase("Applied")){

                holder.viewDetailsIv.setVisibility(View.VISIBLE);
                holder.viewDetailsTv.setVisibility(View.VISIBLE);

                holder.applyIv.setVisibility(View.VISIBLE);
                holder.applyTv.setVisibility(View.VISIBLE);

                holder.sanctionIv.setVisibility(View.VISIBLE);
                holder.sanctionTv.setVisibility(View.VISIBLE);
                holder.rejectIv.setVisibility(View.VISIBLE);
                holder.rejectTv.setVisibility(View.VISIBLE);

            }
            else if(holder.statusTv.getText().toString().equalsIgnoreCase("Sanctioned")){

                holder.viewDetailsIv.setVisibility(View.VISIBLE);
                holder.viewDetailsTv.setVisibility(View.VISIBLE);

                holder.applyIv.setVisibility(View.VISIBLE);
                holder.applyTv.setVisibility(View.VISIBLE);

                holder.sanctionIv.setVisibility(View.GONE);
                holder.sanctionTv.setVisibility(View.GONE);
                holder.rejectIv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);
            }

            else if(holder.statusTv.getText().toString().equalsIgnoreCase("Rejected")){

                holder.viewDetailsIv.setVisibility(View.VISIBLE);
                holder.viewDetailsTv.setVisibility(View.VISIBLE);

                holder.sanctionIv.setVisibility(View.VISIBLE);
                holder.sanctionTv.setVisibility(View.VISIBLE);

                holder.applyIv.setVisibility(View.VISIBLE);
                holder.applyTv.setVisibility(View.VISIBLE);
                holder.rejectIv.setVisibility(View.GONE);
                holder.rejectTv.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current size of the list held by reference from the constructor.
        return rowList.size();
    }


    @Override
    public void onClick(View view) {
        // The icon and label of one action map to the same call; for example, view_details_tv and
        // view_details_iv both call viewDetails. An id matching none of the ten does nothing.
        if (view.getId() == R.id.view_details_tv) {
            listener.viewDetails();
        } else if (view.getId() == R.id.view_details_iv) {
            listener.viewDetails();
        } else if (view.getId() == R.id.applyIv) {
            listener.apply();
        } else if (view.getId() == R.id.applyTv) {
            listener.apply();
        } else if (view.getId() == R.id.sanctionIv) {
            listener.sanction();
        } else if (view.getId() == R.id.san_tv) {
            listener.sanction();
        } else if (view.getId() == R.id.rejectIv) {
            listener.reject();
        } else if (view.getId() == R.id.rejectTv) {
            listener.reject();
        }else if(view.getId()==R.id.view_family_iv){
            listener.viewFamilyDetails();
        }
        else if(view.getId()==R.id.view_family_tv){
            listener.viewFamilyDetails();
        }
    }

}
