/*
 * Binds a list of questions to a RecyclerView, using one row layout for every question and showing
 * the input area that fits each question's runtime type. Each bind stores the question in the
 * adapter-wide mQuestion field through the holder's setQuestion. It then strips the check boxes,
 * radio buttons, listener and icons a recycled row kept from its last bind, and fills the text,
 * help note and the matching panel. Radio and check box choices are written back into the
 * question's Option list by listeners, so each option's is_selected flag holds the answer and is
 * read back to restore the row on the next bind. mQuestion only describes the row being bound, so
 * the listeners capture the option list instead of reading that field.
 */
package com.prilato.nha2.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.QuestionsActivity;
import com.prilato.nha2.Questions.BaseQuestion;
import com.prilato.nha2.Questions.CheckBoxQuestion;
import com.prilato.nha2.Questions.DateQuestion;
import com.prilato.nha2.Questions.EmailQuestion;
import com.prilato.nha2.Questions.LocationQuestion;
import com.prilato.nha2.Questions.NumberQuestion;
import com.prilato.nha2.Questions.PhoneQuestion;
import com.prilato.nha2.Questions.PhotographQuestion;
import com.prilato.nha2.Questions.RadioButtonQuestion;
import com.prilato.nha2.Questions.TextQuestion;
import com.prilato.nha2.R;
import com.prilato.nha2.Utilties.Option;

import java.util.ArrayList;

public class QuetionAdapterNew extends RecyclerView.Adapter<QuetionAdapterNew.QuestionViewHolder> {

    private Activity mContext;
    /**
     * Reset to true at the start of every bind and set false once the radio buttons are built, so
     * the build block runs once per bind of a radio question.
     */
    private boolean radio_status = true;

    /**
     * Set by the holder's setQuestion just before the rest of onBindViewHolder reads it, so it
     * always holds the most recently bound question.
     */
    public BaseQuestion mQuestion;
    public ArrayList<BaseQuestion> mQuestionsList;
    ArrayList<Option> optionsList;

    public QuetionAdapterNew(Activity context, ArrayList<BaseQuestion> questionsList) {
        this.mQuestionsList = questionsList;
        this.mContext = context;
        optionsList = new ArrayList<>();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout; onBindViewHolder picks the visible panel by hiding
        // the others.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_radio_type_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.setQuestion(mQuestionsList.get(position));
        // Clears check boxes, radio buttons and icons left by an earlier bind of this recycled row
        // before this question's are added.
        holder.linearLayout.removeAllViews();
        // The listener is removed before clearCheck, so the uncheck it triggers does not write
        // false into the options of the question this row showed before.
        holder.radioGroup.setOnCheckedChangeListener(null);
        holder.radioGroup.clearCheck();
        holder.radioGroup.removeAllViews();
        radio_status = true;
        holder.iv_date.setVisibility(View.GONE);
        holder.iv_mark_location.setVisibility(View.GONE);

            holder.tv_question_text.setText(mQuestion.getmQuestionText());
            // The note is shown only when the help text is non-empty.
            if (mQuestion.getmQuestionHelpText().length() > 0) {
                holder.ll_note.setVisibility(View.VISIBLE);
                holder.tv_question_helpText.setText(mQuestion.getmQuestionHelpText());
            } else {
                holder.ll_note.setVisibility(View.GONE);
            }

            holder.image_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            holder.remark_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // The cast requires the adapter to have been built with a QuestionsActivity; any other
            // Activity fails here when the icon is tapped.
            holder.nc_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((QuestionsActivity) mContext).displayNCDialog("Nc", 0);
                }
            });

            holder.iv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        if (mQuestion instanceof RadioButtonQuestion) {
            holder.radioGroup.setVisibility(View.VISIBLE);
            holder.ll_edittext.setVisibility(View.GONE);
            holder.ll_number.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.GONE);

            // Final local copy so the listener below keeps this question's own list, not whatever
            // mQuestion points to when the user taps.
            final ArrayList<Option> optionsList = ((RadioButtonQuestion) mQuestion).getmOptionList();

            RadioButton[] rb = new RadioButton[optionsList.size()];

            // Radio buttons are built once per bind, into the group emptied above
            if(radio_status){

                // Each button's id is its option index, which lets the checked-change listener use
                // the reported id directly as a list index.
                for (int i = 0; i < optionsList.size(); i++) {
                    rb[i] = new RadioButton(mContext);
                    rb[i].setId(i);
                    rb[i].setText(optionsList.get(i).getValue());
                    holder.radioGroup.addView(rb[i]);
                }

                // Restores the saved answer while no listener is attached, so nothing is written
                // back; because a RadioGroup keeps one button checked, the last flagged option
                // wins if several are flagged.
                for (int i = 0; i < optionsList.size(); i++) {
                    if (optionsList.get(i).getIs_selected()) {
                        ((RadioButton) holder.radioGroup.getChildAt(i)).setChecked(true);
                    }
                }

                radio_status = false;

            }


            // Marks only the chosen index as selected. With options A, B, C, tapping B (id 1) sets
            // A false, B true, C false; an id of -1 from clearing would set all three false.
            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int index) {
                    for (int i = 0; i < optionsList.size(); i++) {
                        if (i == index) {
                            optionsList.get(i).setIs_selected(true);
                        } else {
                            optionsList.get(i).setIs_selected(false);
                        }
                    }
                }
            });


        } else if (mQuestion instanceof CheckBoxQuestion) {

            holder.ll_edittext.setVisibility(View.GONE);
            holder.radioGroup.setVisibility(View.GONE);
            holder.ll_number.setVisibility(View.GONE);

            holder.linearLayout.setVisibility(View.VISIBLE);

            // Final local copy captured by each check box listener below.
            final ArrayList<Option> optionsList = ((CheckBoxQuestion) mQuestion).getmOptionList();

            // One new CheckBox per option; they go into the container emptied at the top of the
            // bind, so recycled rows do not collect duplicates.
            for (int i = 0; i < optionsList.size(); i++) {
                holder.mCheckBox = new CheckBox(mContext);
                holder.mCheckBox.setText(optionsList.get(i).getValue());

                // The saved state is applied before the listener is attached, so restoring it does
                // not fire a write-back.
                for (int k = 0; k < optionsList.size(); k++) {
                    holder.mCheckBox.setChecked(optionsList.get(i).getIs_selected());
                }

                holder.mCheckBox.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The option is found by matching its value to the box's label, so
                                // every option with that same label gets the new state; with two
                                // options both labelled "Other", ticking either marks both.
                                String selectText = buttonView.getText().toString();
                                for (int k=0; k<optionsList.size();k++)
                                {
                                    if (optionsList.get(k).getValue().equals(selectText))
                                    {
                                        optionsList.get(k).setIs_selected(isChecked);
                                    }
                                }
                            }
                        }
                );
                holder.linearLayout.addView(holder.mCheckBox);
            }
        } else if (mQuestion instanceof TextQuestion) {
            // Free-text answers use the plain text panel.
            holder.ll_edittext.setVisibility(View.VISIBLE);
            holder.radioGroup.setVisibility(View.GONE);
            holder.ll_number.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.GONE);

        } else if (mQuestion instanceof NumberQuestion) {
            // Number answers get their own panel; phone questions below use the same one.
            holder.ll_number.setVisibility(View.VISIBLE);
            holder.ll_edittext.setVisibility(View.GONE);
            holder.radioGroup.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.GONE);

        } else if (mQuestion instanceof PhoneQuestion) {
            holder.ll_number.setVisibility(View.VISIBLE);
            holder.ll_edittext.setVisibility(View.GONE);
            holder.radioGroup.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.GONE);

        } else if (mQuestion instanceof EmailQuestion) {
            holder.ll_edittext.setVisibility(View.VISIBLE);
            holder.radioGroup.setVisibility(View.GONE);
            holder.ll_number.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.GONE);

        } else if (mQuestion instanceof DateQuestion) {
            // Uses the text panel plus the calendar icon, which the reset at the top hides for
            // every other type.
            holder.ll_edittext.setVisibility(View.VISIBLE);
            holder.radioGroup.setVisibility(View.GONE);
            holder.ll_number.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.GONE);

            holder.iv_date.setVisibility(View.VISIBLE);
        } else if (mQuestion instanceof PhotographQuestion) {
            // Photograph questions show only the text panel here.
            holder.ll_edittext.setVisibility(View.VISIBLE);
            holder.radioGroup.setVisibility(View.GONE);
            holder.ll_number.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.GONE);

        }
        else if(mQuestion instanceof LocationQuestion) {
            // Uses the text panel plus the location marker icon, hidden for all other types by the
            // reset at the top.
            holder.ll_edittext.setVisibility(View.VISIBLE);
            holder.radioGroup.setVisibility(View.GONE);
            holder.ll_number.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.GONE);

            holder.iv_mark_location.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public int getItemCount() {
        return mQuestionsList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row and reused across binds.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {


        private RadioGroup radioGroup;
        private TextView tv_question_text, tv_question_helpText;
        private LinearLayout linearLayout, ll_number, ll_edittext, ll_note;
        private EditText editText, edittext_number;
        private ImageView image_question, remark_question, nc_question, iv_mark_location, iv_date;
        private CheckBox mCheckBox;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            tv_question_text = itemView.findViewById(R.id.tv_question_text);
            tv_question_helpText = itemView.findViewById(R.id.tv_question_helpText);
            // Container for the dynamically created check boxes; it is emptied at the start of
            // every bind.
            linearLayout = itemView.findViewById(R.id.ll_checkbox);
            ll_number = itemView.findViewById(R.id.ll_number);
            ll_edittext = itemView.findViewById(R.id.ll_edittext);
            editText = itemView.findViewById(R.id.edittext_username);
            edittext_number = itemView.findViewById(R.id.edittext_number);
            image_question = itemView.findViewById(R.id.image_question);
            remark_question = itemView.findViewById(R.id.remark_question);
            nc_question = itemView.findViewById(R.id.nc_question);
            ll_note = itemView.findViewById(R.id.ll_note);
            iv_mark_location= itemView.findViewById(R.id.iv_mark_location);
            iv_date= itemView.findViewById(R.id.iv_date);
        }

        /**
         * Writes the adapter's shared mQuestion field rather than a holder field, so it holds only
         * the question of the row bound last.
         */
        public void setQuestion(BaseQuestion question) {
            mQuestion = question;
        }
    }
}
