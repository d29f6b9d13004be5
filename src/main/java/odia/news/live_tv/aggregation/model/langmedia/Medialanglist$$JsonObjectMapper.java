/*
 * Reads and writes the language-list reply. parse walks the top-level keys, and parseField keeps
 * "status" as a string and hands the "data" object to Data's mapper, which in turn builds the list
 * of LanguageItem. serialize writes "status" and the nested "data" object back when they are not
 * null.
 */
package odia.news.live_tv.aggregation.model.langmedia;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Medialanglist$$JsonObjectMapper extends JsonMapper<Medialanglist> {
  private static final JsonMapper<Data> DATA_MAPPER = LoganSquare.mapperFor(Data.class);

  @Override
  public Medialanglist parse(JsonParser jsonParser) throws IOException {
    Medialanglist object = new Medialanglist();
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
  public void parseField(Medialanglist object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // The Data mapper parses from the current token. If "data" is null or not an object, it
      // skips that value and returns null, so getData can return null.
      object.setData(DATA_MAPPER.parse(jsonParser));
    } else if ("status".equals(fieldName)) {
      object.setStatus(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Medialanglist object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getData() != null) {
      jsonGenerator.writeFieldName("data");
      // The field name is written first because the nested mapper, called with true, writes its
      // own braces as the value.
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
