/*
 * Reads and writes the state-and-language reply, turning a JSON object into a Response and back
 * with a streaming Jackson parser and generator. parse walks the object's keys and hands each one
 * to parseField. parseField reads status as text and passes the nested "data" object to the Data
 * mapper, which is looked up once and kept in DATA_MAPPER. serialize writes only the fields that
 * are not null.
 */
package odia.news.live_tv.aggregation.model.state_language;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Response$$JsonObjectMapper extends JsonMapper<Response> {
  private static final JsonMapper<Data> DATA_MAPPER = LoganSquare.mapperFor(Data.class);

  @Override
  public Response parse(JsonParser jsonParser) throws IOException {
    Response object = new Response();
    // A fresh parser sits before any token, so it is moved once onto the object's start; a parser
    // that an outer mapper has already placed there is left as is.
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
      // Skips any object or array value that parseField left unread, such as the value of an
      // unknown key, so the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Response object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      object.setData(DATA_MAPPER.parse(jsonParser));
    } else if ("status".equals(fieldName)) {
      object.setStatus(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getData() != null) {
      jsonGenerator.writeFieldName("data");
      DATA_MAPPER.serialize(object.getData(), jsonGenerator, true);
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
