/*
 * Stand-in for the Greek e-invoicing provider's REST services (the real ones can't be had here).
 * Every call must carry the APIKey header. It takes what FiscalizationGree posts:
 *   /invoice/json                 an invoice (greece.server + greece.app)
 *   /pos/Receipt                  a POS receipt (greece.pos.server + greece.pos.app)
 *   /PosTransactions/signpos      a POS payment to sign (greece.server + greece.possign)
 * An accepted invoice or receipt gets success true with a UID (SHA-1 of issuer VAT, date, series,
 * type and number), an authentication code, a new mark and a signature (HMAC-SHA256 of the UID);
 * a signed POS payment gets its signature. A request that is not valid gets success false with
 * a message.
 * Usage: java GreekProviderStub <port> <api key>
 */
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GreekProviderStub extends RestStub {

	private final String apiKey;
	private final AtomicLong marks = new AtomicLong(400000000000000L);

	GreekProviderStub(String apiKey) {
		this.apiKey = apiKey;
	}

	public static void main(String[] args) throws Exception {
		new GreekProviderStub(args[1]).serve(Integer.parseInt(args[0]));
	}

	private static Reply refuse(int status, String message) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("success", false);
		reply.put("message", message);
		return new Reply(status, reply);
	}

	@Override
	Reply handle(String path, Headers headers, String body) throws Exception {
		if (!apiKey.equals(headers.getFirst("APIKey"))) {
			return refuse(401, "Invalid API key");
		}
		Map<String, Object> request;
		try {
			request = Json.parseObject(body);
		} catch (RuntimeException e) {
			return refuse(400, "The request is not a JSON object");
		}
		if (path.equals("/invoice/json")) {
			return invoice(request);
		}
		if (path.equals("/pos/Receipt")) {
			return receipt(request);
		}
		if (path.equals("/PosTransactions/signpos")) {
			return signPos(request, body);
		}
		return refuse(404, "Unknown service " + path);
	}

	private Reply invoice(Map<String, Object> invoice) throws Exception {
		String lacking = Json.missingFields(invoice, "invoiceTypeCode", "series", "number", "dateIssued", "issuer", "counterParty", "details", "summaries", "vatAnalysis");
		if (lacking != null) {
			return refuse(400, "Missing fields: " + lacking);
		}
		if (Json.missing(Json.at(invoice, "issuer", "vat"))) {
			return refuse(400, "The issuer has no VAT number");
		}
		BigDecimal net = BigDecimal.ZERO;
		for (Object detail : (List<?>) invoice.get("details")) {
			Object value = ((Map<?, ?>) detail).get("netTotal");
			net = net.add(value instanceof BigDecimal ? (BigDecimal) value : BigDecimal.ZERO);
		}
		Object totalNet = Json.at(invoice, "summaries", "totalNetAmount");
		if (!(totalNet instanceof BigDecimal) || net.compareTo((BigDecimal) totalNet) != 0) {
			return refuse(400, "The summaries' totalNetAmount " + totalNet + " is not the sum of the lines " + net);
		}
		return accepted(invoice);
	}

	private Reply receipt(Map<String, Object> receipt) throws Exception {
		String lacking = Json.missingFields(receipt, "invoiceTypeCode", "series", "number", "dateIssued", "issuer", "totalAmount", "cardlines");
		if (lacking != null) {
			return refuse(400, "Missing fields: " + lacking);
		}
		return accepted(receipt);
	}

	private Reply accepted(Map<String, Object> document) throws Exception {
		String key = Json.at(document, "issuer", "vat") + "-" + document.get("dateIssued") + "-" + document.get("series") + "-"
				+ document.get("invoiceTypeCode") + "-" + document.get("number");
		String uid = HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8)));
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("success", true);
		reply.put("message", "Document " + document.get("series") + "/" + document.get("number") + " accepted");
		reply.put("uid", uid);
		reply.put("authenticationCode", HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(uid.getBytes(StandardCharsets.UTF_8))));
		reply.put("mark", marks.incrementAndGet());
		reply.put("signature", hmac(uid));
		return new Reply(200, reply);
	}

	private Reply signPos(Map<String, Object> request, String body) throws Exception {
		if (request.isEmpty()) {
			return refuse(400, "Nothing to sign");
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("success", true);
		reply.put("message", "Signed");
		reply.put("signature", hmac(body));
		reply.put("request", request);
		return new Reply(200, reply);
	}

	private String hmac(String text) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		return HexFormat.of().formatHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}
}
