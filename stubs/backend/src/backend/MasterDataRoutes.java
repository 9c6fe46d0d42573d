package backend;

import static backend.StandInBackend.data;
import static backend.StandInBackend.reply;
import static backend.StandInBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in routes of the on-site checklists (sub-heading lists, checklist forms, ongoing-batch
 * candidates and their samples). Computed from the seeded questions, trainers and candidates
 * (seed-masterdata.json), the training centres and batches of seed-inspection.json, and what the
 * app saves: answers go to "masterdata_saved", generated samples to "generated_samples".
 */
class MasterDataRoutes {

    private static final String TRAINERS_ATTENDANCE = "Trainers attendance";
    private static final String TRAINING_QUALITY = "Training quality";
    private static final String RESIDENTIAL = "Residential Center Infrastructure";
    private static final String[] SECTIONS = {"basic_records", "candidates_attendance",
            "distributionof_teachingLearning_material", "assessments", "entitlements_distribution", "residential_facilities"};

    private final StandInBackend backend;

    MasterDataRoutes(StandInBackend backend) {
        this.backend = backend;
        backend.route("GET get_inspection_master_records_by_sub_heading_v1", exchange -> records(StandInBackend.query(exchange)));
        backend.route("GET inspection_masterdata", exchange -> questions(StandInBackend.query(exchange)));
        backend.route("GET trainer_details", exchange -> trainerDetails(StandInBackend.query(exchange)));
        backend.route("GET get_rf_details", exchange -> rfDetails(StandInBackend.query(exchange)));
        backend.route("GET get_generated_samples_by_tc", exchange -> sampledBatches(StandInBackend.query(exchange), false));
        backend.route("GET get_generated_samples_by_tc_incompleted_batches", exchange -> sampledBatches(StandInBackend.query(exchange), true));
        backend.route("GET get_candidate_details_based_batch", exchange -> batchCandidates(StandInBackend.query(exchange)));
        backend.route("GET master_onsite_inspection_list", exchange -> candidateQuestions());
        backend.route("GET inspection_generate_samples", exchange -> generateSamples(StandInBackend.query(exchange)));
        backend.route("GET total_ongoing_candidates_count", exchange -> candidatesCount(StandInBackend.query(exchange)));
        backend.route("GET candidate_master_datasaved_list", exchange -> savedCandidateRows(StandInBackend.query(exchange)));
        backend.route("POST inspection_master_data_insertion", exchange -> save(backend.body(exchange), false));
        backend.route("POST inspection_master_data_insertion_candidate", exchange -> save(backend.body(exchange), true));
    }

    // ---- state ----

    private static boolean is(JsonObject object, String key, String value) {
        return text(object, key).equals(value == null ? "" : value);
    }

    private List<JsonObject> trainers(String tcId) {
        return backend.where("trainers", "tc_id", tcId);
    }

    /** The centre's residential facilities, as the training centres of seed-inspection.json list them. */
    private List<JsonObject> facilities(String tcId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject centre : backend.where("training_centres", "tc_id", tcId)) {
            if (centre.has("residential_facility")) {
                for (JsonElement element : centre.getAsJsonArray("residential_facility")) {
                    JsonObject facility = element.getAsJsonObject();
                    JsonObject rf = new JsonObject();
                    rf.addProperty("rf_id", text(facility, "id"));
                    rf.addProperty("name", text(facility, "residential_name"));
                    rf.addProperty("residential_name", text(facility, "residential_name"));
                    rf.addProperty("residential_type", text(facility, "residential_type"));
                    rf.addProperty("rf_status", "active");
                    found.add(rf);
                }
            }
        }
        return found;
    }

    private String centreName(String tcId) {
        List<JsonObject> centres = backend.where("training_centres", "tc_id", tcId);
        return centres.isEmpty() ? "" : text(centres.get(0), "tc_name");
    }

    /** A batch as seed-inspection.json lists it, else as its candidates name it. */
    private JsonObject batch(String batchId) {
        List<JsonObject> batches = backend.where("batches", "batch_id", batchId);
        if (batches.isEmpty()) {
            batches = backend.where("candidates", "batch_id", batchId);
        }
        return batches.isEmpty() ? new JsonObject() : batches.get(0);
    }

    private JsonObject candidate(String candidateId) {
        List<JsonObject> candidates = backend.where("candidates", "candidate_id", candidateId);
        return candidates.isEmpty() ? new JsonObject() : candidates.get(0);
    }

    /** Saved rows of a plan and centre under a sub-heading, for one trainer / facility ("" for the centre itself). */
    private List<JsonObject> saved(String tcId, String planId, String subHead, String ownerKey, String ownerId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : backend.array("masterdata_saved")) {
            JsonObject row = element.getAsJsonObject();
            if (is(row, "tc_id", tcId) && is(row, "inspection_plan_id", planId)
                    && text(row, "sub_head").equalsIgnoreCase(subHead)
                    && (ownerKey == null || is(row, ownerKey, ownerId))) {
                found.add(row);
            }
        }
        return found;
    }

    private List<JsonObject> savedCandidate(String planId, String candidateId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : backend.array("masterdata_saved")) {
            JsonObject row = element.getAsJsonObject();
            if (is(row, "inspection_plan_id", planId) && !text(row, "candidate_id").isEmpty() && is(row, "candidate_id", candidateId)) {
                found.add(row);
            }
        }
        return found;
    }

    private List<JsonObject> samples(String tcId, String planId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sample : backend.where("generated_samples", "inspection_plan_id", planId)) {
            if (tcId == null || is(sample, "tc_id", tcId)) {
                found.add(sample);
            }
        }
        return found;
    }

    // ---- replies ----

    /** A saved row as the review lists show it: the answer under responce, the photo as upload_doc, a name over each group (null where there is none). */
    private static JsonObject shown(JsonObject row, String firstName) {
        JsonObject shown = row.deepCopy();
        shown.addProperty("responce", text(row, "response"));
        shown.addProperty("upload_doc", text(row, "upload_image"));
        shown.addProperty("first_name", firstName.isEmpty() ? null : firstName);
        return shown;
    }

    private static JsonObject counts(int total, int completed, JsonArray rows) {
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.addProperty("completed", completed);
        data.addProperty("pending", total - completed);
        data.add("inspection_data", rows);
        return data;
    }

    /** Checks still pending under a sub-heading of a plan, as its review list counts them. */
    int pending(String tcId, String planId, String subHead) {
        Map<String, String> query = new java.util.HashMap<>();
        query.put("tc_id", tcId);
        query.put("inspection_plan_id", planId);
        query.put("sub_heading_type", subHead);
        return records(query).getAsJsonObject("data").get("pending").getAsInt();
    }

    private JsonObject records(Map<String, String> query) {
        String tcId = query.get("tc_id");
        String planId = query.get("inspection_plan_id");
        String subHead = query.getOrDefault("sub_heading_type", "");
        JsonArray rows = new JsonArray();
        int total = 0;
        int completed = 0;
        if (query.containsKey("candidate_all_data")) {
            String batchId = query.get("batch_id");
            for (JsonObject sample : samples(tcId, planId)) {
                if (is(sample, "batch_id", batchId)) {
                    total++;
                    List<JsonObject> answers = savedCandidate(planId, text(sample, "candidate_id"));
                    completed += answers.isEmpty() ? 0 : 1;
                    for (JsonObject row : answers) {
                        rows.add(shown(row, text(candidate(text(sample, "candidate_id")), "full_name")));
                    }
                }
            }
        } else if (subHead.equalsIgnoreCase(TRAINERS_ATTENDANCE) || subHead.equalsIgnoreCase(TRAINING_QUALITY)) {
            for (JsonObject trainer : trainers(tcId)) {
                total++;
                List<JsonObject> answers = saved(tcId, planId, subHead, "trainer_id", text(trainer, "trainer_id"));
                completed += answers.isEmpty() ? 0 : 1;
                for (JsonObject row : answers) {
                    rows.add(shown(row, text(trainer, "full_name")));
                }
            }
        } else if (subHead.equalsIgnoreCase(RESIDENTIAL)) {
            for (JsonObject rf : facilities(tcId)) {
                total++;
                List<JsonObject> answers = saved(tcId, planId, subHead, "rf_id", text(rf, "rf_id"));
                completed += answers.isEmpty() ? 0 : 1;
                if (is(rf, "rf_id", query.get("rf_id"))) {
                    for (JsonObject row : answers) {
                        rows.add(shown(row, text(rf, "residential_name")));
                    }
                }
            }
        } else {
            // The centre itself is the one thing to inspect under the other headings.
            total = backend.where("masterdata_questions", "sub_head", subHead).isEmpty() ? 0 : 1;
            String batchId = query.get("batch_id");
            List<JsonObject> answers = saved(tcId, planId, subHead, batchId == null ? null : "batch_id", batchId);
            completed = answers.isEmpty() ? 0 : 1;
            for (JsonObject row : answers) {
                rows.add(shown(row, centreName(tcId)));
            }
        }
        return reply("success", counts(total, Math.min(total, completed), rows));
    }

    /** Pending until the plan (seed-inspection.json) is finally submitted. */
    private JsonObject questions(Map<String, String> query) {
        String gender = query.getOrDefault("gender_type", "");
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.array("masterdata_questions")) {
            JsonObject question = element.getAsJsonObject();
            String only = text(question, "gender_type");
            if (text(question, "sub_head").equalsIgnoreCase(query.get("type"))
                    && (only.isEmpty() || gender.isEmpty() || only.equalsIgnoreCase(gender))) {
                JsonObject row = question.deepCopy();
                row.remove("gender_type");
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("inspection_details", rows);
        JsonObject reply = reply("success", data);
        reply.addProperty("status_code", "200");
        return reply;
    }

    private JsonObject trainerDetails(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonObject trainer : trainers(query.get("tc_id"))) {
            if (saved(query.get("tc_id"), query.get("inspection_plan_id"), query.get("type"), "trainer_id", text(trainer, "trainer_id")).isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("trainer_id", text(trainer, "trainer_id"));
                item.addProperty("full_name", text(trainer, "full_name"));
                item.addProperty("desig_name", text(trainer, "desig_name"));
                list.add(item);
            }
        }
        return data("trainers_list", list);
    }

    private JsonObject rfDetails(Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonObject rf : facilities(query.get("tc_id"))) {
            // "list" gives every facility, "add" those still to inspect.
            if (!"add".equals(query.get("type"))
                    || saved(query.get("tc_id"), query.get("inspection_plan_id"), RESIDENTIAL, "rf_id", text(rf, "rf_id")).isEmpty()) {
                list.add(rf);
            }
        }
        return data("rf_details", list);
    }

    private JsonObject sampledBatches(Map<String, String> query, boolean incompleteOnly) {
        String planId = query.get("inspection_plan_id");
        Set<String> batchIds = new LinkedHashSet<>();
        for (JsonObject sample : samples(query.get("tc_id"), planId)) {
            if (!incompleteOnly || savedCandidate(planId, text(sample, "candidate_id")).isEmpty()) {
                batchIds.add(text(sample, "batch_id"));
            }
        }
        JsonArray list = new JsonArray();
        for (String batchId : batchIds) {
            JsonObject batch = batch(batchId);
            JsonObject item = new JsonObject();
            item.addProperty("id", batchId);
            item.addProperty("batch_id", batchId);
            item.addProperty("batch_code", text(batch, "batch_code"));
            item.addProperty("old_batch_code", text(batch, "batch_code"));
            item.addProperty("tc_id", text(batch, "tc_id"));
            list.add(item);
        }
        return data("inspection_sample_data", list);
    }

    /** The sampled candidates of a batch not yet inspected under the plan. */
    private JsonObject batchCandidates(Map<String, String> query) {
        String planId = query.get("inspection_plan_id");
        JsonArray list = new JsonArray();
        for (JsonObject sample : samples(null, planId)) {
            String candidateId = text(sample, "candidate_id");
            if (is(sample, "batch_id", query.get("batch_id")) && savedCandidate(planId, candidateId).isEmpty()) {
                JsonObject candidate = candidate(candidateId);
                JsonObject item = new JsonObject();
                item.addProperty("candidate_id", candidateId);
                item.addProperty("full_name", text(candidate, "full_name"));
                item.addProperty("mobileNo", text(candidate, "mobileNo"));
                item.addProperty("candidate_registration_no", text(candidate, "candidate_registration_no"));
                item.addProperty("batch_id", text(sample, "batch_id"));
                item.addProperty("batch_code", text(batch(text(sample, "batch_id")), "batch_code"));
                item.addProperty("tc_id", text(sample, "tc_id"));
                item.addProperty("inspection_plan_id", planId);
                list.add(item);
            }
        }
        return data("candidate_detsils", list);
    }

    private JsonObject candidateQuestions() {
        JsonObject data = new JsonObject();
        for (String section : SECTIONS) {
            JsonArray rows = new JsonArray();
            for (JsonObject question : backend.where("candidate_questions", "section", section)) {
                JsonObject row = question.deepCopy();
                row.remove("section");
                rows.add(row);
            }
            data.add(section, rows);
        }
        return reply("success", data);
    }

    /** Samples half of each batch's candidates (rounded up), once per plan. */
    private JsonObject generateSamples(Map<String, String> query) {
        String tcId = query.get("tc_id");
        String planId = query.get("inspection_plan_id");
        JsonObject reply = new JsonObject();
        List<JsonObject> existing = samples(tcId, planId);
        if (!existing.isEmpty()) {
            reply.addProperty("status_code", "300");
            reply.addProperty("data", "Samples already generated: " + existing.size() + " candidates");
            return reply;
        }
        int picked = 0;
        Set<String> batchIds = new LinkedHashSet<>();
        for (JsonObject candidate : backend.where("candidates", "tc_id", tcId)) {
            batchIds.add(text(candidate, "batch_id"));
        }
        for (String batchId : batchIds) {
            List<JsonObject> candidates = backend.where("candidates", "batch_id", batchId);
            for (int i = 0; i < (candidates.size() + 1) / 2; i++) {
                JsonObject sample = new JsonObject();
                sample.addProperty("tc_id", tcId);
                sample.addProperty("inspection_plan_id", planId);
                sample.addProperty("batch_id", batchId);
                sample.addProperty("candidate_id", text(candidates.get(i), "candidate_id"));
                backend.array("generated_samples").add(sample);
                picked++;
            }
        }
        reply.addProperty("status_code", picked > 0 ? "200" : "300");
        reply.addProperty("data", picked > 0 ? "Samples generated: " + picked + " candidates" : "No candidates found in the ongoing batches");
        return reply;
    }

    private JsonObject candidatesCount(Map<String, String> query) {
        String planId = query.get("inspection_plane_id");
        int total = 0;
        int completed = 0;
        for (JsonObject sample : samples(query.get("tc_id"), planId)) {
            total++;
            completed += savedCandidate(planId, text(sample, "candidate_id")).isEmpty() ? 0 : 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(total));
        data.addProperty("completed", String.valueOf(completed));
        data.addProperty("pending", String.valueOf(total - completed));
        return reply("success", data);
    }

    private JsonObject savedCandidateRows(Map<String, String> query) {
        String planId = query.get("inspection_plan_id");
        JsonArray rows = new JsonArray();
        for (JsonObject sample : samples(null, planId)) {
            if (is(sample, "batch_id", query.get("batch_id"))) {
                String candidateId = text(sample, "candidate_id");
                for (JsonObject row : savedCandidate(planId, candidateId)) {
                    rows.add(shown(row, text(candidate(candidateId), "full_name")));
                }
            }
        }
        return data("inspection_data", rows);
    }

    /**
     * Stores the answers of one checklist, replacing what was saved before for the same centre,
     * plan, heading and trainer / facility / candidate.
     */
    private JsonObject save(JsonObject body, boolean candidates) {
        JsonObject message = new JsonObject();
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        JsonArray details = data.has("inspection_details") ? data.getAsJsonArray("inspection_details") : new JsonArray();
        String tcId = text(data, "tc_id");
        String planId = text(data, "inspection_plan_id");
        if (tcId.isEmpty() || planId.isEmpty() || details.size() == 0) {
            message.addProperty("inspection_masterdata", "Nothing to save");
            return reply("failure", message);
        }
        for (JsonElement element : details) {
            String response = text(element.getAsJsonObject(), "response");
            if (response.isEmpty() || response.equalsIgnoreCase("Select Response")) {
                message.addProperty("inspection_masterdata", "Every question needs a response");
                return reply("failure", message);
            }
        }
        JsonArray stored = backend.array("masterdata_saved");
        for (JsonElement element : details) {
            JsonObject row = element.getAsJsonObject();
            for (int i = stored.size() - 1; i >= 0; i--) {
                JsonObject old = stored.get(i).getAsJsonObject();
                boolean sameOwner = candidates
                        ? is(old, "candidate_id", text(row, "candidate_id")) && !text(row, "candidate_id").isEmpty()
                        : text(old, "sub_head").equalsIgnoreCase(text(row, "sub_head")) && is(old, "tc_id", tcId)
                        && is(old, "trainer_id", text(row, "trainer_id")) && is(old, "rf_id", text(row, "rf_id"))
                        && is(old, "candidate_id", text(row, "candidate_id"));
                if (sameOwner && is(old, "inspection_plan_id", planId) && is(old, "id", text(row, "id"))) {
                    stored.remove(i);
                }
            }
            JsonObject keep = new JsonObject();
            for (String key : new String[]{"id", "sub_head", "description", "trainer_id", "rf_id", "candidate_id",
                    "response", "remarks", "upload_image"}) {
                if (row.has(key) && !row.get(key).isJsonNull()) {
                    keep.add(key, row.get(key));
                }
            }
            keep.addProperty("tc_id", tcId);
            keep.addProperty("inspection_plan_id", planId);
            keep.addProperty("batch_id", text(data, "batch_id"));
            keep.addProperty("user_id", text(data, "user_id"));
            keep.addProperty("inspection_date", LocalDate.now().toString());
            stored.add(keep);
        }
        message.addProperty("inspection_masterdata", "Inspection details saved successfully");
        return reply("success", message);
    }
}
