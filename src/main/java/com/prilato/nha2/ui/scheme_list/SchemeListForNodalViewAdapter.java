/*
 * Binds each scheme from the list handed in by the activity to a card showing its name, its
 * eligible count and, for scheme ids 3 to 10, a fixed drawable. RecyclerView calls
 * onCreateViewHolder to inflate a card, onBindViewHolder to fill it by position, and getItemCount
 * for the list's size.
 */
package com.prilato.nha2.ui.scheme_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.R;
import com.prilato.nha2.model.nodal.SchemelistForNodal;

import java.util.ArrayList;

public class SchemeListForNodalViewAdapter extends RecyclerView.Adapter<SchemeListForNodalViewAdapter.RecyclerViewHolder> {

    // creating a variable for array list and context.
    private ArrayList<SchemelistForNodal> mSchemeListForNodal;
    private Context mcontext;

    // creating constructor for array list and context.
    public SchemeListForNodalViewAdapter(ArrayList<SchemelistForNodal> schemeListForNodal, Context context) {
        // Keeps the list reference as given, so the adapter reads whatever that same list holds at
        // bind time.
        this.mSchemeListForNodal = schemeListForNodal;
        this.mcontext = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_card_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        // Set the data to textview from our modal class.
        SchemelistForNodal mSchemeListForNodalModal = mSchemeListForNodal.get(position);

        holder.schemeNameTV.setText(mSchemeListForNodalModal.getSchemeName());
        // String.valueOf turns the count into text; passing the int straight to setText would be
        // taken as a string resource id.
        holder.eligibleTV.setText(String.valueOf(mSchemeListForNodalModal.getNoOfElegible()));
        // The comparisons below unbox this Integer, so the getter must return a non-null id.
        Integer schemeid = mSchemeListForNodalModal.getSchemeId();

        // Only ids 3 to 10 have an image. Any other id clears the image view, so a recycled
        // holder does not keep the previous row's image.
        if (schemeid == 3) {
            holder.schemeIV.setImageResource(R.drawable.janani_img);
        } else if (schemeid == 4) {
            holder.schemeIV.setImageResource(R.drawable.matri_yogna_1);
        } else if (schemeid == 5) {
            holder.schemeIV.setImageResource(R.drawable.ration_1);
        } else if (schemeid == 6) {
            holder.schemeIV.setImageResource(R.drawable.pmjjy_logo_1);
        } else if (schemeid == 7) {
            holder.schemeIV.setImageResource(R.drawable.jeevan_jyoti_1);
        } else if (schemeid == 8) {
            holder.schemeIV.setImageResource(R.drawable.pm_sym_1);
        } else if (schemeid == 9) {
            holder.schemeIV.setImageResource(R.drawable.pm_suraksha_1);
        } else if (schemeid == 10) {
            holder.schemeIV.setImageResource(R.drawable.bocw);
        } else {
            holder.schemeIV.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return mSchemeListForNodal.size();
    }

    // View Holder Class to handle Recycler View.
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView schemeNameTV;
        private ImageView schemeIV;
        private TextView eligibleTV;

        /**
         * Looks up the three child views once per holder, so binding does not search the layout
         * again.
         */
        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            schemeNameTV = itemView.findViewById(R.id.idTVCourse);
            schemeIV = itemView.findViewById(R.id.idIVcourse);
            eligibleTV = itemView.findViewById(R.id.idTVEligible);
        }
    }
}
