/*
 * Stand-in for Abacus, the Montenegrin fiscalization REST service (the real one can't be had
 * here). It takes the calls that FiscalizationMn makes, with HTTP Basic authentication:
 *   calculateIIC        the IIC: MD5 of an RSA-SHA256 signature, made with the stand-in's own key,
 *                       of IssuerTIN|IssueDateTime|InvOrdNum|BusinUnitCode|TCRCode|SoftCode|TotPrice
 *   registerCashDeposit a new FCDC for the deposit
 *   <invoice operation> a new FIC and the invoice number BusinUnitCode/InvOrdNum/year/TCRCode
 * A request that lacks what it needs gets {"code":…,"error":…}.
 * Usage: java AbacusStub <port> [user] [password] [invoice operation]
 */
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.LocalDateTime;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AbacusStub extends RestStub {

	private final String user;
	private final String password;
	private final String invoiceOperation;
	private final KeyPair keyPair;

	AbacusStub(String user, String password, String invoiceOperation) throws Exception {
		this.user = user;
		this.password = password;
		this.invoiceOperation = invoiceOperation;
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		this.keyPair = generator.generateKeyPair();
	}

	public static void main(String[] args) throws Exception {
		new AbacusStub(args.length > 1 ? args[1] : "marina", args.length > 2 ? args[2] : "secret",
				args.length > 3 ? args[3] : "registerInvoice").serve(Integer.parseInt(args[0]));
	}

	private static Reply error(int code, String text) {
		return new Reply(400, Map.of("code", code, "error", text));
	}

	@Override
	Reply handle(String path, Headers headers, String body) throws Exception {
		if (!basicAuth(headers, user, password)) {
			return new Reply(401, Map.of("code", 401, "error", "Unauthorized"));
		}
		String operation = path.substring(path.lastIndexOf('/') + 1);
		Map<String, Object> request = Json.parseObject(body);
		if (operation.equals("calculateIIC")) {
			String lacking = Json.missingFields(request, "IssuerTIN", "IssueDateTime", "InvOrdNum", "BusinUnitCode", "TCRCode", "SoftCode", "TotPrice");
			if (lacking != null) {
				return error(11, "Missing fields: " + lacking);
			}
			return new Reply(200, Map.of("IIC", iic(request)));
		}
		if (operation.equals("registerCashDeposit")) {
			String lacking = Json.missingFields(request, "ChangeDateTime", "Operation", "IssuerTIN", "TCRCode", "CashAmt");
			if (lacking != null) {
				return error(12, "Missing fields: " + lacking);
			}
			return new Reply(200, Map.of("FCDC", UUID.randomUUID().toString()));
		}
		if (operation.equals(invoiceOperation)) {
			return registerInvoice(request);
		}
		return new Reply(404, Map.of("code", 404, "error", "Unknown operation " + operation));
	}

	private Reply registerInvoice(Map<String, Object> invoice) {
		String lacking = Json.missingFields(invoice, "TypeOfInv", "InvType", "IssueDateTime", "BusinUnitCode", "TCRCode", "SoftCode",
				"InvOrdNum", "TotPrice", "IIC", "Seller", "Items", "PayMethods");
		if (lacking != null) {
			return error(13, "Missing fields: " + lacking);
		}
		if (Json.missing(Json.at(invoice, "Seller", "IDNum"))) {
			return error(14, "Seller has no identification number");
		}
		if ("NONCASH".equals(invoice.get("TypeOfInv")) && (Json.missing(Json.at(invoice, "Buyer", "IDType"))
				|| Json.missing(Json.at(invoice, "Buyer", "IDNum")))) {
			return error(15, "Buyer identification is required for a NONCASH invoice");
		}
		BigDecimal paid = BigDecimal.ZERO;
		for (Object payment : (List<?>) invoice.get("PayMethods")) {
			Map<?, ?> p = (Map<?, ?>) payment;
			if (Json.missing(p.get("Type")) || !(p.get("Amt") instanceof BigDecimal)) {
				return error(16, "Payment method without type or amount");
			}
			paid = paid.add((BigDecimal) p.get("Amt"));
		}
		BigDecimal total = (BigDecimal) invoice.get("TotPrice");
		if (paid.subtract(total).abs().compareTo(new BigDecimal("0.01")) > 0) {
			return error(17, "Payments " + paid + " do not match the total " + total);
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("FIC", UUID.randomUUID().toString());
		reply.put("IIC", invoice.get("IIC"));
		reply.put("InvOrdNum", invoice.get("InvOrdNum"));
		reply.put("InvNum", invoice.get("BusinUnitCode") + "/" + invoice.get("InvOrdNum") + "/"
				+ LocalDateTime.parse((String) invoice.get("IssueDateTime")).getYear() + "/" + invoice.get("TCRCode"));
		reply.put("Status", "OK");
		return new Reply(200, reply);
	}

	private String iic(Map<String, Object> request) throws Exception {
		String input = request.get("IssuerTIN") + "|" + request.get("IssueDateTime") + "|" + request.get("InvOrdNum") + "|"
				+ request.get("BusinUnitCode") + "|" + request.get("TCRCode") + "|" + request.get("SoftCode") + "|"
				+ ((BigDecimal) request.get("TotPrice")).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(keyPair.getPrivate());
		signature.update(input.getBytes(StandardCharsets.UTF_8));
		return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(signature.sign()));
	}
}
