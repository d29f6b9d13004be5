/*
 * Reads and writes a DebateItem as a flat JSON object with nine string-valued keys. parse checks
 * that it is positioned on an object, walks the keys, and lets parseField set the matching
 * property. serialize writes each non-null property under the same key. The debate-list DataItem
 * mapper reaches this mapper through LoganSquare.mapperFor for each element of its "debate" array.
 */
package odia.news.live_tv.aggregation.model.debatelist;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DebateItem$$JsonObjectMapper extends JsonMapper<DebateItem> {
  @Override
  public DebateItem parse(JsonParser jsonParser) throws IOException {
    DebateItem instance = new DebateItem();
    // On a fresh parser it steps to the first token. Inside an array, the caller has already moved
    // onto the element, so no step is taken.
    if (jsonParser.getCurrentToken() == null)
      jsonParser.nextToken();
    // A non-object element, such as a number inside the debate array, is skipped and becomes a
    // null entry in the caller's list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keys with no branch in parseField leave the instance unchanged. This line then skips their
      // value if it is an object or array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DebateItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("debate_id".equals(fieldName)) {
      // Every branch reads with getValueAsString(null), so a JSON number such as 12 is stored as
      // "12", and JSON null or a nested object stores null.
      instance.setDebateId(jsonParser.getValueAsString(null));
    }
    else if ("debate_name".equals(fieldName)) {
      instance.setDebateName(jsonParser.getValueAsString(null));
    }
    else if ("debate_url".equals(fieldName)) {
      instance.setDebateUrl(jsonParser.getValueAsString(null));
    }
    else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    }
    else if ("language".equals(fieldName)) {
      instance.setLanguage(jsonParser.getValueAsString(null));
    }
    else if ("language_id".equals(fieldName)) {
      instance.setLanguageId(jsonParser.getValueAsString(null));
    }
    else if ("media_id".equals(fieldName)) {
      instance.setMediaId(jsonParser.getValueAsString(null));
    }
    else if ("media_name".equals(fieldName)) {
      instance.setMediaName(jsonParser.getValueAsString(null));
    }
    else if ("rating".equals(fieldName)) {
      // The rating stays as text. No numeric parsing or range check happens here, so callers must
      // convert it themselves.
      instance.setRating(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DebateItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the fields, for a caller that has already opened the object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are left out rather than written as JSON null. On reading back, a missing
    // key leaves the property null, so nulls survive a round trip.
    if (object.getDebateId() != null) {
      jsonGenerator.writeStringField("debate_id", object.getDebateId());
    }
    if (object.getDebateName() != null) {
      jsonGenerator.writeStringField("debate_name", object.getDebateName());
    }
    if (object.getDebateUrl() != null) {
      jsonGenerator.writeStringField("debate_url", object.getDebateUrl());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getLanguage() != null) {
      jsonGenerator.writeStringField("language", object.getLanguage());
    }
    if (object.getLanguageId() != null) {
      jsonGenerator.writeStringField("language_id", object.getLanguageId());
    }
    if (object.getMediaId() != null) {
      jsonGenerator.writeStringField("media_id", object.getMediaId());
    }
    if (object.getMediaName() != null) {
      jsonGenerator.writeStringField("media_name", object.getMediaName());
    }
    if (object.getRating() != null) {
      jsonGenerator.writeStringField("rating", object.getRating());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
