package backend;

import static backend.StandInBackend.data;
import static backend.StandInBackend.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;

/**
 * The inspection part's routes: pending and completed plans of a user, a training centre's details
 * and targets, starting and extending an inspection, infrastructure entries, file uploads and batch
 * counts. Computed from the state's training_centres, inspection_plans, infrastructure and batches;
 * a plan is pending until it is submitted.
 */
final class InspectionRoutes {

    private final StandInBackend backend;

    InspectionRoutes(StandInBackend backend) {
        this.backend = backend;
        backend.route("POST inspection_plan", this::pendingPlans);
        backend.route("POST completed_inspections_list", this::completedPlans);
        backend.route("POST select_inspection_training_centre", this::centreDetails);
        backend.route("GET inspection_inition_seperate", exchange -> data("inspection_status", plan(exchange).get("started").getAsBoolean() ? "1" : "0"));
        backend.route("GET inspection_start_validation_button", exchange -> data("inspection_initiation",
                String.valueOf(!LocalDate.parse(plan(exchange).get("inspection_date").getAsString()).isAfter(LocalDate.now()))));
        backend.route("GET inspection_extention_validation", exchange -> {
            JsonObject plan = plan(exchange);
            boolean open = plan.get("started").getAsBoolean() && !submitted(plan) && plan.getAsJsonArray("extensions").size() == 0;
            return data("extention_status", open ? "TRUE" : "FALSE");
        });
        backend.route("GET inspection_ongoing_status", exchange -> data("inspection_status", submitted(plan(exchange)) ? "completed" : "pending"));
        backend.route("POST inspection_initiation", this::start);
        backend.route("GET desk_extension_api", this::extend);
        backend.route("GET trade_wise_target", exchange -> data("trade_wise_target", centre(StandInBackend.query(exchange).get("tc_id")).get("trade_wise_target")));
        backend.route("GET district_wise_target", exchange -> data("district_wise_target", centre(StandInBackend.query(exchange).get("tc_id")).get("district_wise_target")));
        backend.route("GET infrastructure_list", this::infrastructure);
        backend.route("POST inspection_onsite_infrastructure_save", this::saveInfrastructure);
        backend.route("POST file_upload", exchange -> data("image_path", backend.multipart(exchange).get("image")));
        backend.route("GET pending_inspection_batches", this::batches);
    }

    private JsonObject pendingPlans(HttpExchange exchange) throws IOException {
        String userId = backend.body(exchange).get("user_id").getAsString();
        JsonArray notStarted = new JsonArray();
        JsonArray started = new JsonArray();
        for (JsonElement element : backend.array("inspection_plans")) {
            JsonObject plan = element.getAsJsonObject();
            if (plan.get("user_id").getAsString().equals(userId) && !submitted(plan)) {
                JsonObject centre = centre(plan.get("tc_id").getAsString());
                JsonObject row = pick(centre, "tc_id", "tc_name", "state_name", "pia_name", "sanction_order", "latitude");
                row.add("Longitude", centre.get("longitude"));
                row.add("inspection_id", plan.get("inspection_plan_id"));
                row.addProperty("submit_status", "0");
                (plan.get("started").getAsBoolean() ? started : notStarted).add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("tc_details", notStarted);
        data.add("tc_details_two", started);
        return reply("success", data);
    }

    private JsonObject completedPlans(HttpExchange exchange) {
        String userId = StandInBackend.query(exchange).get("user_id");
        JsonArray completed = new JsonArray();
        for (JsonElement element : backend.array("inspection_plans")) {
            JsonObject plan = element.getAsJsonObject();
            if (plan.get("user_id").getAsString().equals(userId) && submitted(plan)) {
                JsonObject row = pick(centre(plan.get("tc_id").getAsString()), "tc_id", "tc_name", "pia_name", "state_name", "sanction_order");
                row.add("inspection_plan_id", plan.get("inspection_plan_id"));
                row.add("inspection_assiged_date", plan.get("inspection_assiged_date"));
                row.add("inspection_end_date", plan.get("inspection_end_date"));
                completed.add(row);
            }
        }
        if (completed.size() == 0) {
            JsonObject none = reply("failure", null);
            none.addProperty("message", "No completed inspections found");
            return none;
        }
        return data("completed_inspections", completed);
    }

    private JsonObject centreDetails(HttpExchange exchange) throws IOException {
        JsonObject plan = plan(backend.body(exchange).get("inspection_plan_id").getAsString());
        JsonArray details = new JsonArray();
        JsonArray residential = new JsonArray();
        if (plan != null) {
            JsonObject centre = centre(plan.get("tc_id").getAsString());
            JsonObject row = centre.deepCopy();
            for (String key : new String[]{"residential_facility", "trade_wise_target", "district_wise_target", "latitude", "longitude"}) {
                row.remove(key);
            }
            row.add("id", centre.get("tc_id"));
            row.add("inspection_plan_id", plan.get("inspection_plan_id"));
            row.add("inspection_date", plan.get("inspection_date"));
            details.add(row);
            residential = centre.getAsJsonArray("residential_facility");
        }
        JsonObject data = new JsonObject();
        data.add("tc_details", details);
        data.add("residential_facility", residential);
        return reply("success", data);
    }

    private JsonObject start(HttpExchange exchange) throws IOException {
        JsonObject request = backend.body(exchange);
        JsonObject plan = plan(request.get("inspection_plan_id").getAsString());
        if (plan == null || submitted(plan)) {
            return reply("failure", null);
        }
        plan.addProperty("started", true);
        for (String key : new String[]{"inspection_start_date", "latitude", "longitude"}) {
            plan.add(key, request.get(key));
        }
        return reply("success", null);
    }

    private JsonObject extend(HttpExchange exchange) {
        Map<String, String> query = StandInBackend.query(exchange);
        JsonObject plan = plan(query.get("inspection_plan_id"));
        if (plan == null || submitted(plan) || query.get("remarks").isEmpty()) {
            return reply("failure", null);
        }
        JsonObject extension = new JsonObject();
        extension.addProperty("user_id", query.get("user_id"));
        extension.addProperty("remarks", query.get("remarks"));
        plan.getAsJsonArray("extensions").add(extension);
        return reply("success", null);
    }

    private JsonObject infrastructure(HttpExchange exchange) {
        Map<String, String> query = StandInBackend.query(exchange);
        JsonArray entries = new JsonArray();
        for (JsonElement element : backend.array("infrastructure")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("tc_id").getAsString().equals(query.get("tc_id"))
                    && entry.get("inspection_plan_id").getAsString().equals(query.get("inspection_plan_id"))) {
                entries.add(entry);
            }
        }
        return data("infrastructure_list", entries);
    }

    private JsonObject saveInfrastructure(HttpExchange exchange) throws IOException {
        JsonObject request = backend.body(exchange);
        JsonObject plan = plan(request.get("inspection_plan_id").getAsString());
        if (plan == null || submitted(plan)) {
            return reply("failure", null);
        }
        JsonObject entry = request.deepCopy();
        entry.addProperty("id", String.valueOf(backend.array("infrastructure").size() + 1));
        entry.add("upload_file", request.get("file_upload"));
        entry.remove("file_upload");
        entry.add("created_by", request.get("user_id"));
        entry.add("modified_at", request.get("created_at"));
        backend.array("infrastructure").add(entry);
        return data("Inspection_infrastructure", "Infrastructure details saved");
    }

    private JsonObject batches(HttpExchange exchange) {
        String tcId = StandInBackend.query(exchange).get("tc_id");
        JsonArray rows = new JsonArray();
        for (JsonElement element : backend.array("batches")) {
            JsonObject batch = element.getAsJsonObject();
            if (batch.get("tc_id").getAsString().equals(tcId)) {
                JsonObject row = pick(batch, "total", "completed");
                row.add("name", batch.get("batch_code"));
                rows.add(row);
            }
        }
        return data("pending_batch_data", rows);
    }

    private JsonObject plan(String planId) {
        return backend.first("inspection_plans", "inspection_plan_id", planId);
    }

    private JsonObject plan(HttpExchange exchange) {
        return plan(StandInBackend.query(exchange).get("inspection_plan_id"));
    }

    private static boolean submitted(JsonObject plan) {
        return plan.get("submitted").getAsBoolean();
    }

    private JsonObject centre(String tcId) {
        return backend.first("training_centres", "tc_id", tcId);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }
}
