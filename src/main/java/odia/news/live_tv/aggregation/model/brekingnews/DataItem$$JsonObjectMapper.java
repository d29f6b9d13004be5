/*
 * Streaming LoganSquare mapper that converts a JSON object to a DataItem and back, using Jackson
 * tokens. parse places the parser on the object start, then loops over the fields and hands each
 * one to parseField. parseField handles the three known keys and ignores any others, and each
 * category element is delegated to the CategoryItem mapper. serialize writes only the non-null
 * fields and wraps them in braces only when asked to.
 */
package odia.news.live_tv.aggregation.model.brekingnews;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import odia.news.live_tv.aggregation.model.stepper.CategoryItem;

import java.io.IOException;
import java.util.ArrayList;

public final class DataItem$$JsonObjectMapper extends JsonMapper<DataItem> {

  private static final JsonMapper<CategoryItem> CATEGORY_ITEM_MAPPER = LoganSquare.mapperFor(CategoryItem.class);

  @Override
  public DataItem parse(JsonParser jsonParser) throws IOException {
    DataItem instance = new DataItem();
    // A fresh parser has no current token; advancing it puts it on the first token so the object
    // check below can work.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as an array or a JSON null, is skipped whole and yields null
    // rather than an empty DataItem.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the field name onto its value, which is where parseField expects the parser to
      // be.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Jumps past any object or array value that parseField left unread, such as an unknown
      // nested field, so the next nextToken lands on the following field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(DataItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("category".equals(fieldName)) {
      // A non-array value, including JSON null, sets category to null instead of an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CategoryItem> collection1 = new ArrayList<CategoryItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed from its START_OBJECT token, and a non-object element adds a
          // null entry.
          collection1.add(CATEGORY_ITEM_MAPPER.parse(jsonParser));
        }
        instance.setCategory(collection1);
      } else {
        instance.setCategory(null);
      }
    } else if ("news_media_id".equals(fieldName)) {
      // getValueAsString(null) returns the text of a scalar value, so a number like 7 becomes "7";
      // a null or a structured value gives null.
      instance.setNewsMediaId(jsonParser.getValueAsString(null));
    } else if ("news_media_name".equals(fieldName)) {
      instance.setNewsMediaName(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DataItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object that is already open.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    java.util.List<CategoryItem> lcategory = object.getCategory();
    // A null list leaves out the category key entirely, while an empty list writes [].
    if (lcategory != null) {
      jsonGenerator.writeFieldName("category");
      jsonGenerator.writeStartArray();
      for (CategoryItem element : lcategory) {
        // Null elements are dropped, so a list [a, null] is written as an array holding one
        // object.
        if (element != null) {
          CATEGORY_ITEM_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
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
