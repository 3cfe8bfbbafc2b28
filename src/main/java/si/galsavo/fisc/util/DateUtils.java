package si.galsavo.fisc.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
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
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
