/*
 * Plain mutable holder in which each count is set and read as text. Nothing checks that completed
 * and pending add up to total.
 */
package com.in.nird.model.inspection;

/**
 * One batch's counts on the batches screen, built from the reply of GET pending_inspection_batches.
 */
public class BatchesTotalData {
    private String subHead;
    /**
     * Counts are Strings, so arithmetic or numeric sorting needs parsing first. A count that was
     * never set reads null.
     */
    private String total;
    private String completed;
    private String pending;

    public String getSubHead() {
        return subHead;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }
}
