/*
 * Maps LocalDate entity fields to java.sql.Date columns and back for JPA; autoApply makes the
 * provider use it for every LocalDate attribute without a per-field annotation.
 */
package si.galsavo.fisc.util;

import java.sql.Date;
import java.time.LocalDate;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

@Converter(autoApply = true)
public class LocalDateAttributeConverter implements AttributeConverter<LocalDate, Date> {

	@Override
	public Date convertToDatabaseColumn(LocalDate localDate) {
		return convertLocalDateToSqlDate(localDate);
	}

	@Override
	public LocalDate convertToEntityAttribute(Date date) {
		return convertSqlDateToLocalDate(date);
	}

	private Date convertLocalDateToSqlDate(LocalDate localDate) {
		// Null passes through both ways, so an empty column stays null instead of failing.
		return localDate == null ? null : Date.valueOf(localDate);
	}

	private LocalDate convertSqlDateToLocalDate(Date date) {
		return date == null ? null : date.toLocalDate();
	}
}
