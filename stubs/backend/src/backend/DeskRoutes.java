/*
 * Registers nine routes over the backend's state, and of them only insert writes, to desk_records.
 * A candidate, batch or centre counts as done once any record exists for it with the same plan and
 * sub-heading, and that test drives the counts and the pending lists. The two count routes read
 * the plan from inspection_plane_id, while the other routes read inspection_plan_id. Insert first
 * drops earlier records that match the plan, sub-heading, id and masterId. For CANDIDATE it takes
 * each row's candidate_id; for the other sub-headings it takes the id from the body. New ids are
 * one above the largest existing id, and never below 801. An unknown plan fails with null data,
 * while an empty list or an unknown sub-heading fails with "nothing to save".
 */
package backend;

import static backend.StandInBackend.data;
import static backend.StandInBackend.reply;
import static backend.StandInBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in routes of the desk (document) verification: the desk checklists per sub-heading
 * (CANDIDATE, BATCH, TRAINING_CENTRE) from seed-desk.json, the centre's batches and candidates
 * from the inspection and master-data seeds, and the answers saved by desk_master_data_insert
 * (desk_records), which drive the counts and the review lists.
 */
final class DeskRoutes {

    private static final String CANDIDATE = "CANDIDATE";
    private static final String BATCH = "BATCH";
    private static final String TRAINING_CENTRE = "TRAINING_CENTRE";

    private final StandInBackend backend;

    DeskRoutes(StandInBackend backend) {
        this.backend = backend;
        backend.route("GET total_completed_batch_candidates_count", this::candidatesCount);
        backend.route("GET total_completed_batch_count", this::batchesCount);
        backend.route("GET master_desk_batches", this::masterDeskBatches);
        backend.route("GET get_inspection_desk_inspection_records_by_sub_heading", this::savedRows);
        backend.route("GET desk_batches_list", this::pendingBatches);
        backend.route("GET desk_batch_based_on_candidates_list", this::batchesWithPendingCandidates);
        backend.route("GET desk_candidates_list", this::pendingCandidates);
        backend.route("GET master_desk_list", this::checklist);
        backend.route("POST desk_master_data_insert", this::insert);
    }

    private JsonObject candidatesCount(HttpExchange exchange) {
        Map<String, String> q = StandInBackend.query(exchange);
        int total = 0;
        int completed = 0;
        for (JsonObject batch : batchesOf(q.get("tc_id"))) {
            for (JsonObject candidate : candidatesOf(text(batch, "batch_id"))) {
                total++;
                if (done(q.get("inspection_plane_id"), CANDIDATE, "candidate_id", text(candidate, "candidate_id"))) {
                    completed++;
                }
            }
        }
        return counts(total, completed);
    }

    private JsonObject batchesCount(HttpExchange exchange) {
        Map<String, String> q = StandInBackend.query(exchange);
        int total = 0;
        int completed = 0;
        for (JsonObject batch : batchesOf(q.get("tc_id"))) {
            total++;
            if (done(q.get("inspection_plane_id"), BATCH, "batch_id", text(batch, "batch_id"))) {
                completed++;
            }
        }
        return counts(total, completed);
    }

    /** Every batch of the plan's training centre. */
    private JsonObject masterDeskBatches(HttpExchange exchange) {
        String plan = StandInBackend.query(exchange).get("inspection_plan_id");
        JsonArray list = new JsonArray();
        for (JsonObject batch : batchesOf(tcOfPlan(plan))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", text(batch, "batch_id"));
            item.addProperty("old_batch_code", text(batch, "batch_code"));
            list.add(item);
        }
        return data("batch_list", list);
    }

    /** The saved rows of a batch (CANDIDATE: grouped by candidate; BATCH) or of a centre (TRAINING_CENTRE). */
    private JsonObject savedRows(HttpExchange exchange) {
        Map<String, String> q = StandInBackend.query(exchange);
        String plan = q.get("inspection_plan_id");
        String sub = q.get("sub_heading");
        JsonArray rows = new JsonArray();
        if (CANDIDATE.equals(sub)) {
            for (JsonObject candidate : candidatesOf(q.get("batch_id"))) {
                for (JsonObject record : recordsOf(plan, CANDIDATE, "candidate_id", text(candidate, "candidate_id"))) {
                    JsonObject row = row(record);
                    row.add("candidate_name", candidate.get("full_name"));
                    row.addProperty("decision", text(record, "response"));
                    row.addProperty("desc_inspection_for", CANDIDATE);
                    rows.add(row);
                }
            }
        } else if (BATCH.equals(sub) || TRAINING_CENTRE.equals(sub)) {
            String key = BATCH.equals(sub) ? "batch_id" : "tc_id";
            for (JsonObject record : recordsOf(plan, sub, key, q.get(key))) {
                JsonObject row = row(record);
                row.addProperty("responce", text(record, "response"));
                rows.add(row);
            }
        }
        return data("desk_inspection_data", rows);
    }

    /** Batches of the centre not yet desk-verified. */
    private JsonObject pendingBatches(HttpExchange exchange) {
        Map<String, String> q = StandInBackend.query(exchange);
        JsonArray list = new JsonArray();
        for (JsonObject batch : batchesOf(q.get("tc_id"))) {
            if (!done(q.get("inspection_plan_id"), BATCH, "batch_id", text(batch, "batch_id"))) {
                list.add(deskBatch(batch));
            }
        }
        return data("desk_batch_list", list);
    }

    /** Batches of the centre with candidates not yet desk-verified. */
    private JsonObject batchesWithPendingCandidates(HttpExchange exchange) {
        Map<String, String> q = StandInBackend.query(exchange);
        JsonArray list = new JsonArray();
        for (JsonObject batch : batchesOf(q.get("tc_id"))) {
            if (!pendingOf(text(batch, "batch_id"), q.get("inspection_plan_id")).isEmpty()) {
                list.add(deskBatch(batch));
            }
        }
        return data("desk_batch_list", list);
    }

    private JsonObject pendingCandidates(HttpExchange exchange) {
        Map<String, String> q = StandInBackend.query(exchange);
        JsonArray list = new JsonArray();
        for (JsonObject candidate : pendingOf(q.get("batch_id"), q.get("inspection_plan_id"))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", text(candidate, "candidate_id"));
            item.addProperty("candidate_name", text(candidate, "full_name"));
            item.addProperty("mobile", text(candidate, "mobileNo"));
            list.add(item);
        }
        return data("candidates_list", list);
    }

    /** The checklist of a sub-heading; rows carry no response and empty remarks until answered. */
    private JsonObject checklist(HttpExchange exchange) {
        String sub = StandInBackend.query(exchange).get("sub_heading");
        JsonArray list = new JsonArray();
        for (JsonObject item : objects("desk_checklists")) {
            if (text(item, "sub_head").equals(sub)) {
                list.add(item.deepCopy());
            }
        }
        return data("desk_master_list", list);
    }

    /** Stores the answers of one candidate, batch or centre, replacing any earlier ones; a plan it doesn't know fails, with no data. */
    private JsonObject insert(HttpExchange exchange) throws IOException {
        JsonObject body = backend.body(exchange);
        JsonObject data = new JsonObject();
        JsonObject sent = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        JsonArray rows = sent.has("deskMasterLists") ? sent.getAsJsonArray("deskMasterLists") : new JsonArray();
        String sub = text(sent, "sub_heading");
        if (rows.size() == 0 || !(CANDIDATE.equals(sub) || BATCH.equals(sub) || TRAINING_CENTRE.equals(sub))) {
            data.addProperty("inspection_masterdata", "nothing to save");
            return reply("failure", data);
        }
        String plan = text(sent, "inspection_id");
        if (backend.first("inspection_plans", "inspection_plan_id", plan) == null) {
            return reply("failure", null);
        }
        String key = CANDIDATE.equals(sub) ? "candidate_id" : BATCH.equals(sub) ? "batch_id" : "tc_id";
        JsonArray records = records();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            String value = CANDIDATE.equals(sub) ? text(row, "candidate_id") : text(sent, key);
            for (JsonObject old : recordsOf(plan, sub, key, value)) {
                if (text(old, "masterId").equals(text(row, "masterId"))) {
                    records.remove(old);
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(nextId(records)));
            record.addProperty("inspection_plan_id", plan);
            record.addProperty("tc_id", text(sent, "tc_id"));
            record.addProperty("batch_id", text(sent, "batch_id"));
            record.addProperty("candidate_id", text(row, "candidate_id"));
            record.addProperty("user_id", text(sent, "user_id"));
            record.addProperty("sub_heading", sub);
            record.addProperty("masterId", text(row, "masterId"));
            record.addProperty("response", text(row, "response"));
            record.addProperty("remarks", text(row, "remarks"));
            record.addProperty("upload_doc", text(row, "upload_doc"));
            records.add(record);
        }
        data.addProperty("inspection_masterdata", "saved");
        return reply("success", data);
    }

    /** A saved record as a review row, with the checklist's description. */
    private JsonObject row(JsonObject record) {
        JsonObject row = new JsonObject();
        row.addProperty("id", text(record, "id"));
        row.addProperty("sub_head", text(record, "sub_heading"));
        row.addProperty("remarks", text(record, "remarks"));
        row.addProperty("upload_doc", text(record, "upload_doc"));
        for (JsonObject item : objects("desk_checklists")) {
            if (text(item, "masterId").equals(text(record, "masterId"))) {
                row.addProperty("description", text(item, "description"));
            }
        }
        return row;
    }

    private List<JsonObject> pendingOf(String batchId, String plan) {
        List<JsonObject> pending = new ArrayList<>();
        for (JsonObject candidate : candidatesOf(batchId)) {
            if (!done(plan, CANDIDATE, "candidate_id", text(candidate, "candidate_id"))) {
                pending.add(candidate);
            }
        }
        return pending;
    }

    private boolean done(String plan, String sub, String key, String value) {
        return !recordsOf(plan, sub, key, value).isEmpty();
    }

    private List<JsonObject> recordsOf(String plan, String sub, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : records()) {
            JsonObject record = element.getAsJsonObject();
            if (text(record, "inspection_plan_id").equals(plan) && text(record, "sub_heading").equals(sub)
                    && text(record, key).equals(value)) {
                found.add(record);
            }
        }
        return found;
    }

    private JsonArray records() {
        return backend.array("desk_records");
    }

    private static int nextId(JsonArray records) {
        int max = 800;
        for (JsonElement element : records) {
            max = Math.max(max, Integer.parseInt(text(element.getAsJsonObject(), "id")));
        }
        return max + 1;
    }

    private String tcOfPlan(String plan) {
        JsonObject found = backend.first("inspection_plans", "inspection_plan_id", plan);
        return found == null ? "" : text(found, "tc_id");
    }

    private List<JsonObject> batchesOf(String tcId) {
        return backend.where("batches", "tc_id", tcId);
    }

    private List<JsonObject> candidatesOf(String batchId) {
        return backend.where("candidates", "batch_id", batchId);
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> found = new ArrayList<>();
        if (backend.state().has(key)) {
            for (JsonElement element : backend.state().getAsJsonArray(key)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject deskBatch(JsonObject batch) {
        JsonObject item = new JsonObject();
        item.addProperty("batch_id", text(batch, "batch_id"));
        item.addProperty("old_batch_code", text(batch, "batch_code"));
        return item;
    }

    private static JsonObject counts(int total, int completed) {
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(total));
        data.addProperty("completed", String.valueOf(completed));
        data.addProperty("pending", String.valueOf(total - completed));
        return reply("success", data);
    }
}
