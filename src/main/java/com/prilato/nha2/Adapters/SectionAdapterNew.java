/*
 * Shows each section as a row with its name and a status icon, and hands a tap on a row to the
 * hosting activity. The icon is chosen by comparing the section's status with four status
 * constants and drawing the matching resource into one ImageView. The section list is held by
 * reference, so the rows reflect the list's contents whenever the RecyclerView rebinds them.
 */
package com.prilato.nha2.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.MainActivity;
import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.Constants;
import com.prilato.nha2.Utilties.SectionProp;

import java.util.ArrayList;

public class SectionAdapterNew  extends RecyclerView.Adapter<SectionAdapterNew.ViewHolder> {

    private ArrayList<SectionProp> mSectionList;
    private Context mContext;

    public SectionAdapterNew(Context context, ArrayList<SectionProp> sectionList) {
        this.mContext = context;
        this.mSectionList = sectionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_hospital_main_section_name.setText(mSectionList.get(position).getSection_name());
        // The position is captured at bind time; the tap is passed on only when the context is a
        // MainActivity and is ignored otherwise.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof MainActivity)
                {
                    ((MainActivity) mContext).handleSectionButtonClick(mSectionList.get(position));
                }
            }
        });

        // A status that matches none of the four constants leaves the row's icon unchanged from
        // its previous bind.
        if (mSectionList.get(position).getStatus() == Constants.SECTION_START_ICON){
            holder.iView_btn_asmt_section_start.setImageResource(R.drawable.start_icon);
        }
        else if (mSectionList.get(position).getStatus() == Constants.SECTION_IN_PROGRESS_ICON){
            holder.iView_btn_asmt_section_start.setImageResource(R.drawable.ic_inprogress);
        }
        else if (mSectionList.get(position).getStatus() == Constants.SECTION_SYNC_ICON){
            holder.iView_btn_asmt_section_start.setImageResource(R.drawable.ic_data_sync);
        }
        else if (mSectionList.get(position).getStatus() == Constants.SECTION_SYNC_COMPLETE_ICON){
            holder.iView_btn_asmt_section_start.setImageResource(R.drawable.ic_submitted);
        }
    }

    @Override
    public int getItemCount() {
        return mSectionList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_hospital_main_section_name;
        private ImageView iView_btn_asmt_section_start;
        private ImageView iView_btn_asmt_section_in_progress;
        private ImageView iView_btn_asmt_section_sync;
        private ImageView iView_btn_asmt_section_sync_complete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_hospital_main_section_name = itemView.findViewById(R.id.tv_hospital_main_section_name);
            // This one ImageView shows whichever of the four status drawables the bind picks.
            iView_btn_asmt_section_start = itemView.findViewById(R.id.btn_asmt_section_start);
        }
    }
}
