/*
 * Maps LocalDateTime entity fields to java.sql.Timestamp columns and back for JPA, applied
 * automatically to every LocalDateTime attribute.
 */
package si.galsavo.fisc.util;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

@Converter(autoApply = true)
public class LocalDateTimeAttributeConverter implements AttributeConverter<LocalDateTime, Timestamp> {

	@Override
	public Timestamp convertToDatabaseColumn(LocalDateTime localDateTime) {
		return convertLocalDateTimeToSqlTimestamp(localDateTime);
	}

	@Override
	public LocalDateTime convertToEntityAttribute(Timestamp timestamp) {
		return convertSqlTimestampToLocalDateTime(timestamp);
	}

	private Timestamp convertLocalDateTimeToSqlTimestamp(LocalDateTime localDateTime) {
		// Timestamp.valueOf keeps the same local date, time and nanoseconds, so no time-zone shift
		// is added; null maps to null in both directions.
		return localDateTime == null ? null : Timestamp.valueOf(localDateTime);
	}

	private LocalDateTime convertSqlTimestampToLocalDateTime(Timestamp timestamp) {
		return timestamp == null ? null : timestamp.toLocalDateTime();
	}
}
