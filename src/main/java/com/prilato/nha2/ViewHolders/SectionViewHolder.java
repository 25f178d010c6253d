/*
 * Builds the content of one RecyclerView row in code: the row's view is a CardView, and its data
 * is a SectionProp. Callers pass the section to setSection and then call createSectionUI. That
 * call empties the card and adds a horizontal row with the section name on the left and a start
 * icon on the right.
 */
package com.prilato.nha2.ViewHolders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.MainActivity;
import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.SectionProp;

public class SectionViewHolder<T extends SectionProp> extends RecyclerView.ViewHolder {

    private static final String TAG = "SectionRecyclerAdapter";

    /**
     * Margins are in pixels. The top value is also the name's bottom margin and the icon's top
     * margin, so both children start 50 px down and their tops line up.
     */
    private static final int QUESTION_TEXT_TOP_MARGIN = 50;
    private static final int QUESTION_TEXT_LEFT_MARGIN = 70;

    /**
     * Must be set with setSection before createSectionUI runs, because that method reads the
     * section name and would throw NullPointerException on null.
     */
    public SectionProp mSection;
    public CardView mParentCardView;
    /**
     * Starts as a detached placeholder so the field is never null; each createSectionUI call
     * replaces it with the new icon it adds to the card.
     */
    public ImageView buttonClick;
    Context mContext;

    public SectionViewHolder(CardView parentCardView, Context context) {
        super(parentCardView);
        mParentCardView = parentCardView;
        mContext = context;
        buttonClick = new ImageView(mContext);
    }

    public void setSection(SectionProp section) {
        mSection = section;
    }

    public void createSectionUI() {
        // A recycled holder still holds the row from its last bind, so without this each rebind
        // would stack another row inside the same card.
        mParentCardView.removeAllViews();

        LinearLayout linearLayout = new LinearLayout(mParentCardView.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tempSectionName = new TextView(mParentCardView.getContext());
        tempSectionName.setText(mSection.getSection_name());
            /*Setup Layout parameters*/
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = QUESTION_TEXT_TOP_MARGIN;
        layoutParams.leftMargin = QUESTION_TEXT_LEFT_MARGIN;
        layoutParams.bottomMargin = QUESTION_TEXT_TOP_MARGIN;
        // Weight 1 gives the name all spare width in the row, which pushes the icon, the only
        // unweighted child, to the right edge.
        layoutParams.weight = 1.0f;
        tempSectionName.setLayoutParams(layoutParams);


        buttonClick = new ImageView(mParentCardView.getContext());
        buttonClick.setImageResource(R.drawable.start_icon);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        buttonParams.leftMargin = 5;
        buttonParams.rightMargin = 50;
        buttonParams.topMargin = QUESTION_TEXT_TOP_MARGIN;
        buttonClick.setLayoutParams(buttonParams);

        linearLayout.addView(tempSectionName);
        linearLayout.addView(buttonClick);

        mParentCardView.addView(linearLayout);
        buttonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(mContext instanceof MainActivity)) {
                } else {
                }
            }
        });
    }
}
