package com.prilato.nha2.model.nodal.vendor_list;

/**
 * Same fields as the current address.
 */
public class PermanentAddress extends CurrentAddress {
}
