// Stands in for the app's server database: reads the seed data files under stubs/resources/backend.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

final class Seed {
    private Seed() {
    }

    static JsonObject load(String name) {
        try (InputStream in = Seed.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) {
                throw new IllegalStateException("seed file missing: backend/" + name);
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
