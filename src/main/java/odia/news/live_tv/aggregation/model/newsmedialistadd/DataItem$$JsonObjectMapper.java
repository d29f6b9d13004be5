/*
 * Reads and writes the media-list DataItem as a LoganSquare JsonMapper over Jackson's streaming
 * API. parse steps through one JSON object and passes each key to parseField, which stores the two
 * known keys through the setters. serialize writes the non-null values back.
 */
package odia.news.live_tv.aggregation.model.newsmedialistadd;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DataItem$$JsonObjectMapper extends JsonMapper<DataItem> {
  @Override
  public DataItem parse(JsonParser jsonParser) throws IOException {
    DataItem object = new DataItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null instead of an item, after skipping it whole if it is an
    // array.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Keeps the parser aligned after an ignored key whose value is an object or array.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(DataItem object, String fieldName, JsonParser jsonParser) throws IOException {
    // A numeric news_media_id such as 7 is stored as "7"; JSON null or a nested value stores null.
    if ("news_media_id".equals(fieldName)) {
      object.setNewsMediaId(jsonParser.getValueAsString(null));
    } else if ("news_media_name".equals(fieldName)) {
      object.setNewsMediaName(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DataItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are omitted, not written as JSON null.
    if (object.getNewsMediaId() != null) {
      jsonGenerator.writeStringField("news_media_id", object.getNewsMediaId());
    }
    if (object.getNewsMediaName() != null) {
      jsonGenerator.writeStringField("news_media_name", object.getNewsMediaName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
