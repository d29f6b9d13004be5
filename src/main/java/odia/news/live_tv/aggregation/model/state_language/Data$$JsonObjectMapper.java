/*
 * Converts a JSON object holding a language array and a state array into a Data object and back.
 * parse visits the keys in any order and lets parseField read each array element by element.
 * Language elements go through the LanguageItem mapper and state elements through the StateItem
 * mapper. serialize always writes language before state and leaves out a list that is null.
 */
package odia.news.live_tv.aggregation.model.state_language;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Data$$JsonObjectMapper extends JsonMapper<Data> {
  /**
   * Both mappers are looked up once when the class loads and reused for every element.
   */
  private static final JsonMapper<StateItem> STATE_ITEM_MAPPER = LoganSquare.mapperFor(StateItem.class);
  private static final JsonMapper<LanguageItem> LANGUAGE_ITEM_MAPPER = LoganSquare.mapperFor(LanguageItem.class);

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
    // Ends at the closing brace; each key is read with its value before the next key is taken.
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
    if ("language".equals(fieldName)) {
      // A language value that is not an array sets the list to null, not to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LanguageItem> collection1 = new ArrayList<LanguageItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each call reads one object through its closing brace; a non-object element adds null,
          // so [{}, 1] yields two entries.
          collection1.add(LANGUAGE_ITEM_MAPPER.parse(jsonParser));
        }
        object.setLanguage(collection1);
      } else {
        object.setLanguage(null);
      }
    } else if ("state".equals(fieldName)) {
      // Handled separately from language, so one list can be null while the other holds entries.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<StateItem> collection1 = new ArrayList<StateItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(STATE_ITEM_MAPPER.parse(jsonParser));
        }
        object.setState(collection1);
      } else {
        object.setState(null);
      }
    }
  }

  @Override
  public void serialize(Data object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null entries are skipped here and in the state loop, so the arrays written can be shorter
    // than the lists.
    List<LanguageItem> llanguage = object.getLanguage();
    if (llanguage != null) {
      jsonGenerator.writeFieldName("language");
      jsonGenerator.writeStartArray();
      for (LanguageItem element : llanguage) {
        if (element != null) {
          LANGUAGE_ITEM_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Written after language whatever the input order, so {"state":[],"language":[]} comes back as
    // {"language":[],"state":[]}.
    List<StateItem> lstate = object.getState();
    if (lstate != null) {
      jsonGenerator.writeFieldName("state");
      jsonGenerator.writeStartArray();
      for (StateItem element : lstate) {
        if (element != null) {
          STATE_ITEM_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
