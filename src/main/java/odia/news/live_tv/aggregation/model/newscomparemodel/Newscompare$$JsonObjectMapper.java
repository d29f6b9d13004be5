/*
 * Maps a JSON object with status, msg and a data array onto a Newscompare and back. parse visits
 * the keys in any order and lets parseField store the three it knows. Array elements are read and
 * written through the DataItem mapper from this package. Unknown keys are skipped whole, and
 * serialize leaves out null fields.
 */
package odia.news.live_tv.aggregation.model.newscomparemodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Newscompare$$JsonObjectMapper extends JsonMapper<Newscompare> {
  /**
   * Resolved once at class load and shared by all parse and serialize calls.
   */
  private static final JsonMapper<DataItem> DATA_ITEM_MAPPER = LoganSquare.mapperFor(DataItem.class);

  @Override
  public Newscompare parse(JsonParser jsonParser) throws IOException {
    Newscompare object = new Newscompare();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the key to its value so that parseField sees the value token.
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Newscompare object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Only an actual array fills the list; null or any other value sets data to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DataItem> collection1 = new ArrayList<DataItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The loop ends on the array's closing bracket. An element that is not an object adds
          // null, so [{}, "x"] yields two entries, the second null.
          collection1.add(DATA_ITEM_MAPPER.parse(jsonParser));
        }
        object.setData(collection1);
      } else {
        object.setData(null);
      }
    } else if ("msg".equals(fieldName)) {
      object.setMsg(jsonParser.getValueAsString(null));
    } else if ("status".equals(fieldName)) {
      object.setStatus(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Newscompare object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DataItem> ldata = object.getData();
    if (ldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (DataItem element : ldata) {
        // Null entries are skipped, so a list with nulls is written with fewer elements than it
        // holds.
        if (element != null) {
          DATA_ITEM_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // A null message is left out entirely instead of being written as JSON null.
    if (object.getMsg() != null) {
      jsonGenerator.writeStringField("msg", object.getMsg());
    }
    if (object.getStatus() != null) {
      jsonGenerator.writeStringField("status", object.getStatus());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
