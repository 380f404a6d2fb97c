/*
 * Holds the fields of one SQL communication area result, each set separately and read back
 * unchanged. Unlike the event classes, it does not extend EVM_ElementHeader.
 */
package com.ibm.db2pm.server.excp;

public class EVM_SQLCA {

    /**
     * int fields default to 0 and String fields to null, so an untouched instance reports sqlcode
     * 0.
     */
    private int sqlcode;
    private int sqlerrml;
    private String sqlerrmc;
    private String sqlerrp;
    private String sqlerrd;
    private String sqlwarn;
    private String sqlstate;

    public int getSqlcode() {
        return sqlcode;
    }

    public void setSqlcode(int value) {
        this.sqlcode = value;
    }

    public String getSqlerrd() {
        return sqlerrd;
    }

    public void setSqlerrd(String value) {
        this.sqlerrd = value;
    }

    public String getSqlerrmc() {
        return sqlerrmc;
    }

    public void setSqlerrmc(String value) {
        this.sqlerrmc = value;
    }

    public int getSqlerrml() {
        return sqlerrml;
    }

    /**
     * Stored independently of sqlerrmc; nothing here makes this length match the length of that
     * text.
     */
    public void setSqlerrml(int value) {
        this.sqlerrml = value;
    }

    public String getSqlerrp() {
        return sqlerrp;
    }

    public void setSqlerrp(String value) {
        this.sqlerrp = value;
    }

    public String getSqlstate() {
        return sqlstate;
    }

    public void setSqlstate(String value) {
        this.sqlstate = value;
    }

    public String getSqlwarn() {
        return sqlwarn;
    }

    public void setSqlwarn(String value) {
        this.sqlwarn = value;
    }
}
