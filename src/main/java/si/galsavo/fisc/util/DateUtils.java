package si.galsavo.fisc.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Objects;

/**
 * Conversions between java.util.Date and the java.time types in the JVM default time zone. A null
 * argument gives null.
 */
public class DateUtils {

	private DateUtils() {
	}

	public static LocalDateTime convertDateToLocalDateTime(Date date) {
		if (Objects.isNull(date)) {
			return null;
		}
		// A java.sql.Date from an entity has no toInstant, so a plain Date of the same instant is used.
		return new Date(date.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
	}

	public static Date convertLocalDateTimeToDate(LocalDateTime dateTime) {
		if (Objects.isNull(dateTime)) {
			return null;
		}
		return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
	}

	public static LocalDate convertDateToLocalDate(Date date) {
		if (Objects.isNull(date)) {
			return null;
		}
		return convertDateToLocalDateTime(date).toLocalDate();
	}

	public static Date convertLocalDateToDate(LocalDate date) {
		if (Objects.isNull(date)) {
			return null;
		}
		return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * The same day at midnight, e.g. 12.05.2023 17:05:43 gives 12.05.2023 00:00:00.
	 */
	public static Date getDateWithoutTime(Date date) {
		if (Objects.isNull(date)) {
			return null;
		}
		return convertLocalDateToDate(convertDateToLocalDate(date));
	}
}
