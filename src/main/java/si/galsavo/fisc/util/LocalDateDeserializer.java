/*
 * Parses a JSON string such as 2019-06-12 into a LocalDate with the formatter that
 * LocalDateSerializer writes with, so both directions share one pattern.
 */
package si.galsavo.fisc.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.LocalDate;

/**
 * Reads the text that LocalDateSerializer writes.
 */
public class LocalDateDeserializer extends StdDeserializer<LocalDate> {

	private static final long serialVersionUID = 1L;

	public LocalDateDeserializer() {
		super(LocalDate.class);
	}

	@Override
	public LocalDate deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		// Text in any other form throws DateTimeParseException, which is unchecked and is not an
		// IOException.
		return LocalDate.parse(parser.getValueAsString(), LocalDateSerializer.FORMATTER);
	}
}
