/*
 * Maps JSON objects to and from AppDetail for LoganSquare over Jackson's streaming API. parse
 * checks that it is at an object, then for each key advances to the value and lets parseField
 * store it through an AppDetail setter. serialize reads back through the getters and writes only
 * non-null fields. Twelve string keys are handled, and any other key is skipped.
 */
package odia.news.live_tv.aggregation.model.stepper;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AppDetail$$JsonObjectMapper extends JsonMapper<AppDetail> {
  @Override
  public AppDetail parse(JsonParser jsonParser) throws IOException {
    AppDetail object = new AppDetail();
    // Advances a parser that has read nothing yet; when called for a nested value, the parser
    // already sits on START_OBJECT and is not moved.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For JSON null, a string or an array the result is null; skipChildren consumes an array so a
    // caller reading a list stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      // The name must be read here, on the FIELD_NAME token, before nextToken moves to the value.
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // For an unknown key holding an object, e.g. "meta":{"x":1}, this jumps to its END_OBJECT,
      // so the loop does not stop early on the inner closing brace.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(AppDetail object, String fieldName, JsonParser jsonParser) throws IOException {
    // Every field is taken as text: state_id given as 21 is stored as "21", and true as "true".
    // JSON null or a nested value leaves null, and a key seen twice keeps its last value.
    if ("app_id".equals(fieldName)) {
      object.setAppId(jsonParser.getValueAsString(null));
    } else if ("app_name".equals(fieldName)) {
      object.setAppName(jsonParser.getValueAsString(null));
    } else if ("declaration".equals(fieldName)) {
      object.setDeclaration(jsonParser.getValueAsString(null));
    } else if ("email".equals(fieldName)) {
      object.setEmail(jsonParser.getValueAsString(null));
    } else if ("more1".equals(fieldName)) {
      object.setMore1(jsonParser.getValueAsString(null));
    } else if ("more2".equals(fieldName)) {
      object.setMore2(jsonParser.getValueAsString(null));
    } else if ("more3".equals(fieldName)) {
      object.setMore3(jsonParser.getValueAsString(null));
    } else if ("other".equals(fieldName)) {
      object.setOther(jsonParser.getValueAsString(null));
    } else if ("state_id".equals(fieldName)) {
      object.setStateId(jsonParser.getValueAsString(null));
    } else if ("unit1".equals(fieldName)) {
      object.setUnit1(jsonParser.getValueAsString(null));
    } else if ("unit2".equals(fieldName)) {
      object.setUnit2(jsonParser.getValueAsString(null));
    } else if ("unit3".equals(fieldName)) {
      object.setUnit3(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(AppDetail object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    // Passing false writes only the fields, for use inside an object the caller opens and closes.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each check drops a null field entirely, so an empty AppDetail written with start and end
    // gives {}.
    if (object.getAppId() != null) {
      jsonGenerator.writeStringField("app_id", object.getAppId());
    }
    if (object.getAppName() != null) {
      jsonGenerator.writeStringField("app_name", object.getAppName());
    }
    if (object.getDeclaration() != null) {
      jsonGenerator.writeStringField("declaration", object.getDeclaration());
    }
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("email", object.getEmail());
    }
    if (object.getMore1() != null) {
      jsonGenerator.writeStringField("more1", object.getMore1());
    }
    if (object.getMore2() != null) {
      jsonGenerator.writeStringField("more2", object.getMore2());
    }
    if (object.getMore3() != null) {
      jsonGenerator.writeStringField("more3", object.getMore3());
    }
    if (object.getOther() != null) {
      jsonGenerator.writeStringField("other", object.getOther());
    }
    if (object.getStateId() != null) {
      jsonGenerator.writeStringField("state_id", object.getStateId());
    }
    if (object.getUnit1() != null) {
      jsonGenerator.writeStringField("unit1", object.getUnit1());
    }
    if (object.getUnit2() != null) {
      jsonGenerator.writeStringField("unit2", object.getUnit2());
    }
    if (object.getUnit3() != null) {
      jsonGenerator.writeStringField("unit3", object.getUnit3());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
