package com.drarinex.webrtc;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A message on the control channel; id is fixed at construction, while replyTo links a reply to
 * the id of an earlier message.
 */
public class ControlMessage {
  public enum Type {
    ConnectionParams,
    Disconnect,
    OK,
    Error,
    Event,
    VideoOpen,
    VideoParams,
    VideoPlay,
    VideoPause,
    VideoSeek,
    VideoClose,
    DataOpen,
    DataClose,

    StreamPrepare,
    StreamUpload,
    StreamCancel,

    Live,
    PlayLegacy,

    Stop
  }

  public Type type;
  public Integer replyTo;
  public JsonElement payload;

  /**
   * Final, so Gson cannot rebuild it by reflection; ControlMessageTypeAdapter reads it and calls
   * the private constructor.
   */
  public final int id;

  private ControlMessage(int id) {
    this.id = id;
  }

  /**
   * Ids come from one static counter that every Factory instance shares, so ids stay unique across
   * factories until reset() is called.
   */
  static class Factory {
    private final static AtomicInteger mSequence = new AtomicInteger();

    ControlMessage create() {
      return new ControlMessage(mSequence.getAndIncrement());
    }

    /**
     * Sets the shared counter back to zero for every factory, so ids issued afterwards can repeat
     * ids already in use.
     */
    void reset() {
      mSequence.set(0);
    }
  }

  static class ControlMessageTypeAdapter
      implements JsonSerializer<ControlMessage>,
          JsonDeserializer<ControlMessage> {
    private String TAG = ControlMessageTypeAdapter.class.getSimpleName();
    /**
     * Gson invokes this call-back method during deserialization when it encounters a field of the
     * specified type.
     * <p>
     * In the implementation of this call-back method, you should consider invoking
     * {@link JsonDeserializationContext#deserialize(JsonElement, java.lang.reflect.Type)} method to create objects
     * for any non-trivial field of the returned object. However, you should never invoke it on the
     * same type passing {@code json} since that will cause an infinite loop (Gson will call your
     * call-back method again).
     *
     * @param json    The Json data being deserialized
     * @param typeOfT The type of the Object to deserialize to
     * @return a deserialized object of the specified type typeOfT which is a subclass of {@code T}
     */
    @Override
    public ControlMessage deserialize(JsonElement json, java.lang.reflect.Type typeOfT,
                                      JsonDeserializationContext context) {
      JsonObject jsonObject = json.getAsJsonObject();
      // "id" is required; a missing id makes get() return null and the call throws.
      int id = jsonObject.get("id").getAsInt();
      Log.d(TAG, "id: "+id);

      Integer replyTo = jsonObject.has("replyTo") ? jsonObject.get("replyTo").getAsInt() : null;
      Log.d(TAG, "replyTo: "+replyTo);

      String typeString = jsonObject.has("type") ? jsonObject.get("type").getAsString() : null;
      Log.d(TAG, "typeString: "+ typeString);

      // The payload must be a JSON object when present; an array or primitive throws here.
      JsonObject payload = jsonObject.has("payload") ? jsonObject.get("payload").getAsJsonObject()
          : null;
      ControlMessage controlMessage = new ControlMessage(id);
      controlMessage.payload = payload;
      // A missing type leaves typeString null, and valueOf then throws NullPointerException; an
      // unknown name throws IllegalArgumentException.
      controlMessage.type = Type.valueOf(typeString);
      controlMessage.replyTo = replyTo;

      return controlMessage;
    }

    /**
     * Gson invokes this call-back method during serialization when it encounters a field of the
     * specified type.
     * <p>
     * <p>In the implementation of this call-back method, you should consider invoking
     * {@link JsonSerializationContext#serialize(Object, java.lang.reflect.Type)} method to create JsonElements
     * for any non-trivial field of the {@code src} object. However, you should never invoke it on
     * the {@code src} object itself since that will cause an infinite loop (Gson will call your
     * call-back method again).</p>
     *
     * @param src       the object that needs to be converted to Json.
     * @param typeOfSrc the actual type (fully genericized version) of the source object.
     * @return a JsonElement corresponding to the specified object.
     */
    @Override
    public JsonElement serialize(ControlMessage src, java.lang.reflect.Type typeOfSrc,
                                 JsonSerializationContext context) {
      JsonObject root = new JsonObject();

      // Only id is always written; fields that are null are left out, so the reader treats them as
      // absent.
      root.addProperty("id", src.id);
      Log.d(TAG, "serializing id: "+src.id);
      if(null != src.replyTo) {
        root.addProperty("replyTo", src.replyTo);
      }
      if(null != src.type) {
        root.addProperty("type", src.type.name());
      }
      if(null != src.payload) {
        root.add("payload", src.payload);
      }
      return root;
    }
  }
}
