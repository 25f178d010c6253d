/*
 * Displays a list of Header1 entries as label and value pairs, one inflated row per entry. The
 * list passed to the constructor is kept by reference and read on every bind, so its current size
 * decides how many rows the RecyclerView shows.
 */
package com.prilato.nha2.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Database.Model.Header1;
import com.prilato.nha2.Database.Model.Row;
import com.prilato.nha2.R;

import java.util.List;

public class AllocationChildAdapter extends RecyclerView.Adapter<AllocationChildAdapter.ChildViewHolder> {

    /**
     * Kept by reference; each bind reads the entry at the bound position, so the list should not
     * shrink without the adapter being notified.
     */
    private List<Header1> showItem;
private Row rowObj;

public AllocationChildAdapter(List<Header1> showItem) {

    this.showItem = showItem;
}

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_allocation_child_value_view,parent,false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        // The label fills the header text and the value fills the value text of the same entry.
        holder.tv_header_name.setText(showItem.get(position).getLabel());
        holder.tv_value_main_name.setText(showItem.get(position).getValue());

    }

    @Override
    public int getItemCount() {
        return showItem.size();
    }



    /**
     * Finds the two TextViews once per inflated row, so later binds only set their text.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_header_name;
        private TextView tv_value_main_name;

        public ChildViewHolder(View itemView) {
            super(itemView);
            tv_header_name= itemView.findViewById(R.id.tv_header_name);
            tv_value_main_name= itemView.findViewById(R.id.tv_value_main_name);

        }
    }
}
