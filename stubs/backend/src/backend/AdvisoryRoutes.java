package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's advisories and final submission: the answers saved in the earlier
 * sections (masterdata_saved, desk_records) and the extra advisories ("advisories", saved here),
 * grouped by sub-heading; the training centre's status ("tc_statuses") and the final submission,
 * which refuses while a section of the plan is still pending and otherwise marks the plan
 * submitted.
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
            JsonObject plan = plan(state, query.get("inspection_plan_id"));
            JsonObject data = new JsonObject();
            data.addProperty("inspection_status", plan != null && plan.has("submitted") && plan.get("submitted").getAsBoolean() ? "completed" : "pending");
            JsonArray master = new JsonArray();
            for (String section : SECTIONS) {
                for (JsonObject saved : rows(state, "masterdata_saved", query)) {
                    if (section.equals(text(saved, "sub_head"))) {
                        master.add(row(section, text(saved, "description"), text(saved, "response"), saved.get("remarks"), text(saved, "upload_image"), null));
                    }
                }
            }
            // Desk answers show under "Completed Batches", as the app names sub-heading "1".
            for (JsonObject saved : rows(state, "desk_records", query)) {
                String description = "";
                for (JsonElement element : array(state, "desk_checklists")) {
                    if (text(element.getAsJsonObject(), "masterId").equals(text(saved, "masterId"))) {
                        description = text(element.getAsJsonObject(), "description");
                    }
                }
                master.add(row("1", description, text(saved, "response"), saved.get("remarks"), text(saved, "upload_doc"), text(saved, "sub_heading")));
            }
            data.add("master_data", master);
            JsonArray extra = new JsonArray();
            for (JsonObject advisory : rows(state, "advisories", query)) {
                extra.add(advisory);
            }
            data.add("advisory_details", extra);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "success");
            reply.add("data", data);
            return reply;
        });

        backend.route("POST inspection_advisories_save", exchange -> {
            Map<String, String> fields = exchange.getRequestHeaders().getFirst("Content-Type").startsWith("multipart/")
                    ? backend.multipart(exchange) : form(exchange);
            JsonObject advisory = new JsonObject();
            advisory.addProperty("tc_id", fields.get("tc_id"));
            advisory.addProperty("inspection_plan_id", fields.get("inspection_plan_id"));
            advisory.addProperty("user_id", fields.get("user_id"));
            advisory.addProperty("sub_head", fields.get("sub_head"));
            advisory.addProperty("advisory", fields.get("remarks"));
            advisory.addProperty("upload_doc", fields.getOrDefault("upload_doc", ""));
            array(state, "advisories").add(advisory);
            return reply("success", "Advisory saved");
        });

        backend.route("POST tc_status", exchange -> {
            JsonObject request = backend.body(exchange);
            JsonObject statuses = state.has("tc_statuses") ? state.getAsJsonObject("tc_statuses") : new JsonObject();
            state.add("tc_statuses", statuses);
            String planId = text(request, "inspection_plan_id");
            if (statuses.has(planId)) {
                return reply("failure", " tc_status already updated. ");
            }
            statuses.add(planId, request);
            return reply("success", "tc_status updated");
        });

        backend.route("GET inspection_final_submission_v1", exchange -> {
            Map<String, String> query = StandInBackend.query(exchange);
            JsonObject plan = plan(state, query.get("inspection_plan_id"));
            if (plan == null || !text(plan, "user_id").equals(query.get("user_id"))) {
                return reply("failure", "Inspection plan not found");
            }
            if (plan.has("submitted") && plan.get("submitted").getAsBoolean()) {
                return reply("failure", "inspection status table has data already exist same data  in .");
            }
            for (String section : SECTIONS) {
                int left = pending.count(query.get("tc_id"), query.get("inspection_plan_id"), section);
                if (left > 0) {
                    return reply("failure", section + ": " + left + " pending, please complete it before the final submission");
                }
            }
            plan.addProperty("submitted", true);
            return reply("success", "Inspection submitted");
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

    private static List<JsonObject> rows(JsonObject state, String key, Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array(state, key)) {
            JsonObject row = element.getAsJsonObject();
            if (text(row, "tc_id").equals(query.get("tc_id")) && text(row, "inspection_plan_id").equals(query.get("inspection_plan_id"))) {
                found.add(row);
            }
        }
        return found;
    }

    private static JsonObject plan(JsonObject state, String planId) {
        for (JsonElement element : array(state, "inspection_plans")) {
            if (text(element.getAsJsonObject(), "inspection_plan_id").equals(planId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject state, String key) {
        if (!state.has(key)) {
            state.add(key, new JsonArray());
        }
        return state.getAsJsonArray(key);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject reply(String status, String data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("data", data);
        return reply;
    }

    /** An application/x-www-form-urlencoded body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
