/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the progress of the
 * running operation (status text and percent done) that a host shows.
 */
package com.installshield.wizard.service;

public class MutableOperationState {
    private String statusDetail = "";
    private int percentComplete;

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    /** Adds the share of the given time that done bytes out of total bytes stand for. */
    public void updatePercentComplete(int time, long done, long total) {
        if (total > 0)
            percentComplete = (int) Math.min(100, percentComplete + time * done / total);
    }

    public int getPercentComplete() {
        return percentComplete;
    }
}
