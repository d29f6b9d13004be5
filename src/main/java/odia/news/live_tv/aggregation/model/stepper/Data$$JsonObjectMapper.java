/*
 * Parses and writes the stepper reply's data block. That block holds an app_detail object, which
 * goes to the AppDetail mapper, and a category array, each of whose elements goes through the
 * CategoryItem mapper. Both nested mappers are fetched once from LoganSquare into static fields
 * and reused on every call. serialize writes the same two keys back and skips nulls.
 */
package odia.news.live_tv.aggregation.model.stepper;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Data$$JsonObjectMapper extends JsonMapper<Data> {
  private static final JsonMapper<AppDetail> APP_DETAIL_MAPPER = LoganSquare.mapperFor(AppDetail.class);
  private static final JsonMapper<CategoryItem> CATEGORY_ITEM_MAPPER = LoganSquare.mapperFor(CategoryItem.class);

  @Override
  public Data parse(JsonParser jsonParser) throws IOException {
    Data object = new Data();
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
  public void parseField(Data object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("app_detail".equals(fieldName)) {
      object.setAppDetail(APP_DETAIL_MAPPER.parse(jsonParser));
    } else if ("category".equals(fieldName)) {
      // A category value that is not an array, for example JSON null, sets the list to null; an
      // empty array [] gives an empty list instead.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CategoryItem> collection1 = new ArrayList<CategoryItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each step lands on an element's first token. A null element makes the item mapper
          // return null, and that null is still added, so the list can hold nulls.
          collection1.add(CATEGORY_ITEM_MAPPER.parse(jsonParser));
        }
        object.setCategory(collection1);
      } else {
        object.setCategory(null);
      }
    }
  }

  @Override
  public void serialize(Data object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAppDetail() != null) {
      jsonGenerator.writeFieldName("app_detail");
      APP_DETAIL_MAPPER.serialize(object.getAppDetail(), jsonGenerator, true);
    }
    List<CategoryItem> lcategory = object.getCategory();
    if (lcategory != null) {
      jsonGenerator.writeFieldName("category");
      jsonGenerator.writeStartArray();
      for (CategoryItem element : lcategory) {
        // Null elements are left out of the written array, so a parsed list [x, null] is written
        // back as [x].
        if (element != null) {
          CATEGORY_ITEM_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
