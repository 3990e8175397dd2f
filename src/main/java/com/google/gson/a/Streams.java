package com.google.gson.a;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

/**
 * JSON 处理工具类。
 * </p>
 * 增加 JSON 数据解析相关工具方法。
 */
public final class Streams {

    /**
     * 将 JSON 元素写入到 {@code jsonWriter} 流中。
     *
     * @param jsonElement  JSON 元素。
     * @param jsonWriter JSON 流。
     */
    public static void write(JsonElement jsonElement, JsonWriter jsonWriter) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(jsonWriter, jsonElement);
    }

    /**
     * 从 {@code in} 流中读取一个 JSON 元素。
     *
     * @param in JSON 流。
     * @return JSON 元素，如果读取到空字节流，返回 {@code JsonNull.INSTANCE}.
     * @throws JsonSyntaxException 出现语法错误时抛出。
     * @throws JsonIOException 出现 IO 错误时抛出。
     */
    public static JsonElement parse(JsonReader in) {
        // Stays true only until peek() succeeds, so an EOFException before the first token means
        // an empty document.
        boolean isEmpty = true;
        try {
            in.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(in);
        } catch (EOFException e) {
            // An EOF after a token was seen means truncated input, so it is rethrown wrapped and
            // not treated as empty.
            if (isEmpty) {
                // ie. empty documents
                return JsonNull.INSTANCE;
            } else {
                throw new JsonSyntaxException(e);
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Other I/O failures get a different wrapper than malformed input and bad numbers.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

}
