package si.galsavo.it;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * What the integration tests share: SOAP calls to the FiscalizationSI service that scripts/test.sh
 * deploys, the two databases, and the switches of the running program (settings rows, FISC_CONF,
 * the class path config.properties of the exploded WAR and the deployments' config.properties).
 */
public final class Deployed {

	public static final String MARINA = "marinamaster";
	public static final String CASH_REGISTER = "cashregister";
	static final Path RUN = Paths.get("run");
	static final Path DEPLOYMENTS = RUN.resolve("wildfly-26.1.3.Final/standalone/deployments");
	static final Path CLASS_PATH_CONFIG = DEPLOYMENTS.resolve("fiscalization.war/WEB-INF/classes/si/galsavo/resources/config.properties");
	static final Path DEPLOYMENT_CONFIG = DEPLOYMENTS.resolve("config.properties");
	private static final String ENDPOINT = "http://localhost:8080/fiscalization/FiscalizationSI";

	private Deployed() {
	}

	/** Calls an operation of the service with the given parameter elements and returns its answer. */
	public static String call(String operation, String parameters) throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:g=\"http://ejb.fiscsi.galsavo.si/\">"
				+ "<soapenv:Body><g:" + operation + ">" + parameters + "</g:" + operation + "></soapenv:Body></soapenv:Envelope>";
		HttpResponse<byte[]> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(ENDPOINT))
				.header("Content-Type", "text/xml; charset=UTF-8").POST(HttpRequest.BodyPublishers.ofString(envelope)).build(),
				HttpResponse.BodyHandlers.ofByteArray());
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document answer = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response.body()));
		NodeList result = answer.getElementsByTagName("return");
		if (result.getLength() == 0) {
			throw new AssertionError("No answer from " + operation + ": " + new String(response.body(), StandardCharsets.UTF_8));
		}
		return result.item(0).getTextContent();
	}

	/** sendInvoice or genInvoiceXml of one transaction. */
	public static String invoiceCall(String operation, long transactionId, String transactionSource) throws Exception {
		return call(operation, "<transactionId>" + transactionId + "</transactionId><transactionSource>" + transactionSource + "</transactionSource>");
	}

	public static Connection connect(String database) throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + database, "postgres", "postgres");
	}

	/** Runs statements, each with its own parameters given as Object[] after its text. */
	public static void sql(String database, Object... statementsAndParameters) throws SQLException {
		try (Connection connection = connect(database)) {
			for (int i = 0; i < statementsAndParameters.length; i++) {
				try (PreparedStatement statement = connection.prepareStatement((String) statementsAndParameters[i])) {
					if (i + 1 < statementsAndParameters.length && statementsAndParameters[i + 1] instanceof Object[]) {
						bind(statement, (Object[]) statementsAndParameters[++i]);
					}
					statement.execute();
				}
			}
		}
	}

	public static List<Map<String, Object>> rows(String database, String query, Object... parameters) throws SQLException {
		try (Connection connection = connect(database); PreparedStatement statement = connection.prepareStatement(query)) {
			bind(statement, parameters);
			List<Map<String, Object>> result = new ArrayList<>();
			try (ResultSet rs = statement.executeQuery()) {
				while (rs.next()) {
					Map<String, Object> row = new LinkedHashMap<>();
					for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) {
						row.put(rs.getMetaData().getColumnLabel(c), rs.getObject(c));
					}
					result.add(row);
				}
			}
			return result;
		}
	}

	public static Object value(String database, String query, Object... parameters) throws SQLException {
		List<Map<String, Object>> result = rows(database, query, parameters);
		return result.isEmpty() ? null : result.get(0).values().iterator().next();
	}

	private static void bind(PreparedStatement statement, Object[] parameters) throws SQLException {
		for (int p = 0; p < parameters.length; p++) {
			statement.setObject(p + 1, parameters[p]);
		}
	}

	/** The FISCALLOG statuses of a marina invoice, in the order they were written. */
	public static List<String> statuses(String database, String idColumn, long id) throws SQLException {
		List<String> result = new ArrayList<>();
		for (Map<String, Object> row : rows(database, "SELECT STATUS FROM FISCALLOG WHERE " + idColumn + " = ? ORDER BY IDFISCALLOG", id)) {
			result.add((String) row.get("status"));
		}
		return result;
	}

	/** A MARINA/MARINA setting in S_NASTAVITVE of MarinaMaster. */
	public static void setting(String naziv, String value) throws SQLException {
		sql(MARINA, "DELETE FROM S_NASTAVITVE WHERE FILTER = 'MARINA' AND SEKCIJA = 'MARINA' AND NAZIV = ?", new Object[] { naziv },
				"INSERT INTO S_NASTAVITVE (FILTER, SEKCIJA, NAZIV, VREDNOST) VALUES ('MARINA', 'MARINA', ?, ?)", new Object[] { naziv, value });
	}

	/** The Fiskalizacija setting and FISC_TYPE of both databases; the timer's resend stays off. */
	public static void country(String fiskalizacija, String fiscType) throws SQLException {
		setting("Fiskalizacija", fiskalizacija);
		setting("FiscalizationAutoResend", "0");
		for (String database : new String[] { MARINA, CASH_REGISTER }) {
			sql(database, "UPDATE FISC_CONF SET FISC_TYPE = ?", new Object[] { fiscType });
		}
	}

	/** Sets a key of the class path config.properties that si.galsavo.fisc.ejb.Config reads. */
	public static void classPathConfig(String key, String value) throws IOException {
		setProperty(CLASS_PATH_CONFIG, key, value);
	}

	/** Sets a key of the deployments' config.properties that ConfigUtils reads. */
	public static void deploymentConfig(String key, String value) throws IOException {
		setProperty(DEPLOYMENT_CONFIG, key, value);
	}

	private static void setProperty(Path file, String key, String value) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			properties.load(in);
		}
		properties.setProperty(key, value);
		try (OutputStream out = Files.newOutputStream(file)) {
			properties.store(out, null);
		}
	}

	/** MD5 hex of the SHA256withRSA signature of the text, with the program's key "fisc". */
	public static String signedMd5(String text) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(RUN.resolve("keystore.p12"))) {
			keyStore.load(in, "changeit".toCharArray());
		}
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign((PrivateKey) keyStore.getKey("fisc", "changeit".toCharArray()));
		signature.update(text.getBytes(StandardCharsets.UTF_8));
		return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(signature.sign()));
	}

	/**
	 * A Slovenian invoice of 122.00 (100.00 at 22 %) issued now: V_RACUN, V_RACUN_DDV and, in
	 * MarinaMaster, SALDKONT and SALDKONT_FISC; in CashRegister, TG_RACUN. The invoice id is the
	 * SALDKONT id in MarinaMaster and the TG_RACUN id in CashRegister.
	 */
	public static void sloveneInvoice(String database, long idSaldkontFisc, long invoiceId, long number) throws SQLException {
		java.sql.Timestamp now = new java.sql.Timestamp(System.currentTimeMillis() / 1000 * 1000);
		forget(database, idSaldkontFisc, invoiceId);
		if (database.equals(MARINA)) {
			sql(database, "INSERT INTO SALDKONT (ID_SALDKONT, datum, ZA_PLACILO, znesek, VRSTA_RACUNA) VALUES (?, ?, 122.00, 122.00, 'RAC')", new Object[] { invoiceId, now },
					"INSERT INTO SALDKONT_FISC (ID_SALDKONT_FISC, DATUM_KREIRANJA, ID_SALDKONT) VALUES (?, ?, ?)", new Object[] { idSaldkontFisc, now, invoiceId });
		} else {
			sql(database, "INSERT INTO TG_RACUN (TG_RACUNID) VALUES (?)", new Object[] { invoiceId });
		}
		sql(database, "INSERT INTO V_RACUN (ID_RACUN, ID_SALDKONT_FISC, OIB, CAS, BROJ_RACUNA, NBROJ_RACUNA, POSLOVNI_PROSTOR, EL_NAPRAVA, IZNOS, PLACILO, OIB_DJELATNIKA)"
				+ " VALUES (?, ?, '12345678', ?, ?, ?, 'PP1', 'BL1', 122.00, 122.00, '87654321')", new Object[] { invoiceId, idSaldkontFisc, now, "PP1-BL1-" + number, number },
				"INSERT INTO V_RACUN_DDV (ID_SALDKONT_FISC, STOPNJA, OSNOVA, DDV_ZNESEK) VALUES (?, 22, 100.00, 22.00)", new Object[] { idSaldkontFisc });
	}

	/** Deletes what an earlier run left of an invoice, so that a test can be run again. */
	public static void forget(String database, long idSaldkontFisc, long invoiceId) throws SQLException {
		Object[] fisc = { idSaldkontFisc };
		Object[] invoice = { invoiceId };
		sql(database, "DELETE FROM FISCALLOG WHERE ID_SALDKONT_FISC = ?", fisc, "DELETE FROM V_RACUN_DDV WHERE ID_SALDKONT_FISC = ?", fisc,
				"DELETE FROM SALDKONT_FISC WHERE ID_SALDKONT_FISC = ?", fisc, "DELETE FROM V_RACUN WHERE ID_RACUN = ?", invoice,
				"DELETE FROM SALDKONT WHERE ID_SALDKONT = ?", invoice, "DELETE FROM TG_RACUN WHERE TG_RACUNID = ?", invoice,
				"DELETE FROM V_RACUN_LINES WHERE ID_SALDKONT = ?", invoice, "DELETE FROM V_RACUN_PAYMENTS WHERE ID_SALDKONT = ?", invoice);
	}

	/** The bytes of SALDKONT's QR picture, or null. */
	public static byte[] qrPicture(long idSaldkont) throws SQLException {
		return (byte[]) value(MARINA, "SELECT lo_get(GOVERMENT_PICTURE) FROM SALDKONT WHERE ID_SALDKONT = ?", idSaldkont);
	}
}
