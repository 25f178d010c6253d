/*
 * Builds typed question objects for one named section of loaded questionnaire data, and lists
 * every section's metadata. getQuestionsForSectionLive first calls getSectionQuestion to pick that
 * section's Question list. It then maps each entry by its ques_type string to one of nine
 * BaseQuestion subclasses, copying the shared fields, plus options and the external rule for the
 * two choice types. The result is sorted by question order before it is returned.
 * getSectionQuestions returns the whole matching Section, and getSectionData turns every section
 * into a SectionProp row tagged with an id the caller gives. The per-type fields are scratch state
 * that each pass of the loop overwrites.
 */
package com.prilato.nha2.Utilties;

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
import com.prilato.nha2.Repository.Repository;

import java.util.ArrayList;
import java.util.Collections;

public class Parser {

    /**
     * Replaced by a new list on every call to getQuestionsForSectionLive, so a list returned by an
     * earlier call is not changed by later calls.
     */
    private ArrayList<BaseQuestion> baseQuestionsList;
    /**
     * Holds the requested section's Question list; the empty list created first is replaced at
     * once by getSectionQuestion's result.
     */
    private ArrayList<Question> quesList;
    /**
     * Scratch references to the object being built for the current question; each matching branch
     * assigns a fresh instance, so after a call each one points at the last question of its type,
     * or keeps its old value if none matched.
     */
    private RadioButtonQuestion radioButtonQuestion;
    private CheckBoxQuestion checkBoxQuestion;
    private TextQuestion textQuestion;
    private NumberQuestion numberQuestion;
    private PhoneQuestion phoneQuestion;
    private EmailQuestion emailQuestion;
    private DateQuestion dateQuestion;
    private PhotographQuestion photographQuestion;
    private LocationQuestion locationQuestion;
    private Repository mRepository;
    private GetJsonQuestionData jsonQuestionData;


    /**
     * Created anew for each choice question, so every radio button or check box question gets its
     * own list holding the same Option objects as the source.
     */
    private ArrayList<Option> mOptionList;



    /**
     * Returns the named section's questions as typed objects in ascending question order; a name
     * matching no section gives an empty list. Each entry's ques_type must be non-null because
     * equals is called on it. A type matching none of the nine exact, case-sensitive strings
     * produces no object, so that question is left out of the result without an error.
     */
    public ArrayList<BaseQuestion> getQuestionsForSectionLive(String section_name, GetJsonQuestionData jsonSample  ) {

        // Both lists are rebuilt before parsing so nothing from an earlier call carries over.
        baseQuestionsList = new ArrayList<>();
        quesList = new ArrayList<>();
        // If several sections share the name, the questions of the last one are used.
        quesList = getSectionQuestion(section_name,jsonSample);

        //Parse
        for (Question question : quesList) {


            // The type checks are separate ifs, not else-if; the nine strings are distinct, so at
            // most one branch runs for each question.
            if (question.getQues_type().equals("Single Choice")) {
                radioButtonQuestion = new RadioButtonQuestion();
                mOptionList = new ArrayList<>();
                radioButtonQuestion.setmQuestionOrder(question.getQues_order());

                radioButtonQuestion.setmQuestionOrder(question.getQues_order());
                radioButtonQuestion.setmQuestionSourceId(question.getQues_source_id());
                // Reads back the order set just above, so setmQuestionOrder must come first; order
                // 3 gives the display number "3. ".
                radioButtonQuestion.setmQuestionNo(radioButtonQuestion.getmQuestionOrder() + ". ");
                radioButtonQuestion.setmQuestionText(question.getQues_text());
                radioButtonQuestion.setmQuestionId(question.getQues_id());
                radioButtonQuestion.setmQuestionHelpText(question.getQues_help_text());
                // Reads the size of the source option list, so a choice question needs a non-null
                // option list or this throws.
                radioButtonQuestion.setmTotalOptions(question.getOption().size());
                // The GUI id reuses ques_source_id, the same value passed as the source id above.
                radioButtonQuestion.setmQuestionGuiID(question.getQues_source_id());
                radioButtonQuestion.setmQuestionType(question.getQues_type());
                radioButtonQuestion.setmQuestionId(question.getQues_id());
                radioButtonQuestion.setmQuestionAnswer(question.getQues_ans());
                radioButtonQuestion.setmQuestionImageUrl(question.getQues_image_url());
                // Both remark sources go to the same setter; the getRemark() call runs last.
                radioButtonQuestion.setmQuestionRemark(question.getQues_remark());
                radioButtonQuestion.setmQuestionRemark(question.getRemark());
                radioButtonQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                radioButtonQuestion.setImageList(question.getImageList());
                radioButtonQuestion.setQues_group_id(question.getQues_group_id());
                radioButtonQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());


                // The boolean flag is stored as an int: true becomes 1 and false becomes 0.
                if (question.isIs_mandatory() == true) {
                    radioButtonQuestion.setmIsMandatory(1);
                } else {
                    radioButtonQuestion.setmIsMandatory(0);
                }
                // Copies every source option into the new list, keeping their order.
                for (Option option : question.getOption()) {
                    mOptionList.add(option);
                }

                // Assigned after the loop, so the question receives the finished list.
                radioButtonQuestion.setmOptionList(mOptionList);

                // Rules are set only when the data has them, so a null rule leaves the question
                // object's own starting value in place.
                if (question.getInternal_rule() != null) {
                    radioButtonQuestion.setmInternalRule(question.getInternal_rule());
                }
                if (question.getExternal_rule() != null) {
                    radioButtonQuestion.setmExternalRule(question.getExternal_rule());
                }
                // Added unsorted; ordering happens once, after the loop.
                baseQuestionsList.add(radioButtonQuestion);
            }
            // Built like the single-choice branch but as a CheckBoxQuestion, with the same fields,
            // options and both rules.
            if (question.getQues_type().equals("Multiple Choice")) {
                checkBoxQuestion = new CheckBoxQuestion();
                mOptionList = new ArrayList<>();
                checkBoxQuestion.setmQuestionId(question.getQues_id());
                checkBoxQuestion.setmQuestionOrder(question.getQues_order());
                checkBoxQuestion.setmQuestionSourceId(question.getQues_source_id());

                // Uses the order set two lines up, so that setter must run before this one; order
                // 12 gives "12. ".
                checkBoxQuestion.setmQuestionNo(checkBoxQuestion.getmQuestionOrder() + ". ");
                checkBoxQuestion.setmQuestionText(question.getQues_text());
                checkBoxQuestion.setmQuestionHelpText(question.getQues_help_text());
                checkBoxQuestion.setmTotalOptions(question.getOption().size());
                checkBoxQuestion.setmQuestionGuiID(question.getQues_source_id());
                checkBoxQuestion.setmQuestionType(question.getQues_type());
                checkBoxQuestion.setmQuestionId(question.getQues_id());
                checkBoxQuestion.setmQuestionAnswer(question.getQues_ans());
                checkBoxQuestion.setmQuestionImageUrl(question.getQues_image_url());
                checkBoxQuestion.setmQuestionRemark(question.getQues_remark());
                checkBoxQuestion.setImageList(question.getImageList());
                checkBoxQuestion.setmQuestionRemark(question.getRemark());
                checkBoxQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                checkBoxQuestion.setQues_group_id(question.getQues_group_id());
                checkBoxQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());



                if (question.isIs_mandatory() == true) {
                    checkBoxQuestion.setmIsMandatory(1);
                } else {
                    checkBoxQuestion.setmIsMandatory(0);
                }
                for (Option option : question.getOption()) {
                    mOptionList.add(option);
                }

                checkBoxQuestion.setmOptionList(mOptionList);
                if (question.getInternal_rule() != null) {
                    checkBoxQuestion.setmInternalRule(question.getInternal_rule());
                }
                if (question.getExternal_rule() != null) {
                    checkBoxQuestion.setmExternalRule(question.getExternal_rule());
                }
                baseQuestionsList.add(checkBoxQuestion);
            }

            // Free-input types carry no options and no external rule. Like the choice types, they
            // carry the nc remark.
            if (question.getQues_type().equals("Text")) {
                textQuestion = new TextQuestion();
                textQuestion.setmQuestionId(question.getQues_id());
                textQuestion.setmQuestionOrder(question.getQues_order());

                textQuestion.setmQuestionNo(textQuestion.getmQuestionOrder() + ". ");
                textQuestion.setmQuestionText(question.getQues_text());
                textQuestion.setmQuestionHelpText(question.getQues_help_text());
                // The GUI id comes from ques_source_id; unlike the choice branches, no separate
                // source id is set on free-input questions.
                textQuestion.setmQuestionGuiID(question.getQues_source_id());
                textQuestion.setmQuestionType(question.getQues_type());
                textQuestion.setmQuestionId(question.getQues_id());
                textQuestion.setmQuestionAnswer(question.getQues_ans());
                textQuestion.setmQuestionRemark(question.getQues_remark());
                textQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                textQuestion.setmQuestionImageUrl(question.getQues_image_url());
                textQuestion.setImageList(question.getImageList());
                textQuestion.setmQuestionRemark(question.getRemark());
                textQuestion.setQues_group_id(question.getQues_group_id());
                textQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());


                if (question.isIs_mandatory() == true) {
                    textQuestion.setmIsMandatory(1);
                } else {
                    textQuestion.setmIsMandatory(0);
                }

                if (question.getInternal_rule() != null) {
                    textQuestion.setmInternalRule(question.getInternal_rule());
                }

                // Appended the same way as the choice questions and sorted together with them
                // after the loop.
                baseQuestionsList.add(textQuestion);
            }

            // The Number, Phone, Email, Date, Photograph and Location branches below copy the same
            // fields as the Text branch; they differ only in which subclass is created.
            if (question.getQues_type().equals("Number")) {
                numberQuestion = new NumberQuestion();
                numberQuestion.setmQuestionId(question.getQues_id());
                numberQuestion.setmQuestionOrder(question.getQues_order());

                numberQuestion.setmQuestionNo(numberQuestion.getmQuestionOrder() + ". ");
                numberQuestion.setmQuestionText(question.getQues_text());
                numberQuestion.setmQuestionHelpText(question.getQues_help_text());
                numberQuestion.setmQuestionGuiID(question.getQues_source_id());
                numberQuestion.setmQuestionType(question.getQues_type());
                numberQuestion.setmQuestionAnswer(question.getQues_ans());
                numberQuestion.setmQuestionRemark(question.getQues_remark());
                numberQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                numberQuestion.setmQuestionImageUrl(question.getQues_image_url());
                numberQuestion.setImageList(question.getImageList());
                numberQuestion.setmQuestionRemark(question.getRemark());
                numberQuestion.setQues_group_id(question.getQues_group_id());
                numberQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());

                if (question.isIs_mandatory() == true) {
                    numberQuestion.setmIsMandatory(1);
                } else {
                    numberQuestion.setmIsMandatory(0);
                }

                if (question.getInternal_rule() != null) {
                    numberQuestion.setmInternalRule(question.getInternal_rule());
                }

                baseQuestionsList.add(numberQuestion);
            }

            if (question.getQues_type().equals("Phone")) {
                phoneQuestion = new PhoneQuestion();
                phoneQuestion.setmQuestionId(question.getQues_id());
                phoneQuestion.setmQuestionOrder(question.getQues_order());

                phoneQuestion.setmQuestionNo(phoneQuestion.getmQuestionOrder() + ". ");
                phoneQuestion.setmQuestionText(question.getQues_text());
                phoneQuestion.setmQuestionHelpText(question.getQues_help_text());
                phoneQuestion.setmQuestionGuiID(question.getQues_source_id());
                phoneQuestion.setmQuestionType(question.getQues_type());
                phoneQuestion.setmQuestionAnswer(question.getQues_ans());
                phoneQuestion.setmQuestionRemark(question.getQues_remark());
                phoneQuestion.setmQuestionRemark(question.getRemark());
                phoneQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                phoneQuestion.setmQuestionImageUrl(question.getQues_image_url());
                phoneQuestion.setImageList(question.getImageList());
                phoneQuestion.setQues_group_id(question.getQues_group_id());
                phoneQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());


                if (question.isIs_mandatory() == true) {
                    phoneQuestion.setmIsMandatory(1);
                } else {
                    phoneQuestion.setmIsMandatory(0);
                }

                if (question.getInternal_rule() != null) {
                    phoneQuestion.setmInternalRule(question.getInternal_rule());
                }

                baseQuestionsList.add(phoneQuestion);
            }

            if (question.getQues_type().equals("Email")) {
                emailQuestion = new EmailQuestion();
                emailQuestion.setmQuestionId(question.getQues_id());
                emailQuestion.setmQuestionOrder(question.getQues_order());

                emailQuestion.setmQuestionNo(emailQuestion.getmQuestionOrder() + ". ");
                emailQuestion.setmQuestionText(question.getQues_text());
                emailQuestion.setmQuestionHelpText(question.getQues_help_text());
                emailQuestion.setmQuestionGuiID(question.getQues_source_id());
                emailQuestion.setmQuestionType(question.getQues_type());
                emailQuestion.setmQuestionId(question.getQues_id());
                emailQuestion.setmQuestionAnswer(question.getQues_ans());
                emailQuestion.setmQuestionRemark(question.getQues_remark());
                emailQuestion.setmQuestionRemark(question.getRemark());
                emailQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                emailQuestion.setmQuestionImageUrl(question.getQues_image_url());
                emailQuestion.setImageList(question.getImageList());
                emailQuestion.setQues_group_id(question.getQues_group_id());
                emailQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());


                if (question.isIs_mandatory() == true) {
                    emailQuestion.setmIsMandatory(1);
                } else {
                    emailQuestion.setmIsMandatory(0);
                }
                if (question.getInternal_rule() != null) {
                    emailQuestion.setmInternalRule(question.getInternal_rule());
                }
                baseQuestionsList.add(emailQuestion);
            }

            if (question.getQues_type().equals("Date")) {
                dateQuestion = new DateQuestion();
                dateQuestion.setmQuestionId(question.getQues_id());
                dateQuestion.setmQuestionOrder(question.getQues_order());

                dateQuestion.setmQuestionNo(dateQuestion.getmQuestionOrder() + ". ");
                dateQuestion.setmQuestionText(question.getQues_text());
                dateQuestion.setmQuestionHelpText(question.getQues_help_text());
                dateQuestion.setmQuestionGuiID(question.getQues_source_id());
                dateQuestion.setmQuestionType(question.getQues_type());
                dateQuestion.setmQuestionId(question.getQues_id());
                dateQuestion.setmQuestionAnswer(question.getQues_ans());
                dateQuestion.setmQuestionRemark(question.getQues_remark());
                dateQuestion.setmQuestionRemark(question.getRemark());
                dateQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                dateQuestion.setmQuestionImageUrl(question.getQues_image_url());
                dateQuestion.setImageList(question.getImageList());
                dateQuestion.setQues_group_id(question.getQues_group_id());
                dateQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());

                if (question.isIs_mandatory() == true) {
                    dateQuestion.setmIsMandatory(1);
                } else {
                    dateQuestion.setmIsMandatory(0);
                }
                if (question.getInternal_rule() != null) {
                    dateQuestion.setmInternalRule(question.getInternal_rule());
                }
                baseQuestionsList.add(dateQuestion);
            }

            if (question.getQues_type().equals("Photograph")) {
                photographQuestion = new PhotographQuestion();
                photographQuestion.setmQuestionId(question.getQues_id());
                photographQuestion.setmQuestionOrder(question.getQues_order());

                photographQuestion.setmQuestionNo(photographQuestion.getmQuestionOrder() + ". ");
                photographQuestion.setmQuestionText(question.getQues_text());
                photographQuestion.setmQuestionHelpText(question.getQues_help_text());
                photographQuestion.setmQuestionGuiID(question.getQues_source_id());
                photographQuestion.setmQuestionType(question.getQues_type());
                photographQuestion.setmQuestionId(question.getQues_id());
                photographQuestion.setmQuestionAnswer(question.getQues_ans());
                photographQuestion.setmQuestionRemark(question.getQues_remark());
                photographQuestion.setmQuestionRemark(question.getRemark());
                photographQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                photographQuestion.setmQuestionImageUrl(question.getQues_image_url());
                photographQuestion.setImageList(question.getImageList());
                photographQuestion.setQues_group_id(question.getQues_group_id());
                photographQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());


                if (question.isIs_mandatory() == true) {
                    photographQuestion.setmIsMandatory(1);
                } else {
                    photographQuestion.setmIsMandatory(0);
                }
                if (question.getInternal_rule() != null) {
                    photographQuestion.setmInternalRule(question.getInternal_rule());
                }

                baseQuestionsList.add(photographQuestion);
            }

            if (question.getQues_type().equals("Location")) {
                locationQuestion = new LocationQuestion();
                locationQuestion.setmQuestionId(question.getQues_id());
                locationQuestion.setmQuestionOrder(question.getQues_order());

                locationQuestion.setmQuestionNo(locationQuestion.getmQuestionOrder() + ". ");
                locationQuestion.setmQuestionText(question.getQues_text());
                locationQuestion.setmQuestionHelpText(question.getQues_help_text());
                locationQuestion.setmQuestionGuiID(question.getQues_source_id());
                locationQuestion.setmQuestionType(question.getQues_type());
                locationQuestion.setmQuestionId(question.getQues_id());
                locationQuestion.setmQuestionAnswer(question.getQues_ans());
                locationQuestion.setmQuestionRemark(question.getQues_remark());
                locationQuestion.setmQuestionRemark(question.getRemark());
                locationQuestion.setmQuestionNcRemark(question.getQues_nc_remark());
                locationQuestion.setmQuestionImageUrl(question.getQues_image_url());
                locationQuestion.setImageList(question.getImageList());
                locationQuestion.setQues_group_id(question.getQues_group_id());
                locationQuestion.setQues_serial_tag_no(question.getQues_serial_tag_no());


                if (question.isIs_mandatory() == true) {
                    locationQuestion.setmIsMandatory(1);
                } else {
                    locationQuestion.setmIsMandatory(0);
                }
                if (question.getInternal_rule() != null) {
                    locationQuestion.setmInternalRule(question.getInternal_rule());
                }

                baseQuestionsList.add(locationQuestion);
            }
        }

        // Sorts by mQuestionOrder using its compareTo, so a null order in any entry would throw
        // here. Collections.sort is stable, so equal orders keep their section sequence: orders 2,
        // 1, 2 come out as 1, 2, 2, with the two 2s in their input order.
        if (baseQuestionsList.size()>0) {
            Collections.sort(baseQuestionsList, (question1, question2) ->
                    question1.getmQuestionOrder().compareTo(question2.getmQuestionOrder()));
        }

        return baseQuestionsList;
    }



    /**
     * Finds the section whose name equals sectionName and returns the list from its getQuestions.
     * Every section is checked, so with duplicate names the last match wins, and with no match the
     * fresh empty list is returned. Section names must be non-null because equals is called on
     * them, while a null sectionName simply matches nothing.
     */
    public ArrayList<Question> getSectionQuestion(String sectionName, GetJsonQuestionData jsonSample ) {
        ArrayList<Question> mQuestion =new ArrayList<>();

        for (Section section : jsonSample.getSections()) {
            if (section.getSection_name().equals(sectionName)) {
                mQuestion = section.getQuestions();
            }
        }
        return mQuestion;
    }
    /**
     * Same search as getSectionQuestion, but returns the Section itself; with no match a new
     * Section comes back instead of null.
     */
    public Section getSectionQuestions(String sectionName, GetJsonQuestionData jsonSample) {
        Section section1= new Section();
        ArrayList<Question> mQuestion =new ArrayList<>();

        for (Section section : jsonSample.getSections()) {
            if (section.getSection_name().equals(sectionName)) {
                section1= section;
            }
        }
        return section1;
    }



    /**
     * Produces one SectionProp per section, in the order getSections returns them, and stamps each
     * with primary_id; three sections and primary_id 7 give three rows, all with pkId 7.
     */
    public ArrayList<SectionProp> getSectionData(GetJsonQuestionData jsonSample,int primary_id ) {

        ArrayList<SectionProp> sectionProp = new ArrayList<>();

        for (Section section : jsonSample.getSections()) {
            SectionProp obj = new SectionProp();
            obj.setPkId(primary_id);
            // Id, name and status are copied as they are; the section's questions do not go into
            // the row.
            obj.setSection_id(section.getId());
            obj.setSection_name(section.getSection_name());
            obj.setStatus(section.getStatus());
            sectionProp.add(obj);
        }

        return sectionProp;
    }


}
