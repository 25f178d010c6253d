/*
 * Lists HospitalResponse items with name, city and state, and four status buttons, of which
 * binding leaves visible only the one matching the item's status. Status 0 keeps start, 1 in
 * progress, 2 sync and 3 sync complete; any other value leaves all four visible. Every button,
 * whatever the status, sends the tapped HospitalResponse to
 * HospitalActivity.handleStatusSectionClick when the adapter's Context is that activity. The
 * activity, not the adapter, decides what each click means.
 */
package com.prilato.nha2.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.HospitalActivity;
import com.prilato.nha2.Database.Model.HospitalResponse;
import com.prilato.nha2.R;

import java.util.List;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.ViewHolder>{

    /**
     * Used only to reach the hosting activity on clicks. It is checked with instanceof, so a
     * different host makes the buttons do nothing.
     */
    private Context mContext;
    /**
     * Kept by reference. Binding reads the item at the bound position, and clicks read the item at
     * the holder's current adapter position.
     */
    private List<HospitalResponse> hospitalResponseArrayList;

    public HospitalAdapter(Context mcontext, List<HospitalResponse> hospitalResponses){

        this.mContext=mcontext;
        this.hospitalResponseArrayList=hospitalResponses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_view_hospital_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){

        holder.tv_hospital_main_name.setText(hospitalResponseArrayList.get(position).getHospital_name());
        holder.tv_city.setText(hospitalResponseArrayList.get(position).getCity());
        holder.tv_State.setText(hospitalResponseArrayList.get(position).getState());

        // Reset buttons hidden by an earlier binding of a recycled holder
        holder.iView_btn_asmt_start.setVisibility(View.VISIBLE);
        holder.iView_btn_asmt_in_progress.setVisibility(View.VISIBLE);
        holder.iView_btn_asmt_sync.setVisibility(View.VISIBLE);
        holder.iView_btn_asmt_sync_complete.setVisibility(View.VISIBLE);

        // Each known status hides the other three buttons. For example, status 2 hides start, in
        // progress and sync complete, leaving only sync. A status outside 0 to 3 matches no
        // branch, so all four stay visible from the reset above.
        if (hospitalResponseArrayList.get(position).getStatus() == 0) {
            holder.iView_btn_asmt_in_progress.setVisibility(View.GONE);
            holder.iView_btn_asmt_sync.setVisibility(View.GONE);
            holder.iView_btn_asmt_sync_complete.setVisibility(View.GONE);

        }else if (hospitalResponseArrayList.get(position).getStatus() == 1) {
            holder.iView_btn_asmt_start.setVisibility(View.GONE);
            holder.iView_btn_asmt_sync.setVisibility(View.GONE);
            holder.iView_btn_asmt_sync_complete.setVisibility(View.GONE);


        }
        else if (hospitalResponseArrayList.get(position).getStatus() == 2) {
            holder.iView_btn_asmt_start.setVisibility(View.GONE);
            holder.iView_btn_asmt_in_progress.setVisibility(View.GONE);
            holder.iView_btn_asmt_sync_complete.setVisibility(View.GONE);

        }
        else if (hospitalResponseArrayList.get(position).getStatus() == 3) {

            holder.iView_btn_asmt_start.setVisibility(View.GONE);
            holder.iView_btn_asmt_in_progress.setVisibility(View.GONE);
            holder.iView_btn_asmt_sync.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        return hospitalResponseArrayList.size();
    }

    /**
     * Looks up the text fields and the four buttons once per inflated row and attaches the click
     * listeners there.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_hospital_main_name;
        private TextView tv_city;
        private TextView tv_State;
        private TextView tv_Assessment_Date;
        private ImageView iView_btn_asmt_start;
        private ImageView iView_btn_asmt_in_progress;
        private ImageView iView_btn_asmt_sync;
        private ImageView iView_btn_asmt_sync_complete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_hospital_main_name = itemView.findViewById(R.id.tv_hospital_main_name);
            tv_city = itemView.findViewById(R.id.tv_city);
            tv_State = itemView.findViewById(R.id.tv_State);
            tv_Assessment_Date = itemView.findViewById(R.id.tv_Assessment_Date);
            iView_btn_asmt_start = itemView.findViewById(R.id.btn_asmt_start);
            iView_btn_asmt_in_progress = itemView.findViewById(R.id.btn_asmt_in_progress);
            iView_btn_asmt_sync = itemView.findViewById(R.id.btn_asmt_sync);
            iView_btn_asmt_sync_complete = itemView.findViewById(R.id.btn_asmt_sync_complete);


            // Listeners are attached once per holder when it is created, not on every bind.
            // Because each one fetches the item by getAdapterPosition at click time, a recycled
            // holder reports the item it currently shows.
            iView_btn_asmt_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mContext instanceof HospitalActivity) {
                        ((HospitalActivity)mContext).handleStatusSectionClick (hospitalResponseArrayList.get(getAdapterPosition()));
                    }
                }
            });

            // Same forwarding as the start button, so the activity receives the item and not which
            // button was pressed.
            iView_btn_asmt_in_progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mContext instanceof HospitalActivity) {
                        ((HospitalActivity)mContext).handleStatusSectionClick (hospitalResponseArrayList.get(getAdapterPosition()));
                    }

                }
            });

            iView_btn_asmt_sync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof HospitalActivity) {
                        ((HospitalActivity)mContext).handleStatusSectionClick (hospitalResponseArrayList.get(getAdapterPosition()));
                    }
                }
            });
            // All four buttons lead to the same handler with the same argument.
            iView_btn_asmt_sync_complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof HospitalActivity) {
                        ((HospitalActivity)mContext).handleStatusSectionClick (hospitalResponseArrayList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
