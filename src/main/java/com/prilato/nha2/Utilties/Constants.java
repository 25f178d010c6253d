/*
 * Holds shared string keys and int codes; the four section icon codes are the consecutive values 0
 * to 3.
 */
package com.prilato.nha2.Utilties;

public class Constants {
    public static final String K_PK_ID = "PK_ID";

    public static final String K_ACCESS_TOKEN = "ACCESS_TOKEN";

    public static final String K_SECTION_ID = "SECTION_ID";
    public static final String K_ASSESSMENT_ID = "ASSESSMENT_ID";

    public static final String K_SECTION_NAME = "SECTION_NAME";

    public static final int RADIO_QUESTION_VIEW_TYPE = 1;

    public static final int SECTION_START_ICON = 0;
    public static final int SECTION_IN_PROGRESS_ICON = 1;
    public static final int SECTION_SYNC_ICON = 2;
    public static final int SECTION_SYNC_COMPLETE_ICON = 3;
}
