package com.drarinex.webrtc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.webrtc.PeerConnection;

/**
 * Deserialize-only adapter; ICE servers are received in configuration and never sent.
 */
public class IceServerTypeAdapter implements JsonDeserializer<PeerConnection.IceServer> {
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
  public PeerConnection.IceServer deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) {
    JsonObject jsonObject = json.getAsJsonObject();

    // Reads "urls" as a single string; an array value makes getAsString throw.
    String url = jsonObject.get("urls") != null && !jsonObject.get("urls").isJsonNull()
        ? jsonObject.get("urls").getAsString() : null;

    // A credential selects the authenticated form, used for TURN servers. Without one, any
    // username is ignored.
    if (jsonObject.get("credential") != null && !jsonObject.get("credential").isJsonNull()) {
      return new PeerConnection.IceServer(
          url,
          jsonObject.get("username") != null && !jsonObject.get("username").isJsonNull()
            ? jsonObject.get("username").getAsString()
              : "",

          jsonObject.get("credential").getAsString()
      );

    }

    return new PeerConnection.IceServer(url);
  }
}
