package backend;

import static backend.StandInBackend.data;
import static backend.StandInBackend.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in backend's physical verification part: each officer's sampled candidates
 * (pv_candidates, with the coordinates of their town), the checklist (pv_questions) and the
 * verifications done so far (pv_verifications, by candidate_id), all from seed-pv.json. A
 * submission or a video upload is stored and shows in the list and the saved view.
 */
final class PhysicalVerificationRoutes {

    private PhysicalVerificationRoutes() {
    }

    static void register(StandInBackend backend) throws IOException {
        JsonObject state = backend.state();
        JsonObject verifications = state.getAsJsonObject("pv_verifications");
        for (Map.Entry<String, JsonElement> entry : verifications.entrySet()) {
            JsonObject verification = entry.getValue().getAsJsonObject();
            // A seeded video is a file of the backend's own, named relative to its file address.
            if (verification.has("video_upload")) {
                String name = verification.get("video_upload").getAsString();
                verification.addProperty("video_upload", backend.saveFile(name, name.getBytes(StandardCharsets.UTF_8)));
            }
        }

        backend.route("GET physical_verification_candidates_list", exchange -> {
            String userId = StandInBackend.query(exchange).get("user_id");
            JsonArray rows = new JsonArray();
            for (JsonElement element : state.getAsJsonArray("pv_candidates")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("user_id").getAsString().equals(userId)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"id", "candidate_id", "first_name", "prn_name_organisation", "gender", "mobile", "video_record"}) {
                        row.add(key, candidate.get(key));
                    }
                    rows.add(row);
                }
            }
            return data("candidate_details", rows);
        });

        backend.route("GET nearest_sample", exchange -> {
            Map<String, String> query = StandInBackend.query(exchange);
            double latitude = Double.parseDouble(query.get("latitude"));
            double longitude = Double.parseDouble(query.get("longitude"));
            JsonObject nearest = null;
            double nearestKm = Double.MAX_VALUE;
            for (JsonElement element : state.getAsJsonArray("pv_candidates")) {
                JsonObject candidate = element.getAsJsonObject();
                String candidateId = candidate.get("candidate_id").getAsString();
                if (!candidate.get("user_id").getAsString().equals(query.get("user_id")) || verifications.has(candidateId)) {
                    continue;
                }
                double km = distanceKm(latitude, longitude,
                        candidate.get("latitude").getAsDouble(), candidate.get("longitude").getAsDouble());
                if (km < nearestKm) {
                    nearestKm = km;
                    nearest = new JsonObject();
                    nearest.add("sample_id", candidate.get("sample_id"));
                    nearest.addProperty("candidate_id", candidateId);
                    nearest.add("latitude", candidate.get("latitude"));
                    nearest.add("longitude", candidate.get("longitude"));
                    nearest.addProperty("distance_in_km", String.format(Locale.ROOT, "%.2f", km));
                }
            }
            return data("nearest_candidate", nearest);
        });

        backend.route("GET physical_verification_list", exchange -> {
            JsonObject candidate = backend.first("pv_candidates", "candidate_id", StandInBackend.query(exchange).get("cand_id"));
            JsonArray rows = new JsonArray();
            if (candidate != null) {
                for (JsonElement element : state.getAsJsonArray("pv_questions")) {
                    JsonObject question = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"id", "field_subhead_no", "field_number", "field_name"}) {
                        row.add(key, question.get(key));
                    }
                    row.addProperty("answer", "");
                    // What the ERP holds for this candidate, to be confirmed on the spot.
                    String erpField = question.has("erp_field") ? question.get("erp_field").getAsString() : null;
                    row.addProperty("pre_populaated", erpField == null ? "" : candidate.get(erpField).getAsString());
                    row.addProperty("month_name", question.has("month_name") ? question.get("month_name").getAsString() : "");
                    rows.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("physical_verification", rows);
            return reply(candidate == null ? "failure" : "success", data);
        });

        backend.route("POST video_upload", exchange -> {
            String video = backend.body(exchange).get("IMAGES").getAsString();
            String stored = backend.saveFile("visit.mp4", Base64.getMimeDecoder().decode(video));
            return data("video_url", backend.filesUrl() + stored);
        });

        backend.route("POST physical_verification", exchange -> {
            JsonObject body = backend.body(exchange);
            JsonObject data = body.getAsJsonObject("data");
            JsonObject sample = data.getAsJsonObject("candidate_sample_data");
            JsonObject candidate = backend.first("pv_candidates", "candidate_id", sample.get("cand_id").getAsString());
            JsonArray rows = data.getAsJsonArray("physical_verification");
            if (candidate == null || rows.size() == 0) {
                return reply("failure", null);
            }
            JsonObject verification = new JsonObject();
            JsonArray answers = new JsonArray();
            for (JsonElement element : rows) {
                JsonObject row = element.getAsJsonObject();
                JsonObject answer = new JsonObject();
                for (String key : new String[] {"id", "field_subhead_no", "field_number", "field_name"}) {
                    answer.add(key, row.get(key));
                }
                // The gate rows come as YES / NO, the others as Yes / No / No Response.
                String response = row.get("answer").getAsString();
                answer.addProperty("response", response.length() > 3 ? response
                        : response.substring(0, 1).toUpperCase() + response.substring(1).toLowerCase());
                answers.add(answer);
            }
            JsonObject first = rows.get(0).getAsJsonObject();
            verification.add("answers", answers);
            // The second row asks whether the candidate is available; a first-row No leaves it out.
            verification.addProperty("candidate_available", answers.size() > 1
                    ? answers.get(1).getAsJsonObject().get("response").getAsString() : "No");
            verification.add("decision", first.get("decision"));
            verification.add("remarks", first.get("remarks"));
            verification.add("video_upload", first.get("video_upload"));
            verification.addProperty("device_type", "Mobile");
            verification.add("sample_id", sample.get("sample_id"));
            verification.add("user_id", sample.get("user_id"));
            verification.add("latitude", body.get("latitude"));
            verification.add("longitude", body.get("longitude"));
            verifications.add(candidate.get("candidate_id").getAsString(), verification);
            candidate.addProperty("video_record", "yes");
            JsonObject reply = new JsonObject();
            reply.addProperty("physical_verification", "Physical verification submitted successfully");
            return reply("success", reply);
        });

        backend.route("POST video_upload_update", exchange -> {
            JsonObject body = backend.body(exchange);
            JsonObject candidate = backend.first("pv_candidates", "candidate_id", body.has("candidate_id") ? body.get("candidate_id").getAsString() : null);
            if (candidate == null || !candidate.get("id").equals(body.get("id")) || !body.has("IMAGES")) {
                return reply("failure", null);
            }
            String stored = backend.saveFile("visit.mp4", Base64.getMimeDecoder().decode(body.get("IMAGES").getAsString()));
            candidate.addProperty("video_upload", backend.filesUrl() + stored);
            candidate.addProperty("video_record", "yes");
            return reply("success", null);
        });

        backend.route("GET physical_verification_saved_list", exchange -> {
            String candidateId = StandInBackend.query(exchange).get("candidate_id");
            JsonObject candidate = backend.first("pv_candidates", "candidate_id", candidateId);
            JsonObject verification = verifications.has(candidateId) ? verifications.getAsJsonObject(candidateId) : new JsonObject();
            JsonObject data = new JsonObject();
            data.add("physical_verification_saved_list", verification.has("answers") ? verification.get("answers") : new JsonArray());
            JsonArray decisions = new JsonArray();
            if (candidate != null) {
                JsonObject decision = new JsonObject();
                decision.add("first_name", candidate.get("first_name"));
                decision.add("last_name", candidate.get("last_name"));
                for (String key : new String[] {"candidate_available", "remarks", "decision", "video_upload", "device_type"}) {
                    decision.add(key, verification.get(key));
                }
                // A video uploaded later, from the list, is played as it was stored.
                if (candidate.has("video_upload")) {
                    decision.add("video_upload", candidate.get("video_upload"));
                    decision.addProperty("device_type", "Mobile");
                }
                decisions.add(decision);
            }
            data.add("physical_verification_decision_data", decisions);
            return reply("success", data);
        });
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
