/*
 * Reads one JSON object into a medialist DataItem and writes it back, using Jackson's streaming
 * parser and generator. parse puts the parser on the object's opening brace and visits each key,
 * stepping onto its value before handing it to parseField. parseField stores the four known string
 * keys and ignores all others. serialize emits only the fields that are not null.
 */
package odia.news.live_tv.aggregation.model.medialist;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DataItem$$JsonObjectMapper extends JsonMapper<DataItem> {
  @Override
  public DataItem parse(JsonParser jsonParser) throws IOException {
    DataItem object = new DataItem();
    // A fresh parser has no current token, so one step moves it to the first token; a parser
    // already on an array element is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object gives null; skipChildren passes over an array's contents and
    // does nothing for a scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // After an unknown key holding a nested object or array, this moves to its closing token so
      // the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(DataItem object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("logo".equals(fieldName)) {
      object.setLogo(jsonParser.getValueAsString(null));
    } else if ("media_id".equals(fieldName)) {
      object.setMediaId(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      object.setName(jsonParser.getValueAsString(null));
    } else if ("rating".equals(fieldName)) {
      // getValueAsString(null) gives text for scalars, so a numeric rating 4 is stored as "4",
      // while JSON null or a nested value stores null.
      object.setRating(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(DataItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    // Passing false lets a caller that has already opened an object add these fields to it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLogo() != null) {
      jsonGenerator.writeStringField("logo", object.getLogo());
    }
    if (object.getMediaId() != null) {
      jsonGenerator.writeStringField("media_id", object.getMediaId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getRating() != null) {
      jsonGenerator.writeStringField("rating", object.getRating());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
