/*
 * Shows a list of Row items, each with a status icon and a nested vertical list of its Header1
 * entries rendered by AllocationChildAdapter. Binding picks the icon from the row's status and
 * gives the nested RecyclerView a fresh layout manager and child adapter. All nested lists share
 * one view pool, so child rows can be reused across parent rows. A tap on the icon passes the
 * tapped Row to the hosting AllocationActivity.
 */
package com.prilato.nha2.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.AllocationActivity;
import com.prilato.nha2.Database.Model.Header1;
import com.prilato.nha2.Database.Model.Row;
import com.prilato.nha2.R;

import java.util.List;

public class AllocationParentAdapter extends RecyclerView.Adapter<AllocationParentAdapter.ParentViewHolder> {

    private List<Row> rowList;
    /**
     * Reassigned on every bind, so it refers only to the child adapter of the most recently bound
     * row.
     */
    private AllocationChildAdapter childItemAdapter;
    private Context mContext;

    /**
     * One pool is shared by every nested list, so child views recycled in one parent row can be
     * reused in another, since all of them use the same child layout.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public AllocationParentAdapter(Context mContext, List<Row> rowList) {
        this.rowList = rowList;
        this.mContext = mContext;
    }
    @Override
    public ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_allocation_parnet_list_view, parent, false);
        return new ParentViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ParentViewHolder holder, int position) {

        // The default icon also replaces whatever a recycled holder showed before. It stays when
        // the status is none of 0 to 3; for example, status 5 shows the in-progress icon.
        holder.iView_btn_asmt_start.setImageResource(R.drawable.ic_inprogress);
        // Status maps to an icon: 0 shows start, 1 in progress, 2 data sync and 3 submitted.
        if (rowList.get(position).getStatus() == 0) {
            holder.iView_btn_asmt_start.setImageResource(R.drawable.start_icon);
        }else if (rowList.get(position).getStatus() == 1) {
            holder.iView_btn_asmt_start.setImageResource(R.drawable.ic_inprogress);
        }
        else if (rowList.get(position).getStatus() == 2) {
            holder.iView_btn_asmt_start.setImageResource(R.drawable.ic_data_sync);
        }
        else if (rowList.get(position).getStatus() == 3) {
            holder.iView_btn_asmt_start.setImageResource(R.drawable.ic_submitted);
        }


        List<Header1> showitem = rowList.get(position).getShowitem();

        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.ChildRecyclerView.getContext(),RecyclerView.VERTICAL,false);
        // Lets the nested list prefetch all of its children when it scrolls into view; for
        // example, a row with 4 header entries prefetches 4 child rows.
        layoutManager.setInitialPrefetchItemCount(showitem.size());
        childItemAdapter = new AllocationChildAdapter(showitem);
        // A recycled holder already carries its divider
        if (holder.ChildRecyclerView.getItemDecorationCount() == 0) {
            holder.ChildRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        }
        holder.ChildRecyclerView.setLayoutManager(layoutManager);
        holder.ChildRecyclerView.setAdapter(childItemAdapter);
        holder.ChildRecyclerView.setRecycledViewPool(viewPool);

    }
    @Override
    public int getItemCount() { return rowList.size(); }


    class ParentViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView ChildRecyclerView;
        private ImageView iView_btn_asmt_start;

        public ParentViewHolder(View itemView) {
            super(itemView);

            iView_btn_asmt_start = itemView.findViewById(R.id.btn_asmt_start);
            iView_btn_asmt_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click is forwarded only when the Context is an AllocationActivity, and
                    // is ignored otherwise. The Row is looked up by the holder's position at click
                    // time, not at bind time.
                    if (mContext instanceof AllocationActivity) {
                        ((AllocationActivity)mContext).handleStatusSectionClick (rowList.get(getAdapterPosition()));
                    }
                }
            });

            ChildRecyclerView= itemView.findViewById(R.id.allocation_child_value_recyclerView);
        }
    }
}
