package com.prilato.nha2.Utilties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PermissionUtils {

    /**
     * Pattern of a stored date answer: the picked day's local midnight, written in UTC.
     */
    public static final String UTC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Reads a stored date answer back as a Date. The date field also writes the dd-MM-yyyy text it
     * shows back into the answer, so that form is read too. Returns null when neither matches.
     */
    public static Date getUTCToLocalDate(String date) {
        SimpleDateFormat utcFormat = new SimpleDateFormat(UTC_DATE_FORMAT, Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utcFormat.parse(date);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(date);
            } catch (ParseException ex) {
                return null;
            }
        }
    }
}
