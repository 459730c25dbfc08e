/*
 * Parses one JSON error object and keeps only its "description" string, which is "" if the key is
 * absent. The "code" value is consumed as an int, and every other key's value is skipped so the
 * reader stays in step.
 */
package app.ads;

import android.util.JsonReader;

import java.io.IOException;

public final class ErrorResponse {
    public String description;

    public ErrorResponse() {
    }

    public ErrorResponse(JsonReader reader) throws IOException {
        reader.beginObject();
        String str = "";
        while (reader.hasNext()) {
            String strNextName = reader.nextName();
            // The hash test is only a quick pre-check, and equals() confirms the name. i stays -1
            // for any unrecognised key, which sends it to skipValue().
            int iHashCode = strNextName.hashCode();
            int i = -1;
            if (iHashCode != -1724546052) {
                if (iHashCode == 3059181 && strNextName.equals("code")) {
                    i = 0;
                }
            } else if (strNextName.equals("description")) {
                i = 1;
            }
            if (i != 0) {
                if (i != 1) {
                    reader.skipValue();
                } else {
                    // If "description" appears more than once, the last value wins.
                    str = reader.nextString();
                }
            } else {
                // The code is read but not kept
                reader.nextInt();
            }
        }
        // This runs only after the loop has consumed every name/value pair, since endObject()
        // needs the reader to be at the closing brace.
        reader.endObject();
        this.description = str;
    }
}
