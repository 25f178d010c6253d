/*
 * Loads a questionnaire JSON file from the app's assets and parses it with Gson into
 * GetJsonQuestionData; on a read error it prints the trace and returns an empty instance.
 */
package com.prilato.nha2.Utilties;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class ReadSampleJsonData {

    public ReadSampleJsonData() throws IOException {
    }

    public static GetJsonQuestionData getAssetsJSON(Context context, String json_filename) {
        Gson gson = new Gson();
        GetJsonQuestionData getJsonQuestionData = new GetJsonQuestionData();
        try {
            InputStream is = context.getAssets().open(json_filename);
            // Sizes the buffer from available() and reads once, which assumes the whole asset is
            // delivered in a single read.
            int bufferSize = is.available();
            byte[] buffer = new byte[bufferSize];
            is.read(buffer);
            is.close();
            String json =  new String(buffer, "UTF-8");
            getJsonQuestionData = gson.fromJson(json, GetJsonQuestionData.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getJsonQuestionData;
    }

}
