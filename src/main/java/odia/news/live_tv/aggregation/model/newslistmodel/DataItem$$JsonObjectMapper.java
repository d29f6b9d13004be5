/*
 * Converts between JSON objects and the news-list DataItem as a LoganSquare JsonMapper over
 * Jackson's streaming parser and generator. parse walks one object and hands each key, with the
 * parser on its value, to parseField, which stores the ten known string keys through DataItem's
 * setters. serialize writes them back through the getters. The key strings here repeat DataItem's
 * @SerializedName values by hand, so changing one side does not change the other.
 */
package odia.news.live_tv.aggregation.model.newslistmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DataItem$$JsonObjectMapper extends JsonMapper<DataItem> {
  @Override
  public DataItem parse(JsonParser jsonParser) throws IOException {
    DataItem object = new DataItem();
    // A fresh parser has no current token yet, so it is advanced once; a parser already on
    // START_OBJECT, as when parsing a nested object, is left in place.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as JSON null or an array, yields null; skipChildren consumes a
    // whole array so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Skips a nested value that parseField ignored, e.g. "tags":["a"] is jumped to its
      // END_ARRAY, so the next read lands on the following key or the closing END_OBJECT.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(DataItem object, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsString(null) turns any scalar into text, so 4.5 becomes "4.5", while JSON null or
    // a nested value gives null. Unknown keys are ignored, and a repeated key overwrites the
    // earlier value.
    if ("avg_rating".equals(fieldName)) {
      object.setAvgRating(jsonParser.getValueAsString(null));
    } else if ("description".equals(fieldName)) {
      object.setDescription(jsonParser.getValueAsString(null));
    } else if ("headline".equals(fieldName)) {
      object.setHeadline(jsonParser.getValueAsString(null));
    } else if ("image".equals(fieldName)) {
      object.setImage(jsonParser.getValueAsString(null));
    } else if ("media_name".equals(fieldName)) {
      object.setMediaName(jsonParser.getValueAsString(null));
    } else if ("news_detail_id".equals(fieldName)) {
      object.setNewsDetailId(jsonParser.getValueAsString(null));
    } else if ("news_id".equals(fieldName)) {
      object.setNewsId(jsonParser.getValueAsString(null));
    } else if ("total_review".equals(fieldName)) {
      object.setTotalReview(jsonParser.getValueAsString(null));
    } else if ("uploded_at".equals(fieldName)) {
      object.setUplodedAt(jsonParser.getValueAsString(null));
    } else if ("url".equals(fieldName)) {
      object.setUrl(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DataItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are omitted rather than written as JSON null, so parsing the output leaves them
    // null again.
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
