/*
 * Stand-in for MISystem, the other Montenegrin fiscalization REST service (the real one can't be
 * had here). It takes the invoice document that FiscalizationMn2 posts to its invoice operation,
 * with HTTP Basic authentication, and answers with the document back: a new JIR, its document
 * number and its qrCode (the IIC that the document carries in zki, the amount, order number,
 * business unit, software code and creation time). A document it can't take gets an
 * ErrorMessageDto (date, errorCode, message, details).
 * Usage: java MiSystemStub <port> [user] [password] [invoice operation]
 */
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class MiSystemStub extends RestStub {

	private final String user;
	private final String password;
	private final String invoiceOperation;
	private final AtomicLong counter = new AtomicLong();

	MiSystemStub(String user, String password, String invoiceOperation) {
		this.user = user;
		this.password = password;
		this.invoiceOperation = invoiceOperation;
	}

	public static void main(String[] args) throws Exception {
		new MiSystemStub(args.length > 1 ? args[1] : "bapi", args.length > 2 ? args[2] : "bapi",
				args.length > 3 ? args[3] : "dokument").serve(Integer.parseInt(args[0]));
	}

	private static Reply error(int status, String code, String message) {
		Map<String, Object> error = new LinkedHashMap<>();
		error.put("date", LocalDateTime.now().toString());
		error.put("errorCode", code);
		error.put("message", message);
		error.put("details", null);
		return new Reply(status, error);
	}

	@Override
	Reply handle(String path, Headers headers, String body) throws Exception {
		if (!basicAuth(headers, user, password)) {
			return error(401, "401", "Unauthorized");
		}
		if (!path.endsWith("/" + invoiceOperation)) {
			return error(404, "404", "Unknown operation " + path);
		}
		Map<String, Object> document = Json.parseObject(body);
		String lacking = Json.missingFields(document, "zki", "fiskalniBrojRacuna", "oznakaDokumenta", "sifraObjekta", "oznakaKase",
				"datumDokumenta", "iznosSaPorezom", "stavke");
		if (lacking != null) {
			return error(400, "E-fields", "Missing fields: " + lacking);
		}
		BigDecimal total = (BigDecimal) document.get("iznosSaPorezom");
		BigDecimal taxes = BigDecimal.ZERO;
		for (Object item : (List<?>) document.get("stavke")) {
			Object value = ((Map<?, ?>) item).get("vrednostSaPopustom");
			taxes = taxes.add(value instanceof BigDecimal ? (BigDecimal) value : BigDecimal.ZERO);
		}
		if (taxes.abs().subtract(total.abs()).abs().compareTo(new BigDecimal("0.05")) > 0) {
			return error(400, "E-iznos", "Tax rows " + taxes + " do not match the total " + total);
		}
		long number = counter.incrementAndGet();
		Map<String, Object> qrCode = new LinkedHashMap<>();
		qrCode.put("iic", document.get("zki"));
		qrCode.put("rbrRacuna", document.get("fiskalniBrojRacuna"));
		qrCode.put("iznosRacuna", total.toPlainString());
		qrCode.put("poslovnaJedinica", document.get("sifraObjekta"));
		qrCode.put("kreiran", document.get("datumDokumenta"));
		Map<String, Object> reply = new LinkedHashMap<>(document);
		reply.put("jir", UUID.randomUUID().toString());
		reply.put("oznakaDokumenta", document.get("sifraObjekta") + "/" + number + "/" + LocalDateTime.now().getYear() + "/" + document.get("oznakaKase"));
		reply.put("qrCode", qrCode);
		return new Reply(200, reply);
	}
}
