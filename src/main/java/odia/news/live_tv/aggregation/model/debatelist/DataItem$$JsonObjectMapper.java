/*
 * Converts a debate-list DataItem to and from JSON for the LoganSquare library, using Jackson's
 * streaming parser and generator. parse reads one object token by token and passes each key to
 * parseField. parseField fills "value" as text and builds "debate" by handing each array element
 * to the DebateItem mapper. serialize writes the same two keys, leaving out any that are null. The
 * nested mapper is looked up once and used in both directions.
 */
package odia.news.live_tv.aggregation.model.debatelist;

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
   * Resolved once, when the class loads, through LoganSquare.mapperFor. Each nested debate entry
   * is read and written through this instance.
   */
  private static final JsonMapper<DebateItem> ODIA_NEWS_LIVE_TV_AGGREGATION_MODEL_DEBATELIST_DEBATEITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(DebateItem.class);

  @Override
  public DataItem parse(JsonParser jsonParser) throws IOException {
    DataItem instance = new DataItem();
    // A parser that has not been advanced yet has no current token, so it steps once to reach the
    // object start that the check below expects.
    if (jsonParser.getCurrentToken() == null)
      jsonParser.nextToken();
    // Any value other than an object, such as a bare string or an array, is skipped whole and
    // gives null instead of an empty DataItem.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField returns, this moves past any object or array that parseField did not
      // read, such as the value of an unknown key, so the next loop step lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DataItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("debate".equals(fieldName)) {
      // A value that is not an array, including JSON null, sets debate to null rather than an
      // empty list. Elements that are not objects come back from the nested mapper as null, so
      // [{}, 5] gives one DebateItem followed by a null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<DebateItem> collection1;
        collection1 = new ArrayList<DebateItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(ODIA_NEWS_LIVE_TV_AGGREGATION_MODEL_DEBATELIST_DEBATEITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setDebate(collection1);
      } else {
        instance.setDebate(null);
      }
    }
    else if ("value".equals(fieldName)) {
      // Numbers and booleans come back as their text, while JSON null gives null.
      instance.setValue(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DataItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DebateItem> lslocaldebate = object.getDebate();
    if (lslocaldebate != null) {
      jsonGenerator.writeFieldName("debate");
      jsonGenerator.writeStartArray();
      for (DebateItem locallocaldebateElement : lslocaldebate) {
        // Null entries are dropped, so a list [a, null] is written as a one-element array.
        if (locallocaldebateElement != null) {
          ODIA_NEWS_LIVE_TV_AGGREGATION_MODEL_DEBATELIST_DEBATEITEM__JSONOBJECTMAPPER.serialize(locallocaldebateElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getValue() != null) {
      jsonGenerator.writeStringField("value", object.getValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
