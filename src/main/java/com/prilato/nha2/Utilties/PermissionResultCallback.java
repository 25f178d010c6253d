/*
 * Callback interface reporting a permission request's result by request code: fully granted,
 * partly granted with the granted list, denied, or never ask again.
 */
package com.prilato.nha2.Utilties;

import java.util.ArrayList;

public interface PermissionResultCallback
{
    void PermissionGranted(int request_code);
    void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);
    void PermissionDenied(int request_code);
    void NeverAskAgain(int request_code);
}
