/*
 * Converts one media entry between JSON and DataItem. parse steps through the object's keys, and
 * parseField stores "avg_rating", "description", "language", "name" and "state" as strings and
 * builds "media_detail" as a list of MediaDetailItem through that type's mapper. serialize writes
 * each field back only when it is not null. MediaDetail's mapper calls this one for every element
 * of its "data" array.
 */
package odia.news.live_tv.aggregation.model.detailmedia;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DataItem$$JsonObjectMapper extends JsonMapper<DataItem> {
  /**
   * Fetched once from LoganSquare and shared by every parse and serialize call for the nested
   * entries.
   */
  private static final JsonMapper<MediaDetailItem> MEDIA_DETAIL_ITEM_MAPPER = LoganSquare.mapperFor(MediaDetailItem.class);

  @Override
  public DataItem parse(JsonParser jsonParser) throws IOException {
    DataItem object = new DataItem();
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
  public void parseField(DataItem object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("avg_rating".equals(fieldName)) {
      // avg_rating is kept as text: a number such as 4.5 comes through getValueAsString as "4.5",
      // and JSON null gives null.
      object.setAvgRating(jsonParser.getValueAsString(null));
    } else if ("description".equals(fieldName)) {
      object.setDescription(jsonParser.getValueAsString(null));
    } else if ("language".equals(fieldName)) {
      object.setLanguage(jsonParser.getValueAsString(null));
    } else if ("media_detail".equals(fieldName)) {
      // The nested list is built only from a JSON array. Any other value, null included, sets
      // mediaDetail to null, and skipChildren in parse then steps over an object given there.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<MediaDetailItem> collection1 = new ArrayList<MediaDetailItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed by the item mapper starting at its own opening token; an
          // element that is not an object is added as null.
          collection1.add(MEDIA_DETAIL_ITEM_MAPPER.parse(jsonParser));
        }
        object.setMediaDetail(collection1);
      } else {
        object.setMediaDetail(null);
      }
    } else if ("name".equals(fieldName)) {
      object.setName(jsonParser.getValueAsString(null));
    } else if ("state".equals(fieldName)) {
      object.setState(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DataItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so parsing the output back leaves
    // the same fields null.
    if (object.getAvgRating() != null) {
      jsonGenerator.writeStringField("avg_rating", object.getAvgRating());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getLanguage() != null) {
      jsonGenerator.writeStringField("language", object.getLanguage());
    }
    List<MediaDetailItem> lmediaDetail = object.getMediaDetail();
    if (lmediaDetail != null) {
      jsonGenerator.writeFieldName("media_detail");
      jsonGenerator.writeStartArray();
      for (MediaDetailItem element : lmediaDetail) {
        if (element != null) {
          MEDIA_DETAIL_ITEM_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getState() != null) {
      jsonGenerator.writeStringField("state", object.getState());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
