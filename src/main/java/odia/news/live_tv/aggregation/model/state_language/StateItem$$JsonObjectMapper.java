/*
 * Converts one JSON object holding a "state_name" string into a StateItem and back. parse hands
 * each key to parseField and ignores every key other than "state_name". When the current token is
 * not the start of an object, parse reads no fields and returns null.
 */
package odia.news.live_tv.aggregation.model.state_language;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StateItem$$JsonObjectMapper extends JsonMapper<StateItem> {
  @Override
  public StateItem parse(JsonParser jsonParser) throws IOException {
    StateItem object = new StateItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(StateItem object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("state_name".equals(fieldName)) {
      // getValueAsString(null) gives null when the value cannot be read as text, for example a
      // nested object or a JSON null.
      object.setStateName(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(StateItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null name leaves the key out entirely instead of writing a JSON null.
    if (object.getStateName() != null) {
      jsonGenerator.writeStringField("state_name", object.getStateName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
