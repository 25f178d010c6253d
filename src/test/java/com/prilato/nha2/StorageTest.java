package com.prilato.nha2;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilato.nha2.Database.AyushAppDataBase;
import com.prilato.nha2.Database.Dao.AssessmentQuestionDao;
import com.prilato.nha2.Database.Model.AssessmentQuestionsData;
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
import com.prilato.nha2.Utilties.GetJsonQuestionData;
import com.prilato.nha2.Utilties.Parser;
import com.prilato.nha2.Utilties.PermissionUtils;
import com.prilato.nha2.Utilties.SharedPrefData;
import com.google.gson.Gson;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StorageTest extends StandInTest {

    @Test
    public void stringAndIntKeysLandInTheOnePrefsFile() {
        SharedPrefData.saveIntoPrefs(context(), "LOGGEDIN_EMAIL", "assessor@nha.test", 0);
        // No string and an int of 5 are passed here, and the test expects MINISTRY_ID to read back
        // as the int 5 from the same file as the string key.
        SharedPrefData.saveIntoPrefs(context(), "MINISTRY_ID", null, 5);

        SharedPreferences prefs = context().getSharedPreferences("com.Hospital.prefs", Context.MODE_PRIVATE);
        assertEquals("assessor@nha.test", prefs.getString("LOGGEDIN_EMAIL", null));
        assertEquals(5, prefs.getInt("MINISTRY_ID", 0));
    }

    @Test
    public void storedUtcDateAndShownTextGiveTheSameLocalDay() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // Kolkata is UTC+5:30, so local midnight on 15 March is 18:30 on 14 March in UTC. A
        // conversion that ignored the zone would land on the wrong day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Calendar midnight = Calendar.getInstance();
            // clear() zeroes the milliseconds and other fields, so the expected Date can equal the
            // parsed one exactly.
            midnight.clear();
            midnight.set(2024, Calendar.MARCH, 15, 0, 0, 0);
            SimpleDateFormat utc = new SimpleDateFormat(PermissionUtils.UTC_DATE_FORMAT, Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Round trip: the local midnight is formatted as UTC text, and getUTCToLocalDate is
            // expected to return that same instant.
            assertEquals(midnight.getTime(), PermissionUtils.getUTCToLocalDate(utc.format(midnight.getTime())));
            // Plain day text is also expected to give local midnight of that day.
            assertEquals(midnight.getTime(), PermissionUtils.getUTCToLocalDate("15-03-2024"));
        } finally {
            // Restores the JVM-wide default zone so that later tests keep their own zone.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void sectionQuestionsAreTypedAndSortedByOrder() {
        // Ten types are built, but nine classes are expected, so the Slider question (order 10)
        // must be dropped. The remaining orders then run from 1 to 9.
        String[] types = {"Date", "Single Choice", "Location", "Email", "Slider", "Text", "Photograph",
                "Multiple Choice", "Number", "Phone"};
        int[] orders = {7, 1, 9, 6, 10, 3, 8, 2, 4, 5};
        StringBuilder questions = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            // Each question gets remark "r<order>" and answer "a<order>", with ques_remark set to
            // "old". The later assertions expect the remark field, not "old". For example, "Single
            // Choice" has order 1 and must come first as RadioButtonQuestion with "r1" and "a1".
            questions.append(i == 0 ? "" : ",").append("{\"ques_id\":").append(100 + i)
                    .append(",\"ques_type\":\"").append(types[i]).append("\",\"ques_order\":").append(orders[i])
                    .append(",\"remark\":\"r").append(orders[i]).append("\",\"ques_ans\":\"a").append(orders[i])
                    .append("\",\"ques_remark\":\"old\",\"option\":[]}");
        }
        GetJsonQuestionData data = new Gson().fromJson("{\"id\":1,\"sections\":[{\"id\":1,\"section_name\":\"Profile\","
                + "\"questions\":[" + questions + "]}]}", GetJsonQuestionData.class);

        List<BaseQuestion> parsed = new Parser().getQuestionsForSectionLive("Profile", data);
        List<Class<?>> expected = Arrays.asList(RadioButtonQuestion.class, CheckBoxQuestion.class, TextQuestion.class,
                NumberQuestion.class, PhoneQuestion.class, EmailQuestion.class, DateQuestion.class,
                PhotographQuestion.class, LocationQuestion.class);
        List<Class<?>> classes = new ArrayList<>();
        for (int i = 0; i < parsed.size(); i++) {
            classes.add(parsed.get(i).getClass());
            assertEquals(Long.valueOf(i + 1), parsed.get(i).getmQuestionOrder());
            assertEquals("r" + (i + 1), parsed.get(i).getmQuestionRemark());
            assertEquals("a" + (i + 1), parsed.get(i).getmQuestionAnswer());
        }
        assertEquals(expected, classes);
        // A section name that is not in the data is expected to give an empty list.
        assertTrue(new Parser().getQuestionsForSectionLive("Unknown", data).isEmpty());
    }

    @Test
    public void daoKeepsTheNewestRowUpdatesItAndIsCleared() {
        AyushAppDataBase dataBase = AyushAppDataBase.getInstance(context());
        AssessmentQuestionDao dao = dataBase.mAssessmentQuestionDao();
        // Two rows are inserted under the same assessment id 501, and the lookup is expected to
        // return the later one, "second".
        for (String json : new String[]{"first", "second"}) {
            AssessmentQuestionsData row = new AssessmentQuestionsData();
            row.setAssessmentId(501);
            row.setHospitalId(11);
            row.setQuestionData(json);
            dao.insertAssessmentQuestionData(row);
        }
        assertEquals("second", dao.getSavedAssessmentDataByAssessmentId(501).getQuestionData());

        // The update is expected to replace the question data and set the status to 3 on the row
        // found by id.
        dao.updateAssessmentResponse(501, "answered", 3);
        AssessmentQuestionsData updated = dao.getSavedAssessmentDataByAssessmentId(501);
        assertEquals("answered", updated.getQuestionData());
        assertEquals(3, updated.getStatus());

        // After clearAllTables the lookup by id is expected to give null rather than throw.
        dataBase.clearAllTables();
        assertNull(dao.getSavedAssessmentDataByAssessmentId(501));
    }
}
