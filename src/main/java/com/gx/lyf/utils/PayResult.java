package com.gx.lyf.utils;

/**
 * The string PayTask.pay returns, e.g. resultStatus={9000};memo={};result={...}. resultStatus
 * "9000" means paid, "8000" that the result is still being confirmed; anything else failed or
 * was cancelled.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // A value may contain ';', so split only in front of the next known key.
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result=")) {
                result = value(part, "result");
            } else if (part.startsWith("memo=")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String part, String key) {
        String value = part.substring(key.length() + 1);
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
