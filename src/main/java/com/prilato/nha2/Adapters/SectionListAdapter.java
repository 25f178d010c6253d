/*
 * Binds sections to CardView rows managed by SectionViewHolder, which gets the context when it is
 * created. Each bind gives the holder its section, chooses the status icon for the holder's
 * buttonClick image from four status constants, and then has the holder build the rest of the row
 * with createSectionUI.
 */
package com.prilato.nha2.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.Constants;
import com.prilato.nha2.Utilties.SectionProp;
import com.prilato.nha2.ViewHolders.SectionViewHolder;

import java.util.ArrayList;

public class SectionListAdapter extends RecyclerView.Adapter<SectionViewHolder> {
    private ArrayList<SectionProp> mSectionList;
    Context mContext;

    public SectionListAdapter(ArrayList<SectionProp> sectionList, Context context) {
        this.mSectionList = sectionList;
        this.mContext = context;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires card_view's root element to be a CardView.
        CardView view = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);

        SectionViewHolder vh = new SectionViewHolder<>(view, mContext);
        return vh;
    }


    @Override
    public void onBindViewHolder(final SectionViewHolder holder, final int position) {
        holder.setSection(mSectionList.get(position));

        if (mSectionList.get(position).getStatus() == Constants.SECTION_START_ICON){
            // A failure while setting the start icon is logged under the tag "buttonClick-:" and
            // binding continues.
            try {
                holder.buttonClick.setImageResource(R.drawable.start_icon);
            } catch (Exception e) {
                Log.d("buttonClick-:", e.getMessage());
            }
        }
        else if (mSectionList.get(position).getStatus() == Constants.SECTION_IN_PROGRESS_ICON){
            holder.buttonClick.setImageResource(R.drawable.ic_inprogress);
        }
        else if (mSectionList.get(position).getStatus() == Constants.SECTION_SYNC_ICON){
            holder.buttonClick.setImageResource(R.drawable.ic_data_sync);
        }
        else if (mSectionList.get(position).getStatus() == Constants.SECTION_SYNC_COMPLETE_ICON){
            holder.buttonClick.setImageResource(R.drawable.ic_submitted);
        }
        // Runs after setSection and the icon choice, so the holder builds its UI with this
        // position's section already set.
        holder.createSectionUI();
    }

    @Override
    public int getItemCount() {
        return mSectionList.size();
    }

}
