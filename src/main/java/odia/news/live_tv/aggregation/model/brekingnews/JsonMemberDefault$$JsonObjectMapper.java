/*
 * LoganSquare mapper that reads and writes JsonMemberDefault through Jackson's token stream. parse
 * checks that it is on an object, then walks its fields and lets parseField set the matching
 * string. Unknown keys are ignored. serialize emits each non-null setting as a string field and
 * writes the braces only when writeStartAndEnd is true.
 */
package odia.news.live_tv.aggregation.model.brekingnews;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class JsonMemberDefault$$JsonObjectMapper extends JsonMapper<JsonMemberDefault> {

  @Override
  public JsonMemberDefault parse(JsonParser jsonParser) throws IOException {
    JsonMemberDefault instance = new JsonMemberDefault();
    // A fresh parser starts with no current token; advancing it first lets the START_OBJECT test
    // work.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object input, such as an array or a JSON null, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key onto its value before parseField reads it.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array under a key, so an unexpected structured value cannot
      // throw off the loop's field-by-field stepping.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(JsonMemberDefault instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Each key goes through getValueAsString(null), so a number such as 3 is stored as "3", while
    // a null or structured value stores null.
    if ("default_category_left".equals(fieldName)) {
      instance.setDefaultCategoryLeft(jsonParser.getValueAsString(null));
    } else if ("default_category_right".equals(fieldName)) {
      instance.setDefaultCategoryRight(jsonParser.getValueAsString(null));
    } else if ("default_media_left".equals(fieldName)) {
      instance.setDefaultMediaLeft(jsonParser.getValueAsString(null));
    } else if ("default_media_right".equals(fieldName)) {
      instance.setDefaultMediaRight(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(JsonMemberDefault object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the fields, so the caller can embed them in an object it has
    // already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null settings are left out rather than written as JSON null, so an object with all four null
    // serializes as {}.
    if (object.getDefaultCategoryLeft() != null) {
      jsonGenerator.writeStringField("default_category_left", object.getDefaultCategoryLeft());
    }
    if (object.getDefaultCategoryRight() != null) {
      jsonGenerator.writeStringField("default_category_right", object.getDefaultCategoryRight());
    }
    if (object.getDefaultMediaLeft() != null) {
      jsonGenerator.writeStringField("default_media_left", object.getDefaultMediaLeft());
    }
    if (object.getDefaultMediaRight() != null) {
      jsonGenerator.writeStringField("default_media_right", object.getDefaultMediaRight());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
