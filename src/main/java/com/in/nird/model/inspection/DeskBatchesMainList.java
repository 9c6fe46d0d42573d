/*
 * One entry of BatchesData.batch_list, holding id, old_batch_code and candidate_id as strings; all
 * three start null because no constructor sets them.
 */
package com.in.nird.model.inspection;

public class DeskBatchesMainList {
    private String id;
    private String old_batch_code;
    private String candidate_id;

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

    public String getCandidate_id() {
        return candidate_id;
    }

    public void setCandidate_id(String candidate_id) {
        this.candidate_id = candidate_id;
    }
}
