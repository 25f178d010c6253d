package com.prilato.nha2.model.nodal.vendor_list;

import java.util.List;

/**
 * One page of vendor applications; total counts every match.
 */
public class VendorListResponse {

    private int total;
    private List<Row> rows;

    public int getTotal() {
        return total;
    }

    public List<Row> getRows() {
        return rows;
    }
}
