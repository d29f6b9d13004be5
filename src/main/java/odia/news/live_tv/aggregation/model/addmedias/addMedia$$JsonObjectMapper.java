/*
 * Reads and writes addMedia as a JSON object through LoganSquare over a Jackson streaming parser.
 * parse walks the object's keys and hands each one to parseField, which keeps only "msg";
 * serialize writes "msg" back when it is set.
 */
package odia.news.live_tv.aggregation.model.addmedias;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class addMedia$$JsonObjectMapper extends JsonMapper<addMedia> {
  @Override
  public addMedia parse(JsonParser jsonParser) throws IOException {
    addMedia object = new addMedia();
    // A parser that has just been opened has no current token yet, so it is moved on once to reach
    // the opening brace.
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
      // skipChildren steps over a nested object or array under a key that parseField ignored, so
      // the loop lands on the next key name.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(addMedia object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("msg".equals(fieldName)) {
      object.setMsg(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(addMedia object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getMsg() != null) {
      jsonGenerator.writeStringField("msg", object.getMsg());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
