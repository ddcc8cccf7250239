// Stand-in for PaperDB's Book (io.paperdb, not served here): a named store of objects, one file
// per key under files/io.paperdb/<book>/. Serializable values are written with Java serialization;
// other values as Gson JSON together with their class name, so read() gives back an object of the
// class that was written.
package io.paperdb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.threeten.bp.ZonedDateTime;

public class Book {
    private static final int FORMAT_JAVA = 1;
    private static final int FORMAT_GSON = 2;
    private static final String SUFFIX = ".pt";

    private final String name;
    // Gson cannot rebuild threetenbp's ZonedDateTime from its fields, so it goes as its ISO text.
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ZonedDateTime.class,
                    (JsonSerializer<ZonedDateTime>) (src, type, context) -> new JsonPrimitive(src.toString()))
            .registerTypeAdapter(ZonedDateTime.class,
                    (JsonDeserializer<ZonedDateTime>) (json, type, context) -> ZonedDateTime.parse(json.getAsString()))
            .create();

    Book(String name) {
        this.name = name;
    }

    private File dir() {
        File dir = new File(new File(Paper.context().getFilesDir(), Paper.DEFAULT_BOOK), name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create book dir " + dir);
        }
        return dir;
    }

    private File file(String key) {
        if (key == null || key.isEmpty() || key.contains("/")) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
        return new File(dir(), key + SUFFIX);
    }

    /** Saves value under key, replacing what was there; a null value removes the key. */
    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            delete(key);
            return this;
        }
        byte[] bytes = serialize(value);
        File target = file(key);
        File tmp = new File(target.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
            out.getFD().sync();
        } catch (IOException e) {
            tmp.delete();
            throw new IllegalStateException("Cannot write key " + key + " in book " + name, e);
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IllegalStateException("Cannot write key " + key + " in book " + name);
        }
        return this;
    }

    /** The value saved under key, or null when there is none. */
    public <T> T read(String key) {
        return read(key, null);
    }

    /** The value saved under key, or defaultValue when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        File f = file(key);
        if (!f.isFile()) {
            return defaultValue;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            int format = in.readInt();
            if (format == FORMAT_JAVA) {
                try (ObjectInputStream objects = new ObjectInputStream(in)) {
                    return (T) objects.readObject();
                }
            } else if (format == FORMAT_GSON) {
                String className = in.readUTF();
                int length = in.readInt();
                byte[] json = new byte[length];
                in.readFully(json);
                Class<?> type = Class.forName(className, true, Book.class.getClassLoader());
                return (T) gson.fromJson(new String(json, StandardCharsets.UTF_8), type);
            }
            throw new IllegalStateException("Unknown format in " + f);
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read key " + key + " in book " + name, e);
        }
    }

    /** Removes the key and its value. */
    public synchronized void delete(String key) {
        File f = file(key);
        if (f.exists() && !f.delete()) {
            throw new IllegalStateException("Cannot delete key " + key + " in book " + name);
        }
    }

    private byte[] serialize(Object value) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (value instanceof Serializable) {
            try (DataOutputStream out = new DataOutputStream(buffer)) {
                out.writeInt(FORMAT_JAVA);
                try (ObjectOutputStream objects = new ObjectOutputStream(out)) {
                    objects.writeObject(value);
                }
                return buffer.toByteArray();
            } catch (NotSerializableException e) {
                // A part of the value is not Serializable: fall back to JSON below.
                buffer.reset();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        try (DataOutputStream out = new DataOutputStream(buffer)) {
            byte[] json = gson.toJson(value).getBytes(StandardCharsets.UTF_8);
            out.writeInt(FORMAT_GSON);
            out.writeUTF(value.getClass().getName());
            out.writeInt(json.length);
            out.write(json);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return buffer.toByteArray();
    }
}
