/*
 * Lists the actions a vendor row can trigger, each reported without arguments.
 */
package com.prilato.nha2.ui.vendor_list;

public interface VendorListActionInterface {
    void viewDetails();

    void apply();

    void sanction();

    void reject();

    void viewFamilyDetails();
}
