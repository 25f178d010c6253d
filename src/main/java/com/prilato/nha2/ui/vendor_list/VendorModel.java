/*
 * Declares an empty class with no fields or methods.
 */
package com.prilato.nha2.ui.vendor_list;

public class VendorModel {
}
