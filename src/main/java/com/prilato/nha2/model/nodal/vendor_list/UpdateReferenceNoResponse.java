package com.prilato.nha2.model.nodal.vendor_list;

/**
 * Same shape as the answer to any other nodal action: a message.
 */
public class UpdateReferenceNoResponse extends NodalOfficerActionResponse {
}
