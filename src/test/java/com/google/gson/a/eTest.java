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

public class eTest {

    private static JsonReader reader(String json) {
        return new JsonReader(new StringReader(json));
    }

    @Test
    public void writtenElementReadsBack() throws IOException {
        String json = "{\"Make\":\"Ford\",\"Year\":2012,\"Tags\":[true,null]}";
        StringWriter out = new StringWriter();
        e.a(e.a(reader(json)), new JsonWriter(out));
        assertEquals(json, out.toString());
    }

    @Test
    public void emptyInputIsJsonNull() {
        assertEquals(JsonNull.INSTANCE, e.a(reader("")));
    }

    @Test
    public void badInputThrowsSyntaxOrIoError() {
        assertThrows(JsonSyntaxException.class, () -> e.a(reader("{\"Make\":")));
        assertThrows(JsonSyntaxException.class, () -> e.a(reader("{\"Make\" \"Ford\"}")));
        assertThrows(JsonIOException.class, () -> e.a(new JsonReader(new PipedReader())));
    }
}
