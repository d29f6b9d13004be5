/*
 * Converts a news-compare DataItem to and from a flat JSON object with ten string-valued keys.
 * parse checks for an object start, then loops over the keys, and parseField stores each known key
 * through its setter. serialize writes back each non-null property under the same key. Key
 * spellings such as "uploded_at" must match the JSON exactly, because both directions compare them
 * as literal strings.
 */
package odia.news.live_tv.aggregation.model.newscomparemodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DataItem$$JsonObjectMapper extends JsonMapper<DataItem> {
  @Override
  public DataItem parse(JsonParser jsonParser) throws IOException {
    DataItem instance = new DataItem();
    // Steps onto the first token only when nothing has been read yet.
    if (jsonParser.getCurrentToken() == null)
      jsonParser.nextToken();
    // A non-object value is skipped whole and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps past any object or array value that parseField did not read, such as one under an
      // unknown key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DataItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("avg_rating".equals(fieldName)) {
      // getValueAsString turns a numeric rating like 4.2 into "4.2", and JSON null into null.
      instance.setAvgRating(jsonParser.getValueAsString(null));
    }
    else if ("description".equals(fieldName)) {
      instance.setDescription(jsonParser.getValueAsString(null));
    }
    else if ("headline".equals(fieldName)) {
      instance.setHeadline(jsonParser.getValueAsString(null));
    }
    else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    }
    else if ("media_name".equals(fieldName)) {
      instance.setMediaName(jsonParser.getValueAsString(null));
    }
    else if ("news_detail_id".equals(fieldName)) {
      instance.setNewsDetailId(jsonParser.getValueAsString(null));
    }
    else if ("news_id".equals(fieldName)) {
      instance.setNewsId(jsonParser.getValueAsString(null));
    }
    else if ("total_review".equals(fieldName)) {
      // The review count stays as text, for example 15 becomes "15".
      instance.setTotalReview(jsonParser.getValueAsString(null));
    }
    else if ("uploded_at".equals(fieldName)) {
      // This key is matched letter for letter. A response that spells it differently is ignored,
      // and the property stays null.
      instance.setUplodedAt(jsonParser.getValueAsString(null));
    }
    else if ("url".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DataItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the fields, into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each property is written only when it is non-null, so unset values never appear as JSON
    // null.
    if (object.getAvgRating() != null) {
      jsonGenerator.writeStringField("avg_rating", object.getAvgRating());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getHeadline() != null) {
      jsonGenerator.writeStringField("headline", object.getHeadline());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getMediaName() != null) {
      jsonGenerator.writeStringField("media_name", object.getMediaName());
    }
    if (object.getNewsDetailId() != null) {
      jsonGenerator.writeStringField("news_detail_id", object.getNewsDetailId());
    }
    if (object.getNewsId() != null) {
      jsonGenerator.writeStringField("news_id", object.getNewsId());
    }
    if (object.getTotalReview() != null) {
      jsonGenerator.writeStringField("total_review", object.getTotalReview());
    }
    if (object.getUplodedAt() != null) {
      jsonGenerator.writeStringField("uploded_at", object.getUplodedAt());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
