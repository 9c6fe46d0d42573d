/*
 * Registers four routes that read and change the backend's shared JSON state. advisory_list
 * returns, for one tc_id and inspection_plan_id, the saved master-data answers ordered by
 * SECTIONS, then those with no sub_head, then the desk records under sub-heading "1" with their
 * checklist descriptions, and finally the saved advisories. Its inspection_status is "completed"
 * only once the plan is marked submitted. inspection_advisories_save appends to "advisories" from
 * either a form or a multipart body. tc_status keeps one entry per plan and refuses a second.
 * Final submission fails for an unknown plan, another user's plan, an already submitted plan, or a
 * section that the given PendingSections counts as unfinished; the residential section is skipped
 * when the user has another submitted plan. Otherwise the plan is marked submitted.
 */
package backend;

import static backend.StandInBackend.reply;
import static backend.StandInBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's advisories and final submission: the answers saved in the earlier
 * sections (masterdata_saved, desk_records) and the extra advisories ("advisories", saved here),
 * grouped by sub-heading; the training centre's status ("tc_statuses") and the final submission,
 * which refuses while a section of the plan is still pending (the residential one only for a user
 * who has completed no inspection) and otherwise marks the plan submitted.
 */
final class AdvisoryRoutes {

    /** The on-site sections in the order the inspection walks them. */
    static final List<String> SECTIONS = Arrays.asList("Training center Infrastructure", "Trainers attendance",
            "Training quality", "Annexure II", "Residential Center Infrastructure");

    private AdvisoryRoutes() {
    }

    static void register(StandInBackend backend, PendingSections pending) {
        JsonObject state = backend.state();

        backend.route("GET advisory_list", exchange -> {
            Map<String, String> query = StandInBackend.query(exchange);
            JsonObject plan = backend.first("inspection_plans", "inspection_plan_id", query.get("inspection_plan_id"));
            JsonObject data = new JsonObject();
            data.addProperty("inspection_status", plan != null && plan.has("submitted") && plan.get("submitted").getAsBoolean() ? "completed" : "pending");
            JsonArray master = new JsonArray();
            for (String section : SECTIONS) {
                for (JsonObject saved : rows(backend, "masterdata_saved", query)) {
                    if (section.equals(text(saved, "sub_head"))) {
                        master.add(row(section, text(saved, "description"), text(saved, "response"), saved.get("remarks"), text(saved, "upload_image"), null));
                    }
                }
            }
            // Answers saved without a sub-heading follow the sections' answers, with none.
            for (JsonObject saved : rows(backend, "masterdata_saved", query)) {
                if (text(saved, "sub_head").isEmpty()) {
                    master.add(row(null, text(saved, "description"), text(saved, "response"), saved.get("remarks"), text(saved, "upload_image"), null));
                }
            }
            // Desk answers show under "Completed Batches", as the app names sub-heading "1".
            for (JsonObject saved : rows(backend, "desk_records", query)) {
                String description = "";
                for (JsonElement element : backend.array("desk_checklists")) {
                    if (text(element.getAsJsonObject(), "masterId").equals(text(saved, "masterId"))) {
                        description = text(element.getAsJsonObject(), "description");
                    }
                }
                master.add(row("1", description, text(saved, "response"), saved.get("remarks"), text(saved, "upload_doc"), text(saved, "sub_heading")));
            }
            data.add("master_data", master);
            JsonArray extra = new JsonArray();
            for (JsonObject advisory : rows(backend, "advisories", query)) {
                extra.add(advisory);
            }
            data.add("advisory_details", extra);
            return reply("success", data);
        });

        backend.route("POST inspection_advisories_save", exchange -> {
            Map<String, String> fields = exchange.getRequestHeaders().getFirst("Content-Type").startsWith("multipart/")
                    ? backend.multipart(exchange) : StandInBackend.form(exchange);
            JsonObject advisory = new JsonObject();
            advisory.addProperty("tc_id", fields.get("tc_id"));
            advisory.addProperty("inspection_plan_id", fields.get("inspection_plan_id"));
            advisory.addProperty("user_id", fields.get("user_id"));
            advisory.addProperty("sub_head", fields.get("sub_head"));
            advisory.addProperty("advisory", fields.get("remarks"));
            advisory.addProperty("upload_doc", fields.getOrDefault("upload_doc", ""));
            backend.array("advisories").add(advisory);
            return reply("success", new JsonPrimitive("Advisory saved"));
        });

        backend.route("POST tc_status", exchange -> {
            JsonObject request = backend.body(exchange);
            JsonObject statuses = state.has("tc_statuses") ? state.getAsJsonObject("tc_statuses") : new JsonObject();
            state.add("tc_statuses", statuses);
            String planId = text(request, "inspection_plan_id");
            if (statuses.has(planId)) {
                return reply("failure", new JsonPrimitive(" tc_status already updated. "));
            }
            statuses.add(planId, request);
            return reply("success", new JsonPrimitive("tc_status updated"));
        });

        backend.route("GET inspection_final_submission_v1", exchange -> {
            Map<String, String> query = StandInBackend.query(exchange);
            JsonObject plan = backend.first("inspection_plans", "inspection_plan_id", query.get("inspection_plan_id"));
            if (plan == null || !text(plan, "user_id").equals(query.get("user_id"))) {
                return reply("failure", new JsonPrimitive("Inspection plan not found"));
            }
            if (plan.has("submitted") && plan.get("submitted").getAsBoolean()) {
                return reply("failure", new JsonPrimitive("inspection status table has data already exist same data  in ."));
            }
            // The app offers Next past the residential heading to a user who has completed an inspection before.
            boolean completedBefore = false;
            for (JsonObject other : backend.where("inspection_plans", "user_id", query.get("user_id"))) {
                completedBefore |= other.has("submitted") && other.get("submitted").getAsBoolean();
            }
            for (String section : SECTIONS) {
                if (completedBefore && section.equals("Residential Center Infrastructure")) {
                    continue;
                }
                int left = pending.count(query.get("tc_id"), query.get("inspection_plan_id"), section);
                if (left > 0) {
                    return reply("failure", new JsonPrimitive(section + ": " + left + " pending, please complete it before the final submission"));
                }
            }
            plan.addProperty("submitted", true);
            return reply("success", new JsonPrimitive("Inspection submitted"));
        });
    }

    /** How many checks of a section of the plan are still unanswered. */
    interface PendingSections {
        int count(String tcId, String planId, String section);
    }

    private static JsonObject row(String subHead, String description, String response, JsonElement remarks, String uploadDoc, String userType) {
        JsonObject row = new JsonObject();
        row.addProperty("sub_head", subHead);
        row.addProperty("description", description);
        row.addProperty("responce", response);
        row.add("remarks", remarks);
        row.addProperty("upload_doc", uploadDoc);
        row.addProperty("user_type", userType);
        return row;
    }

    private static List<JsonObject> rows(StandInBackend backend, String key, Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : backend.array(key)) {
            JsonObject row = element.getAsJsonObject();
            if (text(row, "tc_id").equals(query.get("tc_id")) && text(row, "inspection_plan_id").equals(query.get("inspection_plan_id"))) {
                found.add(row);
            }
        }
        return found;
    }
}
