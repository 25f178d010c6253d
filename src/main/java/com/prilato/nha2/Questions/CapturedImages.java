/*
 * Holds one image's local path, server path and sync flag as public fields.
 */
package com.prilato.nha2.Questions;

public class CapturedImages {

    public boolean isSynced ;
    public String localPath;
    public String serverPath;

}
