/*
 * Adds to BaseQuestion an int option count, stored apart from the option list's size and 0 until
 * set.
 */
package com.prilato.nha2.Questions;

public class RadioButtonQuestion extends BaseQuestion {

    private int mTotalOptions;

    public int getmTotalOptions() {
        return mTotalOptions;
    }

    public void setmTotalOptions(int mTotalOptions) {
        this.mTotalOptions = mTotalOptions;
    }


}
