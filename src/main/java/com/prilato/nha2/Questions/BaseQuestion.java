/*
 * Holds one question of a form as a mutable bean: its text, type, answer, remarks, options, rules,
 * dependency ids, visibility flags and captured images, with most fields exposed through a plain
 * getter and setter. The accessors do no validation and no copying. A getter hands back the very
 * list or rule object the field holds, and a setter stores the caller's reference as is. Fields
 * with no initializer read back as null, 0 or false until a setter runs.
 */
package com.prilato.nha2.Questions;

import com.prilato.nha2.Utilties.ExternalRule;
import com.prilato.nha2.Utilties.InternalRule;
import com.prilato.nha2.Utilties.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses such as the check box and radio button questions extend this class, so a field or
 * accessor change here reaches every question type.
 */
public class BaseQuestion {

    /*question date*/
    private String mQuestionDate;

    /*question serial no.*/
    private String mQuestionNo;

    /*question output type*/
    private String mQuestionType;

    /*question unique id*/
    private String mQuestionGuiID;

    /*question question_source_id*/
    private String mQuestionSourceId;

    /*answer output*/
    private String mQuestionAnswer;

    /*question ncRemark*/
    private String mQuestionNcRemark;

    /*question remark*/
    private String mQuestionRemark;

    /*question imageUrl*/
    private String mQuestionImageUrl;

    /*question optionList*/
    private ArrayList<Option> mOptionList;

    /*external rule of the question*/
    private ExternalRule mExternalRule;

    /*internal rule of the question*/
    private InternalRule mInternalRule;
    /**
     * Numeric id kept apart from the string unique id and source id; it reads 0 until set.
     */
    private int mQuestionId;

    /*order of question in question list.*/
    private Long mQuestionOrder;

    /* 1-Mandatory,0-Non Mandatory*/
    private int mIsMandatory;

    /*true-Dependent,false-Independent*/
    private boolean mIsDependent;

    /*ids of questions on which this question is dependent*/
    private ArrayList<Integer> mDependentIds;

    /*true-Visible,false-Invisible*/
    private boolean mIsVisible;

    /*true-Enabled,false-Disabled*/
    private boolean mIsEnabled;

    /*question text*/
    private String mQuestionText;

    /*question help text*/
    private String mQuestionHelpText="";


    /*Captured images */
    private ArrayList<CapturedImages> imageList = new ArrayList<>();


    /*group id of questions */
    private int ques_group_id;

    /**
     * Kept as a string and null until set, unlike the int group id just above it.
     */
    private String ques_serial_tag_no;

    public String getmQuestionDate() {
        return mQuestionDate;
    }

    public void setmQuestionDate(String mQuestionDate) {
        this.mQuestionDate = mQuestionDate;
    }

    public String getmQuestionNo() {
        return mQuestionNo;
    }

    public void setmQuestionNo(String mQuestionNo) {
        this.mQuestionNo = mQuestionNo;
    }

    public String getmQuestionType() {
        return mQuestionType;
    }

    public void setmQuestionType(String mQuestionType) {
        this.mQuestionType = mQuestionType;
    }

    public String getmQuestionGuiID() {
        return mQuestionGuiID;
    }

    public void setmQuestionGuiID(String mQuestionGuiID) {
        this.mQuestionGuiID = mQuestionGuiID;
    }

    public String getmQuestionAnswer() {
        return mQuestionAnswer;
    }

    public void setmQuestionAnswer(String mQuestionAnswer) {
        this.mQuestionAnswer = mQuestionAnswer;
    }

    public String getmQuestionNcRemark() {
        return mQuestionNcRemark;
    }

    public void setmQuestionNcRemark(String mQuestionNcRemark) {
        this.mQuestionNcRemark = mQuestionNcRemark;
    }

    public String getmQuestionRemark() {
        return mQuestionRemark;
    }

    public void setmQuestionRemark(String mQuestionRemark) {
        this.mQuestionRemark = mQuestionRemark;
    }

    public String getmQuestionImageUrl() {
        return mQuestionImageUrl;
    }

    public void setmQuestionImageUrl(String mQuestionImageUrl) {
        this.mQuestionImageUrl = mQuestionImageUrl;
    }

    /**
     * Returns the held list itself, so adding or removing through it changes this question's
     * options; null until setmOptionList is called.
     */
    public ArrayList<Option> getmOptionList() {
        return mOptionList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setmOptionList(ArrayList<Option> mOptionList) {
        this.mOptionList = mOptionList;
    }

    public String getmQuestionSourceId() {
        return mQuestionSourceId;
    }

    public void setmQuestionSourceId(String mQuestionSourceId) {
        this.mQuestionSourceId = mQuestionSourceId;
    }

    /**
     * Null until set, because no default rule object is created; callers must check before reading
     * option rules from it.
     */
    public ExternalRule getmExternalRule() {
        return mExternalRule;
    }

    public void setmExternalRule(ExternalRule mExternalRule) {
        this.mExternalRule = mExternalRule;
    }

    /**
     * Like the external rule, this is null until set, so limits cannot be read from a fresh
     * question without a null check.
     */
    public InternalRule getmInternalRule() {
        return mInternalRule;
    }

    public void setmInternalRule(InternalRule mInternalRule) {
        this.mInternalRule = mInternalRule;
    }

    public int getmQuestionId() {
        return mQuestionId;
    }

    public void setmQuestionId(int mQuestionId) {
        this.mQuestionId = mQuestionId;
    }

    /**
     * Boxed Long, so it returns null until set, and unboxing that null, for example while sorting
     * by order, throws NullPointerException.
     */
    public Long getmQuestionOrder() {
        return mQuestionOrder;
    }

    public void setmQuestionOrder(Long mQuestionOrder) {
        this.mQuestionOrder = mQuestionOrder;
    }

    /**
     * Returns the raw int stored, so any value a caller set comes back unchanged, not only 1 or 0.
     */
    public int getmIsMandatory() {
        return mIsMandatory;
    }

    public void setmIsMandatory(int mIsMandatory) {
        this.mIsMandatory = mIsMandatory;
    }

    public boolean ismIsDependent() {
        return mIsDependent;
    }

    public void setmIsDependent(boolean mIsDependent) {
        this.mIsDependent = mIsDependent;
    }

    /**
     * Null until set; the dependent flag and this id list are set separately, so neither one
     * implies the other.
     */
    public ArrayList<Integer> getmDependentIds() {
        return mDependentIds;
    }

    public void setmDependentIds(ArrayList<Integer> mDependentIds) {
        this.mDependentIds = mDependentIds;
    }

    /**
     * Booleans default to false, so a newly built question reads as invisible and disabled until
     * both setters run.
     */
    public boolean ismIsVisible() {
        return mIsVisible;
    }

    public void setmIsVisible(boolean mIsVisible) {
        this.mIsVisible = mIsVisible;
    }

    public boolean ismIsEnabled() {
        return mIsEnabled;
    }

    public void setmIsEnabled(boolean mIsEnabled) {
        this.mIsEnabled = mIsEnabled;
    }

    public String getmQuestionText() {
        return mQuestionText;
    }

    public void setmQuestionText(String mQuestionText) {
        this.mQuestionText = mQuestionText;
    }

   /**
    * Starts as an empty string rather than null, unlike the other text fields, so it is non-null
    * unless a caller sets null.
    */
   public String getmQuestionHelpText() {
        return mQuestionHelpText;
    }

    public void setmQuestionHelpText(String mQuestionHelpText) {
        this.mQuestionHelpText = mQuestionHelpText;
    }

    /**
     * Starts as an empty list, so images can be added without a null check unless setImageList
     * stored null; the list itself is returned, not a copy.
     */
    public ArrayList<CapturedImages> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<CapturedImages> imageList) {
        this.imageList = imageList;
    }


    /**
     * Plain int, so it reads 0 until set.
     */
    public int getQues_group_id() {
        return ques_group_id;
    }

    public void setQues_group_id(int ques_group_id) {
        this.ques_group_id = ques_group_id;
    }

     public String getQues_serial_tag_no() {
        return ques_serial_tag_no;
    }

    public void setQues_serial_tag_no(String ques_serial_tag_no) {
        this.ques_serial_tag_no = ques_serial_tag_no;
    }


    /**
     * Package-private with no accessor, so only classes in this package can reach it; it starts as
     * an empty mutable list.
     */
    List<String> questionToBeHide = new ArrayList<>();
}
