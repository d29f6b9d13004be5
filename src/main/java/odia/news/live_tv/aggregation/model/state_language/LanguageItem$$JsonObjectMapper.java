/*
 * Converts one JSON object with a language key into a LanguageItem and back. parse walks every key
 * but stores only language. serialize writes that key only when it is not null.
 */
package odia.news.live_tv.aggregation.model.state_language;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LanguageItem$$JsonObjectMapper extends JsonMapper<LanguageItem> {
  @Override
  public LanguageItem parse(JsonParser jsonParser) throws IOException {
    LanguageItem object = new LanguageItem();
    // Moves a fresh parser onto its first token; a parser already on an element start is left
    // there.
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
      // Skips past a nested object or array under any key, so the loop stays on this object's
      // keys.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(LanguageItem object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("language".equals(fieldName)) {
      // A numeric value is stored as its text, and JSON null stores null.
      object.setLanguage(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(LanguageItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLanguage() != null) {
      jsonGenerator.writeStringField("language", object.getLanguage());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
