/*
 * Integrity-failure kinds, each with a one-letter error code and a log short form. GPA_MISMATCH
 * and GPA_MISMATCH_RESTORE share code "G"; PIRACY_DIALOG has empty strings.
 */
package com.xl.apps.business.card.creator.utils.validator;

public enum PurchaseValidator {

    CERT_FAILED("C", "CERT"),
    PAYLOAD_MISMATCH("P", "PAYL"),
    GPA_MISMATCH("G", "GPA"),
    GPA_MISMATCH_RESTORE("G", "GPA_R"),
    LP_FOUND("L", "LP"),
    PIRACY_DIALOG("", "");

    private String mErrorCode, mShortForm;

    private PurchaseValidator(String errorCode, String shortForm) {
        mErrorCode = errorCode;
        mShortForm = shortForm;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getShortForm() {
        return mShortForm;
    }
}
