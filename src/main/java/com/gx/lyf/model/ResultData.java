package com.gx.lyf.model;

/**
 * Envelope of every API answer: status 1 means success, msg is the text to show otherwise.
 * result keeps the raw JSON text of whatever the server put there (object, array or scalar);
 * callers parse it again.
 */
public class ResultData {
    private int status;
    private String msg;
    private String result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
