/*
 * Writes each LocalDate as a JSON string through one pattern that LocalDateDeserializer also
 * parses with, so a written value reads back unchanged.
 */
package si.galsavo.fisc.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Writes a LocalDate as text in the form yyyy-MM-dd, e.g. 2019-06-12; LocalDateDeserializer reads it back.
 */
public class LocalDateSerializer extends StdSerializer<LocalDate> {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private so that LocalDateDeserializer can share it; changing the pattern changes
	 * both what is written and what is accepted.
	 */
	static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	public LocalDateSerializer() {
		super(LocalDate.class);
	}

	@Override
	public void serialize(LocalDate value, JsonGenerator generator, SerializerProvider provider) throws IOException {
		generator.writeString(value.format(FORMATTER));
	}
}
