/*
 * Maps one name/URL pair of a media entry's "media_detail" array. parse reads the object's keys,
 * and parseField stores "name" and "url" as strings and ignores the rest. serialize writes back
 * whichever of the two is not null.
 */
package odia.news.live_tv.aggregation.model.detailmedia;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MediaDetailItem$$JsonObjectMapper extends JsonMapper<MediaDetailItem> {
  @Override
  public MediaDetailItem parse(JsonParser jsonParser) throws IOException {
    MediaDetailItem object = new MediaDetailItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or any other non-object element yields null, which DataItem's mapper still adds
    // to its list.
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
  public void parseField(MediaDetailItem object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("name".equals(fieldName)) {
      object.setName(jsonParser.getValueAsString(null));
    } else if ("url".equals(fieldName)) {
      // A url given as a nested object or array gives null here, and skipChildren in parse then
      // steps over that value.
      object.setUrl(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MediaDetailItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
