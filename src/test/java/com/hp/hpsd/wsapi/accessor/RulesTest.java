/*
 * Checks, without any server, the rules the client rests on: percent-encoding of URI path
 * segments, the text of APIException, the fallback name the enums give to unknown codes, and how
 * FileServicesStorage joins names and finds a share URL.
 */
package com.hp.hpsd.wsapi.accessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.hpsd.wsapi.base.FileServicesStorage;
import com.hp.hpsd.wsapi.base.Sets;
import com.hp.hpsd.wsapi.base.VLUN;
import com.hp.hpsd.wsapi.base.Volume;

import org.junit.jupiter.api.Test;

import java.net.URL;
import java.util.List;
import java.util.TreeMap;

/** The rules the client and the model classes rest on, away from any array. */
class RulesTest {

    @Test
    void encodeURISegmentKeepsUnreservedCharactersAndPercentEncodesTheRest() {
        assertEquals("Az09-._~", Util.encodeURISegment("Az09-._~"));
        // Space becomes %20, '/' becomes %2F, '?' becomes %3F and '%' becomes %25, while letters,
        // digits and "-._~" stay as they are.
        assertEquals("a%20b%2Fc%3F%25", Util.encodeURISegment("a b/c?%"));
        // Characters outside ASCII are encoded as their UTF-8 bytes: é becomes %C3%A9 and €
        // becomes %E2%82%AC.
        assertEquals("vv%C3%A9%E2%82%AC", Util.encodeURISegment("vv\u00e9\u20ac"));
    }

    @Test
    void apiExceptionNamesKnownCodesAndFlagsUnknownOnes() {
        APIError known = new APIError();
        known.code = 23;
        known.desc = "volume x does not exist";
        String text = new APIException(404, "Not Found", known).toString();
        assertTrue(text.contains("HTTP code: 404 (\"Not Found\")"), text);
        // Code 23 is printed with its error name, and the labels are padded so that the values
        // line up.
        assertTrue(text.contains("API code:  23 (\"NON_EXISTENT_VOL\")"), text);
        assertTrue(text.contains("desc:      volume x does not exist"), text);
        APIError unknown = new APIError();
        unknown.code = 9999;
        // A code that the error enum lacks is still printed, as "Unknown error code: 9999".
        assertTrue(new APIException(400, "Bad Request", unknown).toString().contains("(\"Unknown error code: 9999\")"));
    }

    @Test
    void enumsNameUnrecognizedValues() {
        assertEquals("42 (unrecognized)", Volume.ProvType.toString(42));
        assertEquals("0 (unrecognized)", Volume.CopyType.toString(0));
        assertEquals("77 (unrecognized)", VLUN.Type.toString(77));
        assertEquals("9 (unrecognized)", VLUN.MultiPathType.toString(9));
        assertEquals("99 (unrecognized)", Sets.FlashCachePolicy.toString(99));
    }

    @Test
    void fileServicesStorageJoinsNamesAndFindsTheShareOfAStore() throws Exception {
        assertEquals("fpg.vfs.store", FileServicesStorage.concatenateName(List.of("fpg", "vfs", "store")));
        // A single name is returned as it is, with no dot added.
        assertEquals("fpg", FileServicesStorage.concatenateName(List.of("fpg")));
        TreeMap<String, URL> shares = new TreeMap<>();
        shares.put("fpg.vfs.store1.share", new URL("http://h/api/v1/fileshares/1"));
        shares.put("fpg.vfs.store2unique.share", new URL("http://h/api/v1/fileshares/2"));
        // The lookup returns the URL whose key contains the given text, here the key of
        // store2unique. It returns null when no key contains the text.
        assertEquals(new URL("http://h/api/v1/fileshares/2"), FileServicesStorage.getFileShareURL(shares, "unique"));
        assertNull(FileServicesStorage.getFileShareURL(shares, "absent"));
    }
}
