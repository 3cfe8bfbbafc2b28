/*
 * Writes each LocalDateTime as a JSON string with whole seconds and no zone, using a pattern that
 * LocalDateTimeDeserializer shares.
 */
package si.galsavo.fisc.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Writes a LocalDateTime as text in the form yyyy-MM-dd'T'HH:mm:ss, e.g. 2019-06-12T17:05:43; LocalDateTimeDeserializer reads it back.
 */
public class LocalDateTimeSerializer extends StdSerializer<LocalDateTime> {

	private static final long serialVersionUID = 1L;

	/**
	 * Fractions of a second are dropped on output, so 17:05:43.900 is written as 17:05:43 and a
	 * round trip loses them.
	 */
	static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	public LocalDateTimeSerializer() {
		super(LocalDateTime.class);
	}

	@Override
	public void serialize(LocalDateTime value, JsonGenerator generator, SerializerProvider provider) throws IOException {
		generator.writeString(value.format(FORMATTER));
	}
}
