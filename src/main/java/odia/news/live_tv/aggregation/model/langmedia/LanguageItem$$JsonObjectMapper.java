/*
 * Maps a LanguageItem to and from a JSON object with the keys "language" and "language_id". parse
 * confirms it is on an object, then feeds each key to parseField, which sets the matching string.
 * serialize writes whichever of the two values are non-null.
 */
package odia.news.live_tv.aggregation.model.langmedia;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LanguageItem$$JsonObjectMapper extends JsonMapper<LanguageItem> {
  @Override
  public LanguageItem parse(JsonParser jsonParser) throws IOException {
    LanguageItem instance = new LanguageItem();
    // Steps onto the first token only when the parser has not been advanced yet.
    if (jsonParser.getCurrentToken() == null)
      jsonParser.nextToken();
    // Input that is not an object gives null, not an empty LanguageItem.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value under an unknown key so that the loop stays on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LanguageItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("language".equals(fieldName)) {
      // Numbers become their text, for example 3 becomes "3". JSON null gives null.
      instance.setLanguage(jsonParser.getValueAsString(null));
    }
    else if ("language_id".equals(fieldName)) {
      instance.setLanguageId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(LanguageItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written into an object the caller has opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null values are omitted, so an empty LanguageItem is written as {}.
    if (object.getLanguage() != null) {
      jsonGenerator.writeStringField("language", object.getLanguage());
    }
    if (object.getLanguageId() != null) {
      jsonGenerator.writeStringField("language_id", object.getLanguageId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
