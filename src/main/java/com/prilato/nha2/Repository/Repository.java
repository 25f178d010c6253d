/*
 * Serves form data through one shared instance. getLiveQuestionData asks the HTTP API, via
 * Retrofit, for the form, and the two section methods hand that form object to a Parser to pull
 * out the sections or one section's questions. Because the request runs asynchronously, the object
 * getLiveQuestionData returns starts empty and is filled only when the response arrives. Callers
 * must wait for that before parsing it.
 */
package com.prilato.nha2.Repository;

import android.util.Log;

import com.prilato.nha2.Database.AyushAppDataBase;
import com.prilato.nha2.Questions.BaseQuestion;
import com.prilato.nha2.Utilties.GetJsonQuestionData;
import com.prilato.nha2.Utilties.Parser;
import com.prilato.nha2.Utilties.SectionProp;
import com.prilato.nha2.Utilties.api.APIClient;
import com.prilato.nha2.Utilties.api.APIInterface;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Repository {
    private static String LOCAL_QUESTION_JSON = "QuestionGet.json";
    private static Repository mInstance;
    private AyushAppDataBase mDataBase;
    private File mInputFile;
    private File mDataSaveFile;
    private ArrayList<BaseQuestion> mQuestions;
    private Parser mParser = new Parser();
    private APIInterface mApiInterface;
    private GetJsonQuestionData mGetJsonQuestionData;

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static Repository getRepository() {
        if (mInstance != null) {
            return mInstance;
        }

        mInstance = new Repository();

        return mInstance;
    }

    /**
     * The constructor is private, so this proxy is built once per instance, and every request goes
     * through it.
     */
    private Repository() {
        mApiInterface = APIClient.getClient().create(APIInterface.class);
    }

    public void setInputFile(File file) {
        mInputFile = file;
    }

    public File getInputFile() {
        return mInputFile;
    }

    /**
     * Replaces the stored list with a fresh empty one first, so if the parser throws, the logged
     * failure yields an empty list rather than the previous section's questions.
     */
    public ArrayList<BaseQuestion> getQuestionListForSectionLive(GetJsonQuestionData data, String sectionId) {
        mQuestions = new ArrayList<>();
        try {
            mQuestions = mParser.getQuestionsForSectionLive(sectionId, data);
        } catch (Exception e) {
            Log.d("JSON Data=", String.valueOf(e.getMessage()));
        }
        return mQuestions;
    }

    /**
     * The empty list made first is overwritten, so the result is whatever list the parser returns,
     * unchanged.
     */
    public ArrayList<SectionProp> getSectionDataLive(GetJsonQuestionData data, int assessmentId) {
        ArrayList<SectionProp> sectionPropList = new ArrayList<>();

        sectionPropList = mParser.getSectionData(data, assessmentId);

        return sectionPropList;
    }

    public GetJsonQuestionData getLiveQuestionData(String userToken) {
        GetJsonQuestionData data = new GetJsonQuestionData();
        // The token is prefixed with "Bearer " and sent along with the JSON content type.
        userToken = "Bearer " + userToken;
        try {
            mApiInterface.getQuestionData("application/json", userToken).enqueue(new Callback<GetJsonQuestionData>() {

                @Override
                public void onResponse(Call<GetJsonQuestionData> call, Response<GetJsonQuestionData> response) {
                    // An error status has no body and leaves the data unset.
                    if (response.body() == null) {
                        return;
                    }
                    // Copies the body's fields onto the object already handed back to the caller,
                    // which is the only way the result reaches it.
                    data.setForm_guid(response.body().getForm_guid());
                    data.setForm_name(response.body().getForm_name());
                    data.setForm_type(response.body().getForm_type());
                    data.setForm_type(response.body().getForm_type());
                    data.setSections(response.body().getSections());
                }

                @Override
                public void onFailure(Call<GetJsonQuestionData> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
        // Returned before the response arrives, so its fields keep their defaults until onResponse
        // runs, and they stay that way if the call fails.
        return data;
    }
}
