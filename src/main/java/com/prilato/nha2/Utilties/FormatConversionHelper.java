/*
 * Reformats a date-time string from one SimpleDateFormat pattern to another, both in the device's
 * default locale. If the input cannot be parsed, it is returned unchanged.
 */
package com.prilato.nha2.Utilties;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatConversionHelper {

    public static String getFormatedDateTime(String dateStr, String sourceFormat, String reqFormat) {
        DateFormat formatter = new SimpleDateFormat(sourceFormat, Locale.getDefault());
        DateFormat formatterOut = new SimpleDateFormat(reqFormat, Locale.getDefault());
        Date date = null;
        try {
            // Parsing starts at the beginning of the text and may ignore characters left after a
            // match.
            date = formatter.parse(dateStr);
        } catch (ParseException e) {

        }

        if (date != null) {
            return formatterOut.format(date);
        }
        return dateStr;
    }
}
