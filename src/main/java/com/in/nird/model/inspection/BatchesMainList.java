/*
 * Describes one sampled batch by its ids, its current code and an old code, all as strings. The
 * constructor takes all five values in the order batch_id, batch_code, tc_id, id, old_batch_code.
 * Because every parameter is a String, swapping two arguments, for example batch_code with
 * old_batch_code, still compiles and silently stores them in each other's fields.
 */
package com.in.nird.model.inspection;

public class BatchesMainList {
    private String batch_id;
    private String batch_code;
    private String tc_id;
    /**
     * id is kept apart from batch_id, and nothing in this class links or compares the two.
     */
    private String id;
    private String old_batch_code;

    public BatchesMainList(String batch_id, String batch_code, String tc_id, String id, String old_batch_code) {
        this.batch_id = batch_id;
        this.batch_code = batch_code;
        this.tc_id = tc_id;
        this.id = id;
        this.old_batch_code = old_batch_code;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getBatch_code() {
        return batch_code;
    }

    public void setBatch_code(String batch_code) {
        this.batch_code = batch_code;
    }

    public String getTc_id() {
        return tc_id;
    }

    public void setTc_id(String tc_id) {
        this.tc_id = tc_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOld_batch_code() {
        return old_batch_code;
    }

    public void setOld_batch_code(String old_batch_code) {
        this.old_batch_code = old_batch_code;
    }
}
