package com.prilato.nha2.model.nodal.vendor_view_details;

import com.prilato.nha2.model.nodal.vendor_list.Row;

/**
 * A vendor's details: the same fields as a row of the vendor list.
 */
public class VendorDetailResponse extends Row {
}
