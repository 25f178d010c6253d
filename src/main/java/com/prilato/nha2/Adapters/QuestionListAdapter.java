/*
 * Renders a list of BaseQuestion items, one row each, all inflated from the same radio-type
 * layout. Each bind gives the question and its position to a QuestionViewHolder and then calls
 * createUI, so the holder rebuilds its widgets on every bind. notifydata lets callers redraw every
 * row after changing the list.
 */
package com.prilato.nha2.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Questions.BaseQuestion;
import com.prilato.nha2.R;
import com.prilato.nha2.ViewHolders.QuestionViewHolder;

import java.util.ArrayList;

public class QuestionListAdapter<T extends BaseQuestion> extends RecyclerView.Adapter<QuestionViewHolder<T>> {

    /**
     * Public and kept by reference; callers that change it then call notifydata so the rows match.
     */
    public ArrayList<BaseQuestion> mQuestionsList;
    private Activity mContext;
    QuestionListAdapter questionListAdapter;

    public QuestionListAdapter(Activity mContext, ArrayList<BaseQuestion> questionsList) {
        this.mQuestionsList = questionsList;
        this.mContext = mContext;
        this.questionListAdapter = new QuestionListAdapter();

    }

    public QuestionListAdapter() {
    }

    @Override
    public QuestionViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radio_type_question, parent, false);
        // The holder receives this adapter along with the activity and the inflated row view.
        return new QuestionViewHolder<T>(mContext, v, this);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder<T> holder, int position) {
        // setQuestion runs before createUI on every bind, including for recycled holders.
        final BaseQuestion entity = mQuestionsList.get(position);
        holder.setQuestion(entity, position);
        holder.createUI();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default of 0, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mQuestionsList.size();
    }

    public void notifydata() {
        notifyDataSetChanged();
    }
}
