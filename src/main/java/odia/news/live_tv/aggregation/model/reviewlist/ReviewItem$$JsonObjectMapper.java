/*
 * Converts one review JSON object into a ReviewItem and back. parse walks the keys, moves onto
 * each value and passes it to parseField. parseField stores the five known string keys and ignores
 * the rest. serialize writes only the fields that are not null.
 */
package odia.news.live_tv.aggregation.model.reviewlist;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ReviewItem$$JsonObjectMapper extends JsonMapper<ReviewItem> {
  @Override
  public ReviewItem parse(JsonParser jsonParser) throws IOException {
    ReviewItem object = new ReviewItem();
    // A fresh parser has no current token, so it is advanced once; a parser already on an element
    // start stays put.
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
  public void parseField(ReviewItem object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("created_at".equals(fieldName)) {
      // getValueAsString(null) gives text for any scalar value, so a numeric value becomes its
      // decimal text, while null or a nested value stores null.
      object.setCreatedAt(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      object.setName(jsonParser.getValueAsString(null));
    } else if ("rating".equals(fieldName)) {
      object.setRating(jsonParser.getValueAsString(null));
    } else if ("review".equals(fieldName)) {
      object.setReview(jsonParser.getValueAsString(null));
    } else if ("user_profile".equals(fieldName)) {
      object.setUserProfile(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(ReviewItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    // With false, these fields go into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out, so an item with only name set writes a single field.
    if (object.getCreatedAt() != null) {
      jsonGenerator.writeStringField("created_at", object.getCreatedAt());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getRating() != null) {
      jsonGenerator.writeStringField("rating", object.getRating());
    }
    if (object.getReview() != null) {
      jsonGenerator.writeStringField("review", object.getReview());
    }
    if (object.getUserProfile() != null) {
      jsonGenerator.writeStringField("user_profile", object.getUserProfile());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
