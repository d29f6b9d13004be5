/*
 * Maps a JSON category object to a CategoryItem and back, covering its id, name and type strings.
 * parse moves the parser onto the object's start if needed, then for each key advances to the
 * value and lets parseField copy it. serialize writes the three fields in a fixed order, leaves
 * out nulls, and adds the surrounding braces only when writeStartAndEnd is true.
 */
package odia.news.live_tv.aggregation.model.stepper;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CategoryItem$$JsonObjectMapper extends JsonMapper<CategoryItem> {
  @Override
  public CategoryItem parse(JsonParser jsonParser) throws IOException {
    CategoryItem object = new CategoryItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other value, such as a JSON null where a category should be, is skipped whole and gives
    // null rather than an empty item.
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
  public void parseField(CategoryItem object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("category_id".equals(fieldName)) {
      object.setCategoryId(jsonParser.getValueAsString(null));
    } else if ("category_name".equals(fieldName)) {
      object.setCategoryName(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      // Keys not matched here are dropped without error.
      object.setType(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(CategoryItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCategoryId() != null) {
      jsonGenerator.writeStringField("category_id", object.getCategoryId());
    }
    if (object.getCategoryName() != null) {
      jsonGenerator.writeStringField("category_name", object.getCategoryName());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
