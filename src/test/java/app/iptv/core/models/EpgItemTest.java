/*
 * Checks that EpgItem.fromJson decodes a base64 UTF-8 title, reads start and stop timestamps in
 * seconds whether they come as text or as numbers, and formats them with the formatter it is
 * given. A listing without a stop time, with a title that is not base64, or with a timestamp that
 * is not a number gives null instead of an item.
 */
package app.iptv.core.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EpgItemTest {

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void readsAListingAndGivesNullForOneItCannotRead() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // UTC makes the expected clock times the same on any machine.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 1700000000 is 22:13:20 UTC; the panel sends timestamps as text or as numbers.
        EpgItem item = EpgItem.fromJson(new JSONObject().put("title", base64("Nachrichten – Abend"))
                .put("start_timestamp", "1700000000").put("stop_timestamp", 1700003600), format);
        assertEquals("Nachrichten – Abend", item.title);
        assertEquals("22:13", item.start);
        // The stop time is 3600 s after the start, so it prints one hour later: 23:13.
        assertEquals("23:13", item.end);

        // No stop_timestamp gives null.
        assertNull(EpgItem.fromJson(new JSONObject().put("title", base64("News"))
                .put("start_timestamp", "1700000000"), format));
        // A plain title that is not base64 gives null.
        assertNull(EpgItem.fromJson(new JSONObject().put("title", "A")
                .put("start_timestamp", "1700000000").put("stop_timestamp", "1700003600"), format));
        // A start time that is not a number gives null.
        assertNull(EpgItem.fromJson(new JSONObject().put("title", base64("News"))
                .put("start_timestamp", "soon").put("stop_timestamp", "1700003600"), format));
    }
}
