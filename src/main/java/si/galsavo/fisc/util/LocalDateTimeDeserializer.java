/*
 * Parses a JSON string such as 2019-06-12T17:05:43 into a LocalDateTime with the formatter that
 * LocalDateTimeSerializer writes with.
 */
package si.galsavo.fisc.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.LocalDateTime;

/**
 * Reads the text that LocalDateTimeSerializer writes.
 */
public class LocalDateTimeDeserializer extends StdDeserializer<LocalDateTime> {

	private static final long serialVersionUID = 1L;

	public LocalDateTimeDeserializer() {
		super(LocalDateTime.class);
	}

	@Override
	public LocalDateTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		// The pattern has no fraction or offset, so text like 2019-06-12T17:05:43.5, or text
		// ending in Z, throws DateTimeParseException.
		return LocalDateTime.parse(parser.getValueAsString(), LocalDateTimeSerializer.FORMATTER);
	}
}
