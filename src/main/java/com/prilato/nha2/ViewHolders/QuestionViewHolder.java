/*
 * Binds one questionnaire question into a shared card layout inside a RecyclerView row.
 * setQuestion stores the question and its adapter position, and createUI, which must run
 * afterwards, shows the input section for the question's concrete type, fills it from the saved
 * answer and attaches listeners that write edits back into that question. Whether the card is
 * shown at all is read from two string sets in the "com.Hospital.prefs" preferences: "grouprule"
 * for enabled question groups and "set" for questions hidden by other answers, both keyed as
 * PK_ID|ASSESSMENT_ID_id. Radio and checkbox selections rewrite those sets through applyGroupRule
 * and applyExternalRule, then call notifyItemChanged on the adapter for the rows they affect.
 * Image, remark, calendar and location taps go to QuestionsActivity with the row position, while
 * the NC dialog is built here and stores its text on the question.
 */
package com.prilato.nha2.ViewHolders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilato.nha2.Activities.QuestionsActivity;
import com.prilato.nha2.Adapters.QuestionListAdapter;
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
import com.prilato.nha2.Utilties.OptionRule;
import com.prilato.nha2.Utilties.PermissionUtils;
import com.prilato.nha2.Utilties.Question;
import com.prilato.nha2.Utilties.SectionQuestionResponse;
import com.prilato.nha2.Utilties.SharedPrefData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;
import org.joda.time.Years;

/**
 * One holder serves many questions as the RecyclerView recycles rows, so everything createUI sets
 * has to be set again on each bind. The listeners it attaches read the mQuestion and
 * questionPosition fields when they fire, not values captured at bind time.
 */
public class QuestionViewHolder<T extends BaseQuestion> extends RecyclerView.ViewHolder {
    /**
     * Question currently bound by setQuestion. Every listener built in createUI writes answers,
     * selections and NC remarks into whatever question this field holds when the event arrives.
     */
    public BaseQuestion mQuestion;
    public View mParentView;
    /**
     * Holds the most recent CheckBox created in the checkbox branch; each option overwrites it, so
     * after binding it refers to the last option's box.
     */
    public CheckBox mCheckBox;
    private TextView textView;
    private TextView textView_upload;
    /**
     * Host activity. Click handlers cast it to QuestionsActivity, so binding this holder under
     * another activity type ends in a ClassCastException on the first image, remark, calendar or
     * location tap.
     */
    private Activity mContext;
    private ImageView mImageCaptureButton;
    private ImageView mRemarkCaptureButton;
    private ImageView mNcCaptureButton;
    /**
     * Adapter position from setQuestion; it is the value the activity callbacks receive to
     * identify this question.
     */
    private int questionPosition;
    /**
     * Assigned only by the email branch; the number, phone and date branches declare their own
     * local EditText with the same name.
     */
    private EditText editText;
    /**
     * Day, month and year strings split from a saved date answer after it is formatted as
     * dd-MM-yyyy in the date branch.
     */
    private String day, month, year;
    /**
     * Whole years from the saved date answer to today, computed in the date branch; it keeps its
     * previous value when the answer is null or empty.
     */
    private int mAge;
    /**
     * Recreated on every createUI call. The checkbox listener appends one Question carrying only
     * the question id per change, and createUI hands this list to mSectionQuestionResponse at its
     * end.
     */
    private ArrayList<Question> mQuestionsList;
    private SectionQuestionResponse mSectionQuestionResponse;
    private RadioGroup radioGroup;
    LinearLayout checkboxLayout,ll_TextView;
    EditText edittext_TextView;
    /**
     * Expected image count given to QuestionsActivity.imageCheck: the option count for radio and
     * checkbox questions, and 2 for text, number, phone, email, date and photograph questions. The
     * location branch does not set it, so it keeps the value from the previous binding.
     */
    int image_size;
    private ImageView mDateCaptureButton;
    private CardView card_view;
    String remark;
    private LinearLayout ll_date;
    private ImageView mLocationCaptureButton;
    private Boolean showHideChildQuestion = false;
    private LinearLayout ll_number, ll_emal;
    private static int QUESTION_IMAGE_LEFT_MARGIN = 30;
    private static int QUESTION_IMAGE_TOP_MARGIN = 40;

    private static int QUESTION_OPTION_LEFT_MARGIN = 80;
    private static int QUESTION_OPTION_TOP_MARGIN = 30;

    private static int QUESTION_TEXT_LEFT_MARGIN = 80;
    private static int QUESTION_TEXT_TOP_MARGIN = 30;

    /**
     * Source of the row list searched by applyGroupRule and applyExternalRule, and the target of
     * their notifyItemChanged calls.
     */
    QuestionListAdapter<?> questionListAdapter;


    /**
     * Only stores the row view, activity and adapter; all view lookups are made in createUI on
     * each bind.
     */
    public QuestionViewHolder(Activity mContext, View itemView, QuestionListAdapter questionListAdapter) {

        super(itemView);
        mParentView = itemView;
        this.mContext = mContext;
        this.questionListAdapter = questionListAdapter;

    }

    /**
     * Must be called before createUI, which reads mQuestion to choose the branch; the click
     * handlers read questionPosition from the field at tap time.
     */
    public void setQuestion(BaseQuestion baseQuestion, int position) {

        mQuestion = baseQuestion;
        questionPosition = position;

    }








    /*For creating UI for all types of questions*/
    public void createUI() {

        // A fresh response and list per bind, so changes recorded for a previous question do not
        // carry over. The assessment and hospital ids here are fixed numbers, unlike the ids read
        // from preferences below.
        mSectionQuestionResponse = new SectionQuestionResponse();

        mQuestionsList = new ArrayList<>();
        mSectionQuestionResponse.setAssessment_id(9);
        mSectionQuestionResponse.setHospital_id(2);
        // Views are looked up again on every bind instead of being cached by the constructor.
        card_view = mParentView.findViewById(R.id.card_view);
        radioGroup = mParentView.findViewById(R.id.radioGroup);
        checkboxLayout = mParentView.findViewById(R.id.ll_checkbox);
        ll_TextView = mParentView.findViewById(R.id.ll_TextView);
        edittext_TextView = mParentView.findViewById(R.id.edittext_TextView);
        mImageCaptureButton = mParentView.findViewById(R.id.image_question);
        mRemarkCaptureButton = mParentView.findViewById(R.id.remark_question);
        mNcCaptureButton = mParentView.findViewById(R.id.nc_question);
        mDateCaptureButton = mParentView.findViewById(R.id.iv_date);
        mLocationCaptureButton = mParentView.findViewById(R.id.iv_mark_location);
        // A recycled holder may still show the location button or image count of its previous
        // question; the branches below set them again for this one.
        mLocationCaptureButton.setVisibility(View.GONE);
        mImageCaptureButton.setImageResource(R.drawable.camera);

        ll_number = mParentView.findViewById(R.id.ll_number);
        ll_emal = mParentView.findViewById(R.id.ll_emal);
        ll_date = mParentView.findViewById(R.id.ll_date);
        textView_upload = mParentView.findViewById(R.id.tv_note);
        textView = mParentView.findViewById(R.id.tv_question_helpText);
        // Both rule sets live in this preferences file, and applyGroupRule and applyExternalRule
        // write them.
        SharedPreferences sPrefs = mContext.getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);


        // Keys combine these two stored ints with a group or question id as
        // PK_ID|ASSESSMENT_ID_id. With PK_ID 5, ASSESSMENT_ID 12 and group 3 the key is "5|12_3",
        // so rules saved under one assessment id do not match questions of another.
        int ASSESSMENT_ID = SharedPrefData.getFromIntPrefs(mContext , "ASSESSMENT_ID");
        int PK_ID = SharedPrefData.getFromIntPrefs(mContext , "PK_ID");
        // Null until some group rule has been written; the null check below treats that as no
        // enabled groups.
        Set<String> grouprules = sPrefs.getStringSet("grouprule", null);
        // Starts true so that a question with group id 0 depends only on the hide set below.
        boolean ques_group = true;
        String question_group_id = "";
        // A grouped question's card is shown only while some selected option has put its group key
        // into grouprule, and is GONE otherwise; the outcome is kept in ques_group for the hide
        // check.
        if(mQuestion.getQues_group_id()!=0)
        {
            question_group_id = PK_ID+"|"+ASSESSMENT_ID+"_"+mQuestion.getQues_group_id();
            if(grouprules !=null && grouprules.contains(question_group_id))
            {
                card_view.setVisibility(View.VISIBLE);
                ques_group = true;
            }
            else
            {
                card_view.setVisibility(View.GONE);
                ques_group = false;
            }
        }
        // The hide set overrides the group. A question whose GUI id key is in "set" is GONE even
        // if its group is enabled; otherwise it is shown only when ques_group allows. An enabled
        // group plus a hide key gives GONE, and no hide key with a disabled group leaves the GONE
        // set above.
        Set<String> rules = sPrefs.getStringSet("set", null);
        String question_disable_id = PK_ID+"|"+ASSESSMENT_ID+"_"+mQuestion.getmQuestionGuiID();
        if(rules !=null && rules.contains(question_disable_id))
        {
            card_view.setVisibility(View.GONE);
        }
        else
        {
            if(ques_group)
            {
                card_view.setVisibility(View.VISIBLE);            }
        }



        // Radio branch: builds one RadioButton per option, restores the saved choice, and applies
        // the option's internal, group and external rules on each change.
        if (mQuestion instanceof RadioButtonQuestion) {

            // Each branch shows only its own input section and hides the others, because a
            // recycled row may still show another question type's inputs.
            radioGroup.setVisibility(View.VISIBLE);
            checkboxLayout.setVisibility(View.GONE);
            ll_number.setVisibility(View.GONE);
            ll_TextView.setVisibility(View.GONE);
            ll_emal.setVisibility(View.GONE);
            mDateCaptureButton.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
            // Recycled holders keep buttons and the checked id from their previous question, so the
            // group is cleared, without calling that question's listener, and emptied before the
            // buttons are rebuilt.
            radioGroup.setOnCheckedChangeListener(null);
            radioGroup.clearCheck();
            radioGroup.removeAllViews();
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());
            textViewQuestionText.setText(mQuestion.getmQuestionText());
            final ArrayList<Option> optionsList = ((RadioButtonQuestion) mQuestion).getmOptionList();



            // Each button's id is its option index, from 0 to size minus 1, so onCheckedChanged
            // can use checkedId directly as an index into optionsList. With two options the ids
            // are 0 and 1.
            final RadioButton[] btnList = new RadioButton[optionsList.size()];
            for (int i = 0; i < optionsList.size(); i++) {

                btnList[i] = new RadioButton(mContext);
                btnList[i].setId(i);
                btnList[i].setText(optionsList.get(i).getValue());
                btnList[i].setTextColor(Color.BLACK);
                radioGroup.addView(btnList[i]);

            }

            radioGroup.setOrientation(LinearLayout.VERTICAL);

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);

            // Fires when the user picks a button and also when the restore loop below checks the
            // saved option. As a result, the rule effects are reapplied on every bind of a
            // question that has a saved choice.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // checkedId is the option index set as the button id, so the chosen option's
                    // value and GUID come straight from optionsList.
                    String strSelectedValue = optionsList.get(checkedId).getValue().toString();
                    String strSelectedValueGUID = optionsList.get(checkedId).getGuid();
                    // Marks exactly one option selected, keeping the model in step with the single
                    // checked button; applyGroupRule and applyExternalRule read these flags.
                    for (int i = 0; i < optionsList.size(); i++) {
                        if (i == checkedId) {
                            optionsList.get(i).setIs_selected(true);

                        } else {
                            optionsList.get(i).setIs_selected(false);

                        }
                    }
                    // Shown by default for any selection; the option rule loop below may hide it
                    // again for the chosen option.
                    mImageCaptureButton.setVisibility(View.VISIBLE);
                    // A radio question without an internal rule has no option rules to apply.
                    for (OptionRule ruleList : mQuestion.getmInternalRule() == null ? new ArrayList<OptionRule>() : mQuestion.getmInternalRule().getOption_rule()) {

                        // Only the option rule whose GUID matches the chosen option acts. If image
                        // capture is off for the question, the button is hidden. If it is on, an
                        // option rule with is_image_show true hides the button and stops the loop,
                        // while false shows it.
                        if (ruleList.getGuid().equals(strSelectedValueGUID))
                        {
                            if (!mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {
                                mImageCaptureButton.setVisibility(View.GONE);
                            }
                            else
                            {
                                if(ruleList.isIs_image_show())
                                {
                                    mImageCaptureButton.setVisibility(View.GONE);
                                    break;
                                }
                                else
                                {
                                    mImageCaptureButton.setVisibility(View.VISIBLE);

                                }
                            }


                        }
                    }

                    // Group rules run before external rules; both persist to preferences and then
                    // notify the adapter rows they affect.
                    applyGroupRule(optionsList, strSelectedValue);
                    applyExternalRule(optionsList);
                }
            });

            // Restores the saved choice after the listener is attached, so the check triggers
            // onCheckedChanged and its rule updates. getChildAt(i) matches option i because the
            // buttons were added in option order to an emptied group.
            for (int i = 0; i < optionsList.size(); i++) {
                if (optionsList.get(i).getIs_selected()) {
                    RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
                    btn.setChecked(true);
                }
            }

            // The camera icon compares the number of saved images with the number of options. With
            // 3 options, 1 or 2 images show camera_selected, and 3 show camera_green. An image
            // count above the option count leaves the plain camera set above.
            image_size = optionsList.size();
            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() < image_size) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == image_size) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            // The remark icon shows whether the question already has a non-empty remark.
            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }


            // Image handling happens in QuestionsActivity, which receives the row position and the
            // expected image count read from image_size at tap time.
            mImageCaptureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((QuestionsActivity) mContext).imageCheck(questionPosition, image_size);

                }
            });
            // The remark dialog is owned by the activity and identified only by this row position.
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);

                }
            });
            // The NC dialog is built by displayNCDialog in this holder rather than by the
            // activity.
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });


            // After the click listeners, the internal rule sets the final visibility of the image
            // and NC buttons by comparing its flags with the string "true". Without an internal
            // rule, neither button's visibility is set here, so each keeps its state from the
            // restore step above or from a previous binding.
            if (mQuestion.getmInternalRule() != null) {

                if (mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {

                    mImageCaptureButton.setVisibility(View.VISIBLE);

                } else {

                    mImageCaptureButton.setVisibility(View.GONE);
                }
                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }



        } else if (mQuestion instanceof CheckBoxQuestion) {
            // Checkbox branch: one CheckBox per option. The three exclusive answers "None",
            // "Others (specify)" and "None of the above", matched ignoring case, are kept apart
            // from all other options.
            radioGroup.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.VISIBLE);
            ll_number.setVisibility(View.GONE);
            ll_TextView.setVisibility(View.GONE);
            ll_emal.setVisibility(View.GONE);
            mDateCaptureButton.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);

            // Boxes from the previous binding are removed before the new ones are added.
            checkboxLayout.removeAllViews();
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());

            textViewQuestionText.setText(mQuestion.getmQuestionText());

            final ArrayList<Option> optionsList = ((CheckBoxQuestion) mQuestion).getmOptionList();

            for (int i = 0; i < optionsList.size(); i++) {

                // Each box gets its saved state before its listener is attached, so restoring
                // selections does not run the rules, unlike the radio branch.
                mCheckBox = new CheckBox(mContext);

                mCheckBox.setText(optionsList.get(i).getValue());
                mCheckBox.setTextColor(Color.BLACK);

                for (int j = 0; j < optionsList.size(); j++) {

                    mCheckBox.setChecked(optionsList.get(i).getIs_selected());
                }

                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                                         @Override
                                                         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                             // Text of the box that changed; it is matched
                                                             // against option values both for the exclusivity
                                                             // checks and for updating the model.
                                                             String check = buttonView.getText().toString();


                                                             if (isChecked) {

                                                                 // Checking an exclusive option is refused if any
                                                                 // option in the list is already marked selected. For
                                                                 // example, with "Fan" selected, ticking "None" is
                                                                 // undone and a toast asks to unselect the others.
                                                                 if(check.equalsIgnoreCase("None") || check.equalsIgnoreCase("Others (specify)") || check.equalsIgnoreCase("None of the above"))
                                                                 {
                                                                     boolean flag = false;
                                                                     for (int k = 0; k < optionsList.size(); k++)
                                                                     {
                                                                         if(optionsList.get(k).getIs_selected() && optionsList.get(k).getValue()!=check)
                                                                         {
                                                                             flag = true;
                                                                             break;
                                                                         }
                                                                     }
                                                                     if(flag)
                                                                     {
                                                                         // Unchecking here re-enters this listener with
                                                                         // isChecked false. That call marks the option
                                                                         // unselected, records a change and reapplies the
                                                                         // rules before control comes back to the return
                                                                         // below.
                                                                         buttonView.setChecked(false);
                                                                         Toast.makeText(mContext, "Please unselect other options",Toast.LENGTH_LONG).show();
                                                                         return;
                                                                     }
                                                                 }
                                                                 else
                                                                 {
                                                                     // Checking a regular option is refused while any
                                                                     // exclusive option is selected. With "None"
                                                                     // selected, ticking "Fan" is undone and the toast
                                                                     // names "None".
                                                                     for(int k = 0; k < optionsList.size(); k++)
                                                                     {
                                                                         String name = optionsList.get(k).getValue();
                                                                         boolean isChecks = optionsList.get(k).getIs_selected();
                                                                         if(name.equalsIgnoreCase("None") || name.equalsIgnoreCase("Others (specify)") || name.equalsIgnoreCase("None of the above"))
                                                                         {
                                                                             if(isChecks)
                                                                             {
                                                                                 buttonView.setChecked(false);
                                                                                 Toast.makeText(mContext, "Please unselect : "+name,Toast.LENGTH_LONG).show();
                                                                                 return;
                                                                             }
                                                                         }
                                                                     }

                                                                 }


                                                             }

                                                             // Updates every option whose value equals the box
                                                             // text, so options sharing a value change together.
                                                             String strSelectedValue = buttonView.getText().toString();
                                                             for (int j = 0; j < optionsList.size(); j++) {

                                                                 if (optionsList.get(j).getValue().equals(strSelectedValue)) {

                                                                     optionsList.get(j).setIs_selected(isChecked);
                                                                 }
                                                             }
                                                             // Appends a Question carrying only the id to
                                                             // mQuestionsList on each change, whether the box was
                                                             // checked or unchecked.
                                                             Question optQuestion = new Question();

                                                             optQuestion.setQues_id(mQuestion.getmQuestionId());


                                                             mQuestionsList.add(optQuestion);
                                                             // Rules run after the model update, so
                                                             // applyGroupRule and applyExternalRule see the new
                                                             // selection flags.
                                                             applyGroupRule(optionsList, strSelectedValue);

                                                             applyExternalRule(optionsList);

                                                         }
                                                     }
                );


                checkboxLayout.addView(mCheckBox);

            }

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            mImageCaptureButton = mParentView.findViewById(R.id.image_question);
            mRemarkCaptureButton = mParentView.findViewById(R.id.remark_question);
            mNcCaptureButton = mParentView.findViewById(R.id.nc_question);

            // The icon thresholds here are fixed: one image shows camera_selected and two show
            // camera_green, while any other count keeps the plain camera set at the top of
            // createUI. The image_size passed to imageCheck below is the option count.
            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() == 1) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == 2) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }

            image_size = optionsList.size();

            mImageCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).imageCheck(questionPosition, image_size);

                }
            });
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);

                }
            });
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });




            // Same final visibility step as the radio branch. Without an internal rule, the image
            // and NC buttons keep whatever visibility they already had.
            if (mQuestion.getmInternalRule() != null) {

                if (mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {

                    mImageCaptureButton.setVisibility(View.VISIBLE);

                } else {

                    mImageCaptureButton.setVisibility(View.GONE);
                }
                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }


        } else if (mQuestion instanceof TextQuestion) {

            // Text branch: a free-text answer that is stored only while the whole text passes
            // isValid.
            radioGroup.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            ll_number.setVisibility(View.GONE);
            ll_TextView.setVisibility(View.VISIBLE);
            ll_emal.setVisibility(View.GONE);
            mDateCaptureButton.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());

            textViewQuestionText.setText(mQuestion.getmQuestionText());

            // The saved answer is loaded before the watcher below is added, so this watcher does
            // not see the load.
            edittext_TextView.setText(mQuestion.getmQuestionAnswer());

            edittext_TextView.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Validates the whole field on each change. Typing "Ward 3" stores "Ward " at
                    // the space; the digit then fails isValid, shows the toast and leaves the
                    // stored answer at "Ward ". Clearing the field stores "", since the pattern
                    // accepts an empty string.
                    boolean template_combination_valid = isValid(edittext_TextView.getText().toString());
                    if (template_combination_valid) {
                        mQuestion.setmQuestionAnswer(edittext_TextView.getText().toString());
                    }else {
                        Toast.makeText(mContext, "Oops!! Text entered is Invalid.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            mImageCaptureButton = mParentView.findViewById(R.id.image_question);
            mRemarkCaptureButton = mParentView.findViewById(R.id.remark_question);
            mNcCaptureButton = mParentView.findViewById(R.id.nc_question);

            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() == 1) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == 2) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }

            // Non-option questions expect two images, matching the one-image and two-image icon
            // thresholds above.
            image_size = 2;

            mImageCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).imageCheck(questionPosition, image_size);

                }
            });
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);

                }
            });
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });





            // This branch applies the internal rule without first forcing the buttons visible, so
            // with no rule they keep their earlier state.
            if (mQuestion.getmInternalRule() != null) {
                if (mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {

                    mImageCaptureButton.setVisibility(View.VISIBLE);

                } else {

                    mImageCaptureButton.setVisibility(View.GONE);
                }
                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }


        } else if (mQuestion instanceof NumberQuestion) {

            // Number branch: digits-only input, saved on every change without further checks.
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());

            textViewQuestionText.setText(mQuestion.getmQuestionText());

            radioGroup.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            ll_number.setVisibility(View.VISIBLE);
            ll_TextView.setVisibility(View.GONE);
            ll_emal.setVisibility(View.GONE);
            mDateCaptureButton.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);

            // Number and phone questions share the edittext_number view; this local variable hides
            // the editText field.
            final EditText editText = mParentView.findViewById(R.id.edittext_number);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setText(mQuestion.getmQuestionAnswer());

            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke overwrites the answer with the full field text, including an
                    // empty string when the field is cleared.
                    mQuestion.setmQuestionAnswer(editText.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() == 1) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == 2) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }

            image_size = 2;

            mImageCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).imageCheck(questionPosition, image_size);

                }
            });
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);

                }
            });
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });

            // The image and NC buttons are first forced visible, so a question without an internal
            // rule shows both; the rule may then hide either one.
            mImageCaptureButton.setVisibility(View.VISIBLE);
            mNcCaptureButton.setVisibility(View.VISIBLE);
            if (mQuestion.getmInternalRule() != null) {
                if (mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {

                    mImageCaptureButton.setVisibility(View.VISIBLE);

                } else {

                    mImageCaptureButton.setVisibility(View.GONE);
                }
                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }


        }
        else if (mQuestion instanceof PhoneQuestion ) {

            // Phone branch: reuses the number section and its numeric input, and saves the answer
            // as typed.
            radioGroup.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            ll_number.setVisibility(View.VISIBLE);
            ll_TextView.setVisibility(View.GONE);
            ll_emal.setVisibility(View.GONE);
            mDateCaptureButton.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());

            textViewQuestionText.setText(mQuestion.getmQuestionText());

            final EditText editText = mParentView.findViewById(R.id.edittext_number);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setText(mQuestion.getmQuestionAnswer());

            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mQuestion.setmQuestionAnswer(editText.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() == 1) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == 2) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            image_size = 2;
            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }

            mImageCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {

                    ((QuestionsActivity) mContext).imageCheck(questionPosition, image_size);

                }
            });
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);

                }
            });
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });

            mImageCaptureButton.setVisibility(View.VISIBLE);
            mNcCaptureButton.setVisibility(View.VISIBLE);
            if (mQuestion.getmInternalRule() != null) {
                if (mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {

                    mImageCaptureButton.setVisibility(View.VISIBLE);

                } else {

                    mImageCaptureButton.setVisibility(View.GONE);
                }
                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }


        }else if (mQuestion instanceof EmailQuestion) {
            // Email branch: the answer is stored as typed, with no format check.
            radioGroup.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            ll_number.setVisibility(View.GONE);
            ll_TextView.setVisibility(View.GONE);
            ll_emal.setVisibility(View.VISIBLE);
            mDateCaptureButton.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());

            textViewQuestionText.setText(mQuestion.getmQuestionText());
             // Unlike the other text-entry branches, this assigns the editText field rather than a
             // local variable.
             editText = mParentView.findViewById(R.id.edittext_email);
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            editText.setText(mQuestion.getmQuestionAnswer());

            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mQuestion.setmQuestionAnswer(editText.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() == 1) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == 2) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }

            image_size = 2;

            mImageCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {

                    ((QuestionsActivity) mContext).imageCheck(questionPosition, image_size);

                }
            });
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);

                }
            });
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });

            mImageCaptureButton.setVisibility(View.VISIBLE);
            mNcCaptureButton.setVisibility(View.VISIBLE);
            if (mQuestion.getmInternalRule() != null) {
                if (mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {

                    mImageCaptureButton.setVisibility(View.VISIBLE);

                } else {

                    mImageCaptureButton.setVisibility(View.GONE);
                }
                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }


        }
        else if (mQuestion instanceof DateQuestion) {
            // Date branch: the field shows the saved date as dd-MM-yyyy, and taps open the
            // activity's calendar.
            radioGroup.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            ll_number.setVisibility(View.GONE);
            ll_TextView.setVisibility(View.GONE);
            ll_emal.setVisibility(View.GONE);
            ll_date.setVisibility(View.VISIBLE);
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());

            textViewQuestionText.setText(mQuestion.getmQuestionText());

            final EditText editText = mParentView.findViewById(R.id.edittext_date);
            editText.setInputType(InputType.TYPE_CLASS_DATETIME);
            // The stored answer is converted by PermissionUtils.getUTCToLocalDate, formatted as
            // dd-MM-yyyy and split on "-" into day, month and year. These parts rebuild a
            // LocalDate for the age calculation.
            if ((mQuestion.getmQuestionAnswer() != null && !mQuestion.getmQuestionAnswer().isEmpty())) {

                Date date = PermissionUtils.getUTCToLocalDate(mQuestion.getmQuestionAnswer());
                SimpleDateFormat simple = new SimpleDateFormat("dd-MM-yyyy");


                editText.setText(simple.format(date));
                if (simple.format(date) != null) {


                    String d = simple.format(date);
                    String[] parts = d.split("-");
                    day = parts[0];

                    month = parts[1];


                    year = parts[2];

                    // Years.yearsBetween counts only complete years. A date whose anniversary has
                    // not yet come this year gives one year less than the difference of the year
                    // numbers.
                    mAge = Years.yearsBetween(new LocalDate(Integer.parseInt(year),
                            Integer.parseInt(month), Integer.parseInt(day)), LocalDate.now()).getYears();

                }
            }



            // Tapping the field asks QuestionsActivity to show a calendar for this row position.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((QuestionsActivity) mContext).Setcalender(questionPosition);
                }

            });


            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The answer becomes the displayed text, so any change to the field, typed or
                    // set in code, replaces the stored value with that text.
                    mQuestion.setmQuestionAnswer(editText.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() == 1) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == 2) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }
            image_size = 2;

            mImageCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).imageCheck(questionPosition, image_size);

                }
            });
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {

                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);
                }
            });
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });

            mImageCaptureButton.setVisibility(View.VISIBLE);
            mNcCaptureButton.setVisibility(View.VISIBLE);
            if (mQuestion.getmInternalRule() != null) {
                if (mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {

                    mImageCaptureButton.setVisibility(View.VISIBLE);

                } else {

                    mImageCaptureButton.setVisibility(View.GONE);
                }
                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }
        }
        else if (mQuestion instanceof PhotographQuestion) {
            // Photograph branch: there is no input section. The image button is always visible,
            // and the internal rule only controls the NC button.
            radioGroup.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            ll_number.setVisibility(View.GONE);
            ll_TextView.setVisibility(View.GONE);
            ll_emal.setVisibility(View.GONE);
            mDateCaptureButton.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());

            textViewQuestionText.setText(mQuestion.getmQuestionText());

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() == 1) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == 2) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            image_size = 2;

            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }

            mImageCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {

                    ((QuestionsActivity) mContext).imageCheck(questionPosition, image_size);

                }
            });
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);

                }
            });
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });

            mImageCaptureButton.setVisibility(View.VISIBLE);
            mNcCaptureButton.setVisibility(View.VISIBLE);
            if (mQuestion.getmInternalRule() != null) {
                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }
        }
        else if (mQuestion instanceof LocationQuestion) {
            // Location branch: shows the location button, which asks QuestionsActivity for the
            // current location of this row. When there is an internal rule, image visibility
            // follows its flag.
            radioGroup.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            ll_number.setVisibility(View.GONE);
            ll_TextView.setVisibility(View.GONE);
            ll_emal.setVisibility(View.GONE);
            mDateCaptureButton.setVisibility(View.GONE);
            ll_date.setVisibility(View.GONE);
            TextView textViewQuestionText = mParentView.findViewById(R.id.tv_question_text);
            TextView textviewQuestionNo = mParentView.findViewById(R.id.tv_question_no);
            textviewQuestionNo.setText(mQuestion.getQues_serial_tag_no());

            textViewQuestionText.setText(mQuestion.getmQuestionText());

            if (mQuestion.getmQuestionHelpText() == null || mQuestion.getmQuestionHelpText().length() <= 0) {

                textView_upload.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            } else {

                textView_upload.setText("Note:");
                textView.setText(mQuestion.getmQuestionHelpText());
            }
            textView_upload.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);


            // Only this branch shows the location button; createUI hides it first on every bind.
            mLocationCaptureButton.setVisibility(View.VISIBLE);

            if (mQuestion.getImageList() != null && mQuestion.getImageList().size() > 0) {

                if (mQuestion.getImageList().size() == 1) {
                    mImageCaptureButton.setImageResource(R.drawable.camera_selected);
                } else {
                    if (mQuestion.getImageList().size() == 2) {
                        mImageCaptureButton.setImageResource(R.drawable.camera_green);
                    }
                }
            }
            if (mQuestion.getmQuestionRemark() != null && mQuestion.getmQuestionRemark().length() > 0) {
                mRemarkCaptureButton.setImageResource(R.drawable.remark_selected);
            } else {
                mRemarkCaptureButton.setImageResource(R.drawable.remark);
            }

            mLocationCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {

                    ((QuestionsActivity) mContext).currentLocationGet(questionPosition);

                }
            });
            mRemarkCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    ((QuestionsActivity) mContext).displayCommonDialogWithHeader("Remark", questionPosition);

                }
            });
            mNcCaptureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    displayNCDialog("Nc", 0);
                }
            });

            mNcCaptureButton.setVisibility(View.VISIBLE);
            if (mQuestion.getmInternalRule() != null) {
                if (mQuestion.getmInternalRule().getIs_image_capture().equals("true")) {
                    mImageCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mImageCaptureButton.setVisibility(View.GONE);
                }

                if (mQuestion.getmInternalRule().getIs_nc_capture().equals("true")) {
                    mNcCaptureButton.setVisibility(View.VISIBLE);
                } else {
                    mNcCaptureButton.setVisibility(View.GONE);
                }
            }
        }

        // Attaches the per-bind list to the response; only the checkbox listener adds entries to
        // this list, after binding.
        mSectionQuestionResponse.setQuestions(mQuestionsList);
    }


    /*For applying group rules*/
    public void applyGroupRule(ArrayList<Option> optionsList, String strSelectedValue) {


        // Each option with a non-zero group id enables its group while selected and disables it
        // otherwise. Options are handled in list order, so when two options share a group the
        // later one decides. With A (group 4, selected) followed by B (group 4, unselected), the
        // key is added and then removed.
        for (int j = 0; j < optionsList.size(); j++) {

            int group_id = optionsList.get(j).getGroup_id();
            if (group_id != 0) {


                if (optionsList.get(j).getIs_selected()) {

                    SharedPreferences sPrefs = mContext.getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);


                    // Both ids are read again here, so the key always uses the values stored at
                    // the time of the change.
                    int ASSESMENT_ID = SharedPrefData.getFromIntPrefs(mContext,"ASSESSMENT_ID");
                    int PK = SharedPrefData.getFromIntPrefs(mContext,"PK_ID");

                    // copy so the changed set is detected and persisted
                    Set<String> rules = new HashSet<String>(sPrefs.getStringSet("grouprule", new HashSet<String>()));
                    // The key matches the one createUI builds from ques_group_id, so rows of that
                    // group can be shown when rebound.
                    rules.add(PK+"|"+ASSESMENT_ID+"_" + group_id);
                    SharedPreferences.Editor edit = sPrefs.edit();
                    edit.putStringSet("grouprule", rules);
                    // commit writes synchronously, so the rows notified below read the updated set
                    // when they rebind.
                    edit.commit();



                }
                else {
                    SharedPreferences sPrefs = mContext.getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);

                    Set<String> rules = new HashSet<String>(sPrefs.getStringSet("grouprule", new HashSet<String>()));
                    int ASSESMENT_ID = SharedPrefData.getFromIntPrefs(mContext,"ASSESSMENT_ID");
                    int PK = SharedPrefData.getFromIntPrefs(mContext,"PK_ID");

                    // Removing an absent key leaves the set unchanged, so unselected options are
                    // safe to process on every call.
                    rules.remove(PK+"|"+ASSESMENT_ID+"_" + group_id);
                    SharedPreferences.Editor edit = sPrefs.edit();
                    edit.putStringSet("grouprule", rules);
                    edit.commit();
                }
                // Notifies every row whose group id equals this option's group. An exception while
                // scanning is printed, and the loop moves on to the next option.
                try{
                    for(int idx = 0; idx<questionListAdapter.mQuestionsList.size(); idx++)
                    {
                        if( questionListAdapter.mQuestionsList.get(idx).getQues_group_id() == group_id)
                        {
                            questionListAdapter.notifyItemChanged(idx);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }



            }

        }




    }

    /**
     * Hides the questions referenced by selected options of this question's external rule by
     * adding their keys to the "set" preference. It removes the keys for unselected options and
     * then notifies the matching rows.
     */
    public void applyExternalRule(ArrayList<Option> optionsList) {

        // Question ids already hidden during this call. Once a selected option hides an id, later
        // unselected options referring to it skip removal, so the selected option wins in either
        // order. With A selected and B unselected both referencing Q7, A then B keeps Q7 hidden,
        // while B then A removes the key and adds it again.
        List< String > allQuestionstoBeHide = new ArrayList<String>();

        for (int j = 0; j < optionsList.size(); j++) {
            String Guid = optionsList.get(j).getGuid();
            boolean isSel = optionsList.get(j).getIs_selected();
            // A question without an external rule or option rules leaves the set untouched.
            if(mQuestion.getmExternalRule() != null && mQuestion.getmExternalRule().getOption_rule()!=null) {
                for (int k = 0; k < mQuestion.getmExternalRule().getOption_rule().size(); k++)
                {
                    if (Guid.equals(mQuestion.getmExternalRule().getOption_rule().get(k).getGuid()))
                    {
                        for(int l =0; l< mQuestion.getmExternalRule().getOption_rule().get(k).getQues_ref().size(); l++)
                        {
                            // This reference id is compared with each row's question GUI id, which
                            // is also the id createUI uses to build the hide key.
                            String Question_Id = mQuestion.getmExternalRule().getOption_rule().get(k).getQues_ref().get(l).getQues_ref_id().toString();
                            // Printed for every matched reference, whether its key is then added,
                            // removed or skipped.
                            System.out.println("Question to be hide="+ Question_Id);

                            if(!allQuestionstoBeHide.contains(Question_Id))
                            {
                                if (isSel)
                                {
                                    SharedPreferences sPrefs = mContext.getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
                                    int ASSESMENT_ID = SharedPrefData.getFromIntPrefs(mContext,"ASSESSMENT_ID");
                                    int PK = SharedPrefData.getFromIntPrefs(mContext,"PK_ID");
                                    // copy so the changed set is detected and persisted
                                    Set<String> rules = new HashSet<String>(sPrefs.getStringSet("set", new HashSet<String>()));
                                    // Key format PK_ID|ASSESSMENT_ID_questionId, the same key that
                                    // createUI checks against the hide set.
                                    rules.add(PK+"|"+ASSESMENT_ID+"_" + Question_Id);
                                    SharedPreferences.Editor edit = sPrefs.edit();
                                    edit.putStringSet("set", rules);
                                    // Written before notifyItemChanged below, so the rebound row
                                    // reads the new set.
                                    edit.commit();
                                    allQuestionstoBeHide.add(Question_Id);

                                }
                                else {
                                    SharedPreferences sPrefs = mContext.getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);

                                    Set<String> rules = new HashSet<String>(sPrefs.getStringSet("set", new HashSet<String>()));
                                    int ASSESMENT_ID = SharedPrefData.getFromIntPrefs(mContext,"ASSESSMENT_ID");
                                    int PK = SharedPrefData.getFromIntPrefs(mContext,"PK_ID");

                                    // Removal only runs for ids not hidden earlier in this call;
                                    // an absent key leaves the set unchanged.
                                    rules.remove(PK+"|"+ASSESMENT_ID+"_" + Question_Id);
                                    SharedPreferences.Editor edit = sPrefs.edit();
                                    edit.putStringSet("set", rules);
                                    edit.commit();
                                }
                            }
                            // Rows are notified for every matched reference, including ones
                            // skipped above. GUI ids are compared ignoring case, and exceptions
                            // are printed and skipped.
                            try {
                                for (int idx = 0; idx < questionListAdapter.mQuestionsList.size(); idx++) {
                                    if (questionListAdapter.mQuestionsList.get(idx).getmQuestionGuiID().equalsIgnoreCase(Question_Id)) {
                                        questionListAdapter.notifyItemChanged(idx);
                                    }

                                }

                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }
            }

        }




    }




    /******* Used to Display NC Dialog ********/
    public void displayNCDialog(String strMessage, int id) {


        // Builds a new dialog on each call, so isShowing is false and the block always runs. The
        // text field starts empty rather than showing any saved NC remark.
        final Dialog ncDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        ncDialog.setContentView(R.layout.custom_nc_dialog);
        if (!ncDialog.isShowing()) {
            final EditText editText = ncDialog.findViewById(R.id.text_exit);
            final RadioButton btn_major = ncDialog.findViewById(R.id.radio_majer);
            final RadioButton btn_minor = ncDialog.findViewById(R.id.radio_minor);
            TextView textView_header = ncDialog.findViewById(R.id.dialog_header);
            // The header is shown only for a non-empty message; its text is set either way.
            if (!strMessage.equals("")) {
                textView_header.setVisibility(View.VISIBLE);
            }
            textView_header.setText(strMessage);
            Button btn_save = ncDialog.findViewById(R.id.btn_yes_exit);


            btn_major.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            btn_minor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The cross closes the dialog without storing anything.
            ImageView dialog_header_cross = ncDialog.findViewById(R.id.dialog_header_cross);
            dialog_header_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ncDialog.dismiss();
                }
            });









            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the dialog text as the NC remark on the question bound to this holder
                    // at tap time, then closes the dialog.
                    mQuestion.setmQuestionNcRemark(editText.getText().toString());
                    ncDialog.dismiss();
                }
            });

            ncDialog.show();

        }


    }

    /**
     * True when the whole string consists of ASCII letters, underscores and spaces, including the
     * empty string. "Main_Block" passes, while "Block-A" and "Ward 3" fail. The pattern is
     * compiled on each call.
     */
    public static boolean isValid(String str){
        Pattern pattern = Pattern.compile("^[a-z_A-Z ]*$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }


}
