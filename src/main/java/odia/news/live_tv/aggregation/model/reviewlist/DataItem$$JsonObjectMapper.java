/*
 * Reads the review-list DataItem, an object whose only known key is review, into a list of
 * ReviewItem and writes it back. parse visits each key and lets parseField handle review. Other
 * keys and their nested contents are skipped. serialize writes review as an array only when the
 * list is not null.
 */
package odia.news.live_tv.aggregation.model.reviewlist;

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
   * Looked up once when the class loads and reused for every review entry.
   */
  private static final JsonMapper<ReviewItem> REVIEW_ITEM_MAPPER = LoganSquare.mapperFor(ReviewItem.class);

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
    if ("review".equals(fieldName)) {
      // A review value that is not an array, such as JSON null, sets the list to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ReviewItem> collection1 = new ArrayList<ReviewItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each call reads one review object through its closing brace; a non-object element adds
          // a null entry.
          collection1.add(REVIEW_ITEM_MAPPER.parse(jsonParser));
        }
        object.setReview(collection1);
      } else {
        object.setReview(null);
      }
    }
  }

  @Override
  public void serialize(DataItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ReviewItem> lreview = object.getReview();
    if (lreview != null) {
      jsonGenerator.writeFieldName("review");
      jsonGenerator.writeStartArray();
      for (ReviewItem element : lreview) {
        if (element != null) {
          // Null entries are left out, so a list of three with one null writes two objects.
          REVIEW_ITEM_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
