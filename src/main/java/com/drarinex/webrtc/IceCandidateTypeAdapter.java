package com.drarinex.webrtc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.webrtc.IceCandidate;

/**
 * Maps IceCandidate to the JSON fields sdpMid, sdpMLineIndex and candidate, as used by browser
 * RTCIceCandidate objects.
 */
public class IceCandidateTypeAdapter
    implements JsonSerializer<IceCandidate>, JsonDeserializer<IceCandidate> {
  /**
   * Gson invokes this call-back method during deserialization when it encounters a field of the
   * specified type.
   * <p>
   * In the implementation of this call-back method, you should consider invoking
   * {@link JsonDeserializationContext#deserialize(JsonElement, Type)} method to create objects
   * for any non-trivial field of the returned object. However, you should never invoke it on the
   * same type passing {@code json} since that will cause an infinite loop (Gson will call your
   * call-back method again).
   *
   * @param json    The Json data being deserialized
   * @param typeOfT The type of the Object to deserialize to
   * @return a deserialized object of the specified type typeOfT which is a subclass of {@code T}
   */
  @Override
  public IceCandidate deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) {
    JsonObject jsonObject = json.getAsJsonObject();
    // The "candidate" field holds the SDP attribute line, which becomes IceCandidate.sdp.
    String sdpm = jsonObject.get("candidate").getAsString();
    // All three fields are required; if one is missing, get() returns null and the call throws.
    int sdpMLineIndex = jsonObject.get("sdpMLineIndex").getAsInt();
    String id = jsonObject.get("sdpMid").getAsString();

    // The IceCandidate constructor takes mid, index, sdp, an order different from the JSON field
    // order.
    return new IceCandidate(id, sdpMLineIndex, sdpm);
  }

  /**
   * Gson invokes this call-back method during serialization when it encounters a field of the
   * specified type.
   * <p>
   * <p>In the implementation of this call-back method, you should consider invoking
   * {@link JsonSerializationContext#serialize(Object, Type)} method to create JsonElements
   * for any non-trivial field of the {@code src} object. However, you should never invoke it on
   * the {@code src} object itself since that will cause an infinite loop (Gson will call your
   * call-back method again).</p>
   *
   * @param src       the object that needs to be converted to Json.
   * @param typeOfSrc the actual type (fully genericized version) of the source object.
   * @return a JsonElement corresponding to the specified object.
   */
  @Override
  public JsonElement serialize(IceCandidate src, Type typeOfSrc,
                               JsonSerializationContext context) {
    JsonObject root = new JsonObject();

    // addProperty writes a null sdpMid as JSON null.
    root.addProperty("sdpMLineIndex", src.sdpMLineIndex);
    root.addProperty("sdpMid", src.sdpMid);
    root.addProperty("candidate", src.sdp);

    return root;
  }
}
