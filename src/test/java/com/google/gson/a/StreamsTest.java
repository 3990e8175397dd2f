/*
 * Checks Streams.parse and Streams.write on in-memory readers and writers: a round trip, the
 * empty-document case and both failure wrappers.
 */
package com.google.gson.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;
import java.io.PipedReader;
import java.io.StringReader;
import java.io.StringWriter;

public class StreamsTest {

    private static JsonReader reader(String json) {
        return new JsonReader(new StringReader(json));
    }

    @Test
    public void writtenElementReadsBack() throws IOException {
        String json = "{\"Make\":\"Ford\",\"Year\":2012,\"Tags\":[true,null]}";
        StringWriter out = new StringWriter();
        // Compact output from a default JsonWriter matches the input exactly, so field order and
        // the null array item survive the round trip.
        Streams.write(Streams.parse(reader(json)), new JsonWriter(out));
        assertEquals(json, out.toString());
    }

    @Test
    public void emptyInputIsJsonNull() {
        assertEquals(JsonNull.INSTANCE, Streams.parse(reader("")));
    }

    @Test
    public void badInputThrowsSyntaxOrIoError() {
        assertThrows(JsonSyntaxException.class, () -> Streams.parse(reader("{\"Make\":")));
        assertThrows(JsonSyntaxException.class, () -> Streams.parse(reader("{\"Make\" \"Ford\"}")));
        // A PipedReader that was never connected fails its first read with an IOException other
        // than EOF, which parse wraps as JsonIOException.
        assertThrows(JsonIOException.class, () -> Streams.parse(new JsonReader(new PipedReader())));
    }
}
