/*
 * Builds fiscal invoice data from a stored invoice view row and records the result of each
 * submission. getInvoice sets the transaction source and entity manager, loads the row, logs any
 * missing fields and, unless only XML is wanted, refuses a row that is already sent. It then maps
 * the row, its tax lines and any reversed-invoice reference into an Invoice. The
 * writeInvoiceToFiscalLog overloads each persist a log entry in a new transaction and copy the
 * protective code and unique mark back onto the source record. The QR methods turn a hex
 * protective code, a tax number and a creation time into a 60-digit print code and store it as a
 * JPG image on the account record.
 */
package si.galsavo.fiscsi.ejb;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;

import si.galsavo.fisc.ejb.EntityManagerHelper;
import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fisc.entities.FiscalLog;
import si.galsavo.fisc.entities.SaldKont;
import si.galsavo.fisc.entities.SaldKontFisc;
import si.galsavo.fisc.entities.TgRacun;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.entities.VRacunPdv;
import si.galsavo.fisc.enums.FiscalizationSettingType;
import si.galsavo.fisc.enums.InvoiceSendStatus;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fiscsi.data.Invoice;
import si.galsavo.fiscsi.data.InvoiceIdentifier;
import si.galsavo.fiscsi.data.Tax;

/**
 * Container-managed stateless bean whose em and transactionSource fields are overwritten by each
 * public entry point. A caller that uses getRacun or getSaldkontFiscFromIdSaldkont directly must
 * first set the source and call initEntityManager in the same call sequence.
 */
@Stateless
@LocalBean
public class InvoiceHelper {

	@EJB
	private EntityManagerHelper emHelper;
	@EJB
	private FiscalDebug fiscalDebug;
	
	/**
	 * Assigned only by initEntityManager, and used by every query and write in this bean.
	 */
	private EntityManager em;

	/**
	 * Decides which id column getRacun, validateRacun and checkSentStatus use. It is set by
	 * getInvoice or setTransactionSource.
	 */
	private TransactionSource transactionSource;

	/**
	 * 
	 * @param transactionId - id saldkontfisc or racun
	 * @param transactionSource - source of the transaction
	 */
	public InvoiceResult getInvoice(Integer transactionId, TransactionSource transactionSource, 
			boolean isResend, boolean justCreateXml, FiscalizationSettingType fiscalizationType) throws Exception {
		// The helper methods below read this field and not the parameter, so it has to be assigned
		// before getRacun is called.
		this.transactionSource = transactionSource;
		
		initEntityManager(transactionSource);
		
		VRacun racun = getRacun(transactionId);
		if (racun == null) {
			throw new Exception(fiscalDebug.log("Napaka: račun \"" + transactionId + "\" ne obstaja v " + transactionSource));
		}
		// validateRacun only logs missing values and never throws, so an incomplete row still goes
		// on to mapping.
		validateRacun(racun);
		
		// ce kreiramo samo Xml, ne preverjamo, ali je racun ze poslan
		if (!justCreateXml) {
			// Throws when a successful log entry exists, which stops the same invoice being
			// submitted twice.
			checkSentStatus(racun);
		}

		Invoice invoice = racunToInvoice(racun, isResend, fiscalizationType);
		
		// Pairs the loaded row with the mapped invoice so the caller can later write log entries
		// against the same row.
		return new InvoiceResult() {
			@Override
			public VRacun getVRacun() {
				return racun;
			}
			@Override
			public Invoice getInvoice() {
				return invoice;
			}
		};
	}
	
	public void setTransactionSource(TransactionSource transactionSource){
		this.transactionSource = transactionSource;
	}
	
	private Invoice racunToInvoice(VRacun racun, boolean isResend, FiscalizationSettingType fiscalizationType) throws Exception{
		Invoice invoice = new Invoice();
		
		//numeric tax number is not set for Greece
		if(fiscalizationType!=FiscalizationSettingType.GREECE) {
			try {
				// The tax number must parse as a long, for example "12345678". A null or
				// non-numeric value makes parseLong throw NumberFormatException, which is rethrown
				// with the invoice id and number.
				invoice.setTaxNumber(Long.parseLong(racun.getTaxNo()));
			} catch (NumberFormatException e) {
				throw new Exception("Neveljavna davčna številka računa id = " + racun.getInvoiceId()+", številka "+ racun.getInvoiceNumber() + ", davčna številka: " + racun.getTaxNo());
			}
		}
		
		// The string form is set for every fiscalization type, Greece included.
		invoice.setCompanyTaxNumber(racun.getTaxNo());
		invoice.setNumberingStructure("C");
		invoice.setInvoiceId(getInvoiceIdentifier(racun));
		invoice.setTaxes(getTaxes(racun));
		invoice.setInvoiceAmount(racun.getAmount());
		invoice.setPaymentAmount(racun.getPaymentAmount());
		invoice.setExemptVATTaxableAmount(racun.getExemptVATTaxableAmount());
		invoice.setNonTaxableAmount(racun.getNonTaxableAmount());
		invoice.setOtherTaxesAmount(racun.getOtherTaxesAmount());
		invoice.setOperatorTaxNumber(racun.getEmployeeTaxNo());
		invoice.setCustomerTaxNumber(racun.getCustomerTaxNumber());
		invoice.setSubsequentSubmit(isResend);
		

		// A null or zero reversal id means the row is not a reversal; for example, 0L skips the
		// reference lookup.
		if (racun.getReversalInvoiceId() != null && racun.getReversalInvoiceId().compareTo(Long.valueOf(0)) != 0) {
			// storniran mora poslati tudi ID prvotnega računa
			invoice.setReferenceInvoiceId(getReferenceInvoiceId(racun, fiscalizationType));
		}
		
		return invoice;
	}
	
		
	private InvoiceIdentifier getReferenceInvoiceId(VRacun racun, FiscalizationSettingType fiscalizationType) throws Exception{
		// Loads the original invoice by primary key through the same entity manager, so the
		// reference is built exactly like the invoice's own identifier.
		VRacun storno = em.find(VRacun.class, racun.getReversalInvoiceId());
		if (storno == null){
			//greek systems do not send previously submitted invoice ID, so skip throwing exception
			if(fiscalizationType.isGreece()) {
				return null;
			}
			throw new Exception("Ne najdem prvotnega računa, id = " + racun.getReversalInvoiceId()+" orgid = "+racun.getInvoiceId()+";"+racun.getIdsaldkontfisc());
		}
		return getInvoiceIdentifier(storno);
	}

	private InvoiceIdentifier getInvoiceIdentifier(VRacun racun){
		InvoiceIdentifier id = new InvoiceIdentifier();
		id.setBusinessPremiseId(racun.getBusinessPremise());
		id.setElectronicDeviceId(racun.getPaymentDevice());
		
		id.setIssueDateTime(racun.getDateTime());
		id.setInvoiceNumber(racun.getNumericInvoiceNumber().toString());
		return id;
	}

	private List<Tax> getTaxes(VRacun racun){
		List<Tax> taxes = new ArrayList<>();
		// Tax lines are always looked up by idsaldkontfisc, whatever the source. When no lines
		// match, the invoice gets an empty tax list.
		List<VRacunPdv> list = em.createNamedQuery("VRacunPdv.getByIdSaldKontFisc", VRacunPdv.class).setParameter("idsaldkontfisc", racun.getIdsaldkontfisc()).getResultList();
		for (VRacunPdv davek : list) {
			Tax t = new Tax();
			t.setTaxRate(davek.getId().getTaxRate());
			t.setTaxableAmount(davek.getTaxableAmount());
			t.setTaxAmount(davek.getTaxAmount());
			taxes.add(t);
		}
		return taxes;
	}
	
	/**
	 * Returns null when no row matches or the query fails, for example when several rows match.
	 * The exception is printed, not rethrown. em must already be initialized.
	 */
	public SaldKontFisc getSaldkontFiscFromIdSaldkont(Long idSaldkont){
		SaldKontFisc saldkontfisc = null;
		try {
			saldkontfisc = em.createNamedQuery("SaldKontFisc.getByIdSaldkont", SaldKontFisc.class)
					.setParameter("idsaldkont", idSaldkont)
					.getSingleResult();
		} catch (Exception e) {
			//nothing found
			e.printStackTrace();
		}
		return saldkontfisc;
	}
	
	private void checkSentStatus(VRacun racun) throws Exception{
		InvoiceSendStatus status = getInvoiceSendStatus(em, racun, transactionSource);
		if (status == InvoiceSendStatus.SuccessfullySent) {
			throw new Exception(fiscalDebug.log("Račun je že poslan na FURS."));
		}
	}
	
	
	/**
	 * The result is NotSent when there are no log entries, SuccessfullySent when any entry
	 * qualifies, and UnsuccessfullySent otherwise. For example, two entries that both carry an
	 * error code give UnsuccessfullySent.
	 */
	private InvoiceSendStatus getInvoiceSendStatus(EntityManager em, VRacun racun, TransactionSource transactionSource) throws Exception {
		InvoiceSendStatus status = InvoiceSendStatus.NotSent;

		List<FiscalLog> logs;
		// Marina rows are keyed by idsaldkontfisc and cash-register rows by invoice id. Any other
		// source throws.
		if (transactionSource == TransactionSource.MarinaMaster) {
			logs = em.createNamedQuery("FiscalLog.getLogSaldKont", FiscalLog.class).setParameter("idsaldkontfisc", racun.getIdsaldkontfisc()).getResultList();
		} else if (transactionSource == TransactionSource.CashRegister) {
			logs = em.createNamedQuery("FiscalLog.getLog", FiscalLog.class).setParameter("invoiceId", racun.getInvoiceId()).getResultList();
		} else {
			throw new Exception(fiscalDebug.log("InvoiceSendStatus: Invalid TransactionSource"));
		}

		for (FiscalLog l : logs) {
			// Any entry at all downgrades NotSent, even one that later turns out to be successful.
			status = InvoiceSendStatus.UnsuccessfullySent;
			// An entry counts as a success only if it has a unique mark, has the success status
			// code, and has neither an error code nor an error message.
			if (l.getUniqueInvoiceIdMark() != null && l.getStatus().equals(TaxRequestStatus.SuccessfullySent.code())
					&& l.getErrorcode() == null && l.getErrormsg() == null) {
				status = InvoiceSendStatus.SuccessfullySent;
				break;
			}
		}

		return status;
	}
	
	/**
	 * Only writes debug log lines, so callers cannot tell from here whether any field was missing.
	 */
	private void validateRacun(VRacun racun) {
		if (transactionSource == TransactionSource.MarinaMaster) {
			if (racun.getIdsaldkontfisc() == null) {
				fiscalDebug.log("VRACUN.ID_SALDKONT_FISC is null");
			}
		} else if (transactionSource == TransactionSource.CashRegister) {
			if (racun.getInvoiceId() == null) {
				fiscalDebug.log("VRACUN.ID_RACUN is null");
			}
		} else {
			fiscalDebug.log("validateRacun: Invalid TransactionSource");
		}
		if (racun.getInvoiceNumber() == null) {
			fiscalDebug.log("VRACUN.BROJ_RACUNA is null");
		}
		if (racun.getDateTime() == null) {
			fiscalDebug.log("VRACUN.CAS is null");
		}
		if (racun.getGovernment() == null) {
			fiscalDebug.log("VRACUN.GOVERMENT is null");
		}
		if (racun.getGovernmentCode() == null) {
			fiscalDebug.log("VRACUN.GOVERMENT_CODE is null");
		}
		if (racun.getAmount() == null) {
			fiscalDebug.log("VRACUN.IZNOS is null");
		}
		if (racun.getPaymentDevice() == null) {
			fiscalDebug.log("VRACUN.NAPLATNI_UREDAJ is null");
		}
		if (racun.getNumericInvoiceNumber() == null) {
			fiscalDebug.log("VRACUN.NBROJ_RACUNA is null");
		}
		if (racun.getTaxPayer() == null) {
			fiscalDebug.log("VRACUN.OBVEZATNIK is null");
		}
		if (racun.getTaxNo() == null) {
			fiscalDebug.log("VRACUN.OIB is null");
		}
		if (racun.getEmployeeTaxNo() == null) {
			fiscalDebug.log("VRACUN.OIB_DJELATNIKA is null");
		}
		if (racun.getBusinessPremise() == null) {
			fiscalDebug.log("VRACUN.POSLOVNI_PROSTOR is null");
		}
	}
	
	/**
	 * For MarinaMaster, the id is an idsaldkontfisc and the first matching row is taken. Every
	 * other source treats the id as the primary key. Returns null when nothing is found.
	 */
	public VRacun getRacun(Integer transactionId){
		VRacun racun = null;
		if (transactionSource == TransactionSource.MarinaMaster) {
			List<VRacun> racuni = em.createNamedQuery("Racun.getByIdSaldKontFisc", VRacun.class).setParameter("idsaldkontfisc", transactionId.longValue()).getResultList();
			if (racuni.size() > 0) {
				racun = racuni.get(0);
			}
		} else {
			racun = em.find(VRacun.class, transactionId.longValue());
		}
		return racun;
	}
	
	public void initEntityManager(TransactionSource transactionSource) throws Exception{
		em = emHelper.getEntityManager(transactionSource);
	}
	
	
	/**
	 * Runs in its own transaction, so the removals commit independently of the caller. Removing
	 * error entries can turn a later send status from UnsuccessfullySent back into NotSent.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void clearErrorsFromFiscalLog(Integer transactionId, TransactionSource transactionSource) throws Exception{
		if(transactionSource != TransactionSource.MarinaMaster){
			return;
		}
		initEntityManager(transactionSource);
		List<FiscalLog> errorList = em.createNamedQuery("FiscalLog.getLogSaldKont", FiscalLog.class)
									  .setParameter("idsaldkontfisc", transactionId.longValue())
									  .getResultList();
		for (FiscalLog log : errorList) {
			if (log.getStatus().equals(TaxRequestStatus.InternalError.code()) ||
					log.getStatus().equals(TaxRequestStatus.Error.code())) {
				em.remove(log);
			}
		}
	}
	
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void writeInvoiceToFiscalLog(VRacun racun, TaxRequestStatus status, String messageId, 
										String protectiveCode, TransactionSource transactionSource) throws Exception{
		// Convenience overload that passes null for the unique mark, error code, error message and
		// XML.
		writeInvoiceToFiscalLog(racun, status, messageId, protectiveCode, null, null, null, transactionSource, null);
	}
	
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void writeInvoiceToFiscalLog(VRacun racun, TaxRequestStatus status, String messageId, String protectiveCode, 
			String uniqueInvoiceIdMark, String errorcode, String errormsg, TransactionSource transactionSource, String xml) throws Exception{
		// Both ids are read from racun here, so a null racun throws NullPointerException; a null id
		// is passed on as null for the full overload to handle.
		writeInvoiceToFiscalLog(racun, status, messageId, protectiveCode, uniqueInvoiceIdMark, 
				errorcode, errormsg, transactionSource, xml, Objects.isNull(racun.getInvoiceId()) ? null : racun.getInvoiceId().intValue(),
				Objects.isNull(racun.getIdsaldkontfisc()) ? null : racun.getIdsaldkontfisc().intValue());
	}
	
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void writeInvoiceToFiscalLog(VRacun racun, TaxRequestStatus status, String messageId, String protectiveCode, 
										String uniqueInvoiceIdMark, String errorcode, String errormsg, TransactionSource transactionSource,
										String xml, Integer invoiceId, Integer idSaldkontFisc) throws Exception {
		
		// Nothing is written when idSaldkontFisc is null, including for cash-register rows.
		if(idSaldkontFisc == null){
			//if no idSaldkontFisc, then no invoice
			return;
		}
		
		initEntityManager(transactionSource);
		
		FiscalLog logEntry = new FiscalLog();
		logEntry.setProtectiveCode(protectiveCode);
		logEntry.setMessageId(messageId);
		if(Objects.nonNull(invoiceId)) {
			// When racun is given, its ids take precedence over the integer parameters.
			logEntry.setInvoiceId(Objects.isNull(racun) ? invoiceId.longValue() : racun.getInvoiceId());
		}
		logEntry.setIdsaldkontfisc(Objects.isNull(racun) ? idSaldkontFisc.longValue() : racun.getIdsaldkontfisc());
		if (uniqueInvoiceIdMark != null) {
			logEntry.setUniqueInvoiceIdMark(uniqueInvoiceIdMark);
		}
		if (errorcode != null) {
			logEntry.setErrorcode(errorcode);
		}
		if (errormsg != null) {
			// Error messages are capped at 499 characters; a 600-character message is stored as
			// its first 499.
			if(errormsg.length()>499){
				logEntry.setErrormsg(errormsg.substring(0, 499));
			} else {
				logEntry.setErrormsg(errormsg);
			}
		}
		logEntry.setStatusEnum(status);
		logEntry.setTs(new Date());

		logEntry.setXml(xml);

		em.persist(logEntry);

		// Without a row, only the log entry is written and no source record is updated.
		if(Objects.nonNull(racun)) {
			switch (transactionSource) {
				case MarinaMaster:
					boolean changed = false;
					SaldKontFisc sf = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
					if(Objects.nonNull(protectiveCode)){
						sf.setZastitniKod(protectiveCode);
						changed = true;
					}
					if (uniqueInvoiceIdMark != null) {
						sf.setJir(uniqueInvoiceIdMark);
						changed = true;
					}
					// An error status with a message replaces the description, and a success
					// status clears it. Any other status leaves the description as it is. A
					// message longer than 250 characters is stored as its first 249.
					if (status.isError()) {
						if (errormsg != null) {
							if (errormsg.length() > 250) {
								sf.setDescription(errormsg.substring(0, 249));
							} else {
								sf.setDescription(errormsg);
							}
							changed = true;
						}
					} else if (status.isSuccess()) {
						// reset previous error descriptions
						sf.setDescription(null);
						changed = true;
					}
					// The record is persisted only when at least one field was set above.
					if(changed) {
						em.persist(sf);
					}
					break;
				case CashRegister:
					TgRacun t = em.find(TgRacun.class, racun.getInvoiceId());
					// The protective code is always copied here, even when it is null. The unique
					// mark is copied only when it is present.
					t.setZastitniKod(protectiveCode);
					if (uniqueInvoiceIdMark != null) {
						t.setJir(uniqueInvoiceIdMark);
					}
					em.persist(t);
					break;
				default:
					//do nothing
					break;
			}
		}
	}

	/**
	 * Variant that needs no row: it swallows a failure to obtain the entity manager and never
	 * updates a source record.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void writeInvoiceToFiscalLogDirect(TaxRequestStatus status, String messageId, String protectiveCode, 
										String uniqueInvoiceIdMark, String errorcode, String errormsg, TransactionSource transactionSource,
										String xml, Integer invoiceId, Integer idSaldkontFisc) {
		
		if(idSaldkontFisc == null){
			//if no idSaldkontFisc, then no invoice
			return;
		}
		
		try {
			initEntityManager(transactionSource);
		} catch (Exception e) {
			return;
		}
		
		FiscalLog logEntry = new FiscalLog();
		logEntry.setProtectiveCode(protectiveCode);
		logEntry.setMessageId(messageId);
		if(Objects.nonNull(invoiceId)) {
			logEntry.setInvoiceId(invoiceId.longValue());
		}
		logEntry.setIdsaldkontfisc(idSaldkontFisc.longValue());
		if (uniqueInvoiceIdMark != null) {
			logEntry.setUniqueInvoiceIdMark(uniqueInvoiceIdMark);
		}
		if (errorcode != null) {
			logEntry.setErrorcode(errorcode);
		}
		if (errormsg != null) {
			if(errormsg.length()>499){
				logEntry.setErrormsg(errormsg.substring(0, 499));
			} else {
				logEntry.setErrormsg(errormsg);
			}
		}
		logEntry.setStatusEnum(status);
		logEntry.setTs(new Date());

		logEntry.setXml(xml);

		em.persist(logEntry);
	}

	/**
	 * Finds the account-fiscal record through the row's idsaldkontfisc and delegates to
	 * checkAndCreateQrCodeForSaldkont. Exceptions are printed and not rethrown, so the new
	 * transaction still commits.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void generateAndSaveQrCode(TransactionSource transactionSource, VRacun racun, Long idSaldkontFisc) throws Exception {
		initEntityManager(transactionSource);
		SaldKontFisc sf = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
		try {
			checkAndCreateQrCodeForSaldkont(sf.getIdsaldkont(), racun, sf);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encodes the data into a width-by-height QR matrix and returns it as JPG bytes held in
	 * memory.
	 */
	private byte[] generateQrCodeForSloveniaFiscalization(String data, int width, int height)
			throws WriterException, IOException {
		QRCodeWriter writer = new QRCodeWriter();
		BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, width, height);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		MatrixToImageWriter.writeToStream(matrix, "JPG", stream);
		return stream.toByteArray();
	}

	/**
	 * Builds an image only when the account record has none, so an existing picture is never
	 * replaced. A null id does nothing. Failures are printed and leave the picture unset.
	 */
	public void checkAndCreateQrCodeForSaldkont(Long idSaldkont, VRacun racun, SaldKontFisc sf) {
		if(Objects.isNull(idSaldkont)) {
			return;
		}
		SaldKont saldkont = em.find(SaldKont.class, idSaldkont);
		if(Objects.isNull(saldkont.getGovermentPicture())) {
			try {
				String printCode = getPrintCodeForSaldkont(sf.getZastitniKod(), sf.getDatumKreiranja(), racun.getTaxNo());
				byte[] qrCode = generateQrCodeForSloveniaFiscalization(printCode, 100, 100);
				saldkont.setGovermentPicture(qrCode);
				em.merge(saldkont);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The code is 39 decimal digits, then the tax number, then 12 date digits, then 1 check digit.
	 * Since only a total of 60 passes the length check, the tax number must be exactly 8
	 * characters.
	 */
	public String getPrintCodeForSaldkont(String protectiveCode, LocalDateTime dateTime, String taxNumber) throws Exception {
		StringBuilder codeBuilder = new StringBuilder();
		//Convert hex protective code to zero-padded decimal code
		codeBuilder.append(createDecimalCodeFromHexCode(protectiveCode));
		//Add taxNumber to decimal code
		codeBuilder.append(taxNumber);
		//Generate date to YYMMDDHHMMSS format
		codeBuilder.append(DateTimeFormatter.ofPattern("yyMMddHHmmss").format(dateTime));
		//append control number to complete code
		codeBuilder.append(getCheckCharacterMod10(codeBuilder.toString()));
		if(codeBuilder.toString().length() != 60) {
			throw new Exception("Internal error: Print code length mismatch.");
		}
		return codeBuilder.toString();
	}

	/**
	 * Reads the code as hexadecimal and left-pads the decimal result with zeros to 39 digits. For
	 * example, "ff" becomes "255" and then 36 zeros followed by "255". A longer result is left as
	 * is and later fails the 60-character check.
	 */
	private String createDecimalCodeFromHexCode(String protectiveCode) {
		String decimalCode = new BigInteger(protectiveCode, 16).toString();
		if(decimalCode.length() < 39) {
			int zeroesToAdd = 39 - decimalCode.length();
			decimalCode = createStringWithNumberOfSameCharacters('0', zeroesToAdd) + decimalCode;
		}
		return decimalCode;
	}

	/**
	 * For example, ('0', 3) gives "000". A count of zero or less gives an empty string.
	 */
	public static String createStringWithNumberOfSameCharacters(char c, int numOfChars) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < numOfChars; i++) {
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Adds up the digit values and keeps the remainder modulo 10. For example, "123" sums to 6 and
	 * gives "6", and "99" sums to 18 and gives "8".
	 */
	private String getCheckCharacterMod10(String numberInString) {
		int sum = 0;
		for(int i =0; i<numberInString.length(); i++) {
			sum += getIntegerFromStr(String.valueOf(numberInString.charAt(i)));
		}

		return Integer.toString(sum % 10);
	}

	/**
	 * Returns null for null, blank, or any text that is not an optional minus sign followed by
	 * digits. Because the whole string must match, " 7" gives null, "-12" gives -12, and an
	 * overflowing value such as "99999999999" is caught and gives null.
	 */
	public static Integer getIntegerFromStr(String value) {
		if (Objects.isNull(value) || value.trim().equals("")) {
			return null;
		} else {
			if (!value.matches("-?[0-9]+")) {
				return null;
			} else {
				Integer retVal = null;
				try {
					retVal = Integer.parseInt(value.trim());
				} catch (NumberFormatException nfe) {
					retVal = null;
				}
				return retVal;
			}
		}
	}

	/**
	 * Result of getInvoice, giving access to both the source row and the built invoice.
	 */
	public interface InvoiceResult{
		public Invoice getInvoice();
		public VRacun getVRacun();
	}
}
