/*
 * Builds a GreekInvoice data object for one stored transaction, and writes the fiscalisation
 * response and a QR image back to the database afterwards. getInvoice reads the VRacun through
 * InvoiceHelper and the SaldKont, Nnfirma and Kupci rows through the shared em field. It then
 * fills issuer, counterparty and distribution, and either line details with summaries, VAT
 * analysis and payment methods, or, for POS payment receipts, a total and card lines.
 * saveFiscalizationData and generateAndSaveQrCode each run in a new transaction and first re-point
 * em at their transaction source; every private helper reads through em, so initEntityManager must
 * have run for the right source before them.
 */
package si.galsavo.fiscgree.ejb;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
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
import si.galsavo.fisc.ejb.SettingsEJB;
import si.galsavo.fisc.entities.CompanyActivity;
import si.galsavo.fisc.entities.Kupci;
import si.galsavo.fisc.entities.Nncards;
import si.galsavo.fisc.entities.Nndrzave;
import si.galsavo.fisc.entities.Nnfirma;
import si.galsavo.fisc.entities.Nntip;
import si.galsavo.fisc.entities.Plovila;
import si.galsavo.fisc.entities.PurposeOfUse;
import si.galsavo.fisc.entities.RacuniKupcev;
import si.galsavo.fisc.entities.SDavek;
import si.galsavo.fisc.entities.SaldKont;
import si.galsavo.fisc.entities.SaldKontFisc;
import si.galsavo.fisc.entities.TaxOffice;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.entities.VRacunLines;
import si.galsavo.fisc.entities.VRacunPayments;
import si.galsavo.fisc.enums.GreekInvoiceType;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.ConfigUtils;
import si.galsavo.fisc.util.DateUtils;
import si.galsavo.fisc.util.NumberUtils;
import si.galsavo.fisc.util.StringUtils;
import si.galsavo.fiscgree.data.GreekAdditionalDetails;
import si.galsavo.fiscgree.data.GreekAddress;
import si.galsavo.fiscgree.data.GreekB2GDetails;
import si.galsavo.fiscgree.data.GreekBank;
import si.galsavo.fiscgree.data.GreekCardlines;
import si.galsavo.fiscgree.data.GreekCompany;
import si.galsavo.fiscgree.data.GreekDeliveryOrigin;
import si.galsavo.fiscgree.data.GreekDetail;
import si.galsavo.fiscgree.data.GreekDistribution;
import si.galsavo.fiscgree.data.GreekIncomeClassification;
import si.galsavo.fiscgree.data.GreekInvoice;
import si.galsavo.fiscgree.data.GreekInvoiceTaxes;
import si.galsavo.fiscgree.data.GreekPaymentDetails;
import si.galsavo.fiscgree.data.GreekPaymentMethod;
import si.galsavo.fiscgree.data.GreekResponse;
import si.galsavo.fiscgree.data.GreekSummaries;
import si.galsavo.fiscgree.data.GreekVatAnalysis;
import si.galsavo.fiscsi.ejb.InvoiceHelper;

@Stateless
@LocalBean
public class InvoiceHelperGreeEjb {

	@EJB
	private EntityManagerHelper emHelper;
	
	@EJB
	private FiscalDebug fiscalDebug;
	
	/**
	 * Supplies the VRacun view row; it keeps its own transaction source and entity manager, which
	 * getInvoice sets separately from this bean's em.
	 */
	@EJB
	private InvoiceHelper invoiceHelper;
	
	@EJB
	private SettingsEJB settingsEJB;
	
	/**
	 * Set only by initEntityManager. getSaldkontFiscFromIdSaldkont, getMultipleConnectedMarks and
	 * checkAndCreateQrCodeForSaldkont never set it themselves, so they use whichever manager the
	 * last initEntityManager call chose.
	 */
	private EntityManager em;
	
	private void initEntityManager(TransactionSource transactionSource) throws Exception {
		em = emHelper.getEntityManager(transactionSource);
	}
	
	/**
	 * Loads all source rows, then fills the invoice in a fixed order: header, issuer and
	 * counterparty, distribution, then the line data or POS data. The delay flag comes last.
	 * Throws when the invoice type is not mapped.
	 */
	public GreekInvoice getInvoice(Integer transactionId, TransactionSource transactionSource, boolean isResend, 
			boolean justCreateXml) throws Exception {
		// InvoiceHelper must have its source and entity manager set before getRacun reads the
		// VRacun, otherwise it would read from another source than the SaldKont lookup below.
		invoiceHelper.setTransactionSource(transactionSource);
		invoiceHelper.initEntityManager(transactionSource);
		initEntityManager(transactionSource);
		VRacun racun = invoiceHelper.getRacun(transactionId);
		// The SaldKont row shares its key with the VRacun invoice id.
		SaldKont saldkont = em.find(SaldKont.class, racun.getInvoiceId());
		// AKO, VRB and PLA documents are handled as POS payment receipts. They get no document
		// type, allowances, banks, distribution or line details; they get a total and card lines
		// instead.
		boolean isPosPayment = saldkont.getVrstaRacuna().equals("AKO") || saldkont.getVrstaRacuna().equals("VRB") || saldkont.getVrstaRacuna().equals("PLA");
		// Get marina company
		Long nnFirmaId = Objects.isNull(saldkont.getNnFirmaId()) ? 1L : saldkont.getNnFirmaId();
		// The Nnfirma row with id 1 is used when the SaldKont names none.
		Nnfirma firma = em.find(Nnfirma.class, nnFirmaId);
		// Get customer company
		Kupci kupec = em.find(Kupci.class, saldkont.getIdKupca());
		// Get marina branch company to ggive details for company
		Long idKupcaBranch = null;
		try {
			// The branch Kupci id comes from a setting whose default is "1". A non-numeric value
			// makes the Long constructor throw, and the empty catch then leaves idKupcaBranch null
			// for getMarinaCompany and the bank query.
			idKupcaBranch = new Long(settingsEJB.getMarinaStringSetting("MARINA", "ZAKLJUCEKBLAGAJNE", "KUPEC", "1"));
		} catch (Exception e) {
		}
		// Set invoice type
		GreekInvoiceType invoiceType = GreekInvoiceType.fromString(saldkont.getInvoiceType());
		// An UNKNOWN result means the SaldKont invoice type has no mapping, so building stops
		// rather than send an unusable type code.
		if (invoiceType == GreekInvoiceType.UNKNOWN) {
			throw new Exception("Internal error: InvoiceTypeCode not found or not suported!");
		}
		GreekInvoice invoice = new GreekInvoice();
		invoice.setCurrencyCode("EUR");
		invoice.setInvoiceTypeCode(invoiceType.getCode());
		if(!isPosPayment) {
			invoice.setDocumentType(invoiceType.getDescription());
		}
		invoice.setSpecialInvoiceCategory(0);
		invoice.setVariationType(0);
		invoice.setDocumentTypeCode("INVOICE");
		invoice.setSeries("INVOICE");
		// The series stays INVOICE unless the VRacun carries its own.
		if(Objects.nonNull(racun.getSeries())) {
			invoice.setSeries(racun.getSeries());
		}
		invoice.setNumber(racun.getNumericInvoiceNumber().toString());
		invoice.setDateIssued(DateUtils.convertDateToLocalDateTime(racun.getDateTime()));
		// The issue time is cut to midnight of its day, so 14:35 becomes 00:00 on the same date.
		// The same start value is compared with today's midnight for the delay flag.
		LocalDateTime start = LocalDate.from(invoice.getDateIssued()).atStartOfDay();
		invoice.setDateIssued(start);
		invoice.setRelativeDocuments(null);
		invoice.setIssuer(getMarinaCompany(firma, idKupcaBranch));
		invoice.setCounterParty(getCustomerCompany(kupec));
		if(!isPosPayment) {
			invoice.setAllowanceChanges(new ArrayList<>());
		}
		if(!isPosPayment) {
			invoice.setBanks(getKupciBanks(idKupcaBranch));
		}
		// For the WHTAX subtype, B2G details come from the VRacun fiscal and contract fields, and
		// the customer appears both as counterparty and as recipient.
		if (racun.getSubtype() != null && racun.getSubtype().equals("WHTAX")) {
			invoice.setB2GDetails(new GreekB2GDetails(racun.getFiscalCode(), racun.getFiscalName(), 
					racun.getContractType(), racun.getContractReference()));
			invoice.setRecipient(getCustomerCompany(kupec));
		}
		// Distribution is built for every document but attached only when it is not a POS payment.
		GreekDistribution distribution = new GreekDistribution();
		distribution.setInternalDocumentId(racun.getInvoiceId().toString());
		// Get ship if possible
		if(Objects.nonNull(saldkont.getIdPlovila())) {
			// A vessel id that finds no Plovila row leaves the distribution with only its internal
			// document id.
			Plovila plovilo = em.find(Plovila.class, saldkont.getIdPlovila());
			if (Objects.nonNull(plovilo)) {
				distribution.setVehileNumber(plovilo.getIme());
				distribution.setInstallationId(plovilo.getRegistrskaN());
				// A vessel with no length leaves the freight volume empty.
				distribution.setFreightVolume(Objects.toString(plovilo.getDolzina(), null));
				// One delivery-origin object is shared by both lookups below. The flag-country
				// lookup fills the address and the vessel-type lookup fills the remarks, so the
				// object can carry either part alone.
				GreekDeliveryOrigin deliveryOriginDetails = new GreekDeliveryOrigin();
				if(Objects.nonNull(plovilo.getNzastava())) {
					Nndrzave drzava = em.find(Nndrzave.class, plovilo.getNzastava());
					if(Objects.nonNull(drzava)) {
						GreekAddress deliveryAddress = new GreekAddress();
						deliveryAddress.setCountry(drzava.getOpis());
						deliveryOriginDetails.setAddress(deliveryAddress);
						// Delivery origin is attached when the flag country resolves or the vessel
						// type gives its remarks.
						distribution.setDeliveryOriginDetails(deliveryOriginDetails);
					}
				}
				if(Objects.nonNull(plovilo.getNtip())) {
					Nntip tip = em.find(Nntip.class, plovilo.getNtip());
					if(Objects.nonNull(tip)) {
						deliveryOriginDetails.setRemarks(tip.getOpis());
						distribution.setDeliveryOriginDetails(deliveryOriginDetails);
					}
				}
			}
			// The purpose of use is read only when the vessel row exists; its description becomes
			// the shipping method.
			if (Objects.nonNull(plovilo) && Objects.nonNull(plovilo.getPurposeOfUse())) {
				PurposeOfUse purpose = em.find(PurposeOfUse.class, plovilo.getPurposeOfUse());
				if (Objects.nonNull(purpose)) {
					distribution.setShippingMethod(purpose.getDescription());
				}
			}
		}
		if(!isPosPayment) {
			invoice.setDistributionDetails(distribution);
		}
		GreekSummaries summaries = new GreekSummaries();
		List<GreekVatAnalysis> vatList = new ArrayList<>();
		// Additional info for company
		GreekAdditionalDetails additionalDetails = new GreekAdditionalDetails();
		// The check is on the single email field, but the value sent is the list from
		// getMailAddresses.
		if(Objects.nonNull(kupec) && Objects.nonNull(kupec.getEmail())) {
			additionalDetails.setAccountingDepartmentEmails(kupec.getMailAddresses());
		}
		additionalDetails.setTransmissionMethod("E");
		additionalDetails.setAvoidEmailGrouping(false);
		invoice.setAdditionalDetails(additionalDetails);
		// getDetails adds to summaries and vatList in place, so both must exist before the call
		// and are attached to the invoice only after it.
		if(!isPosPayment) {
			// Details in invoice
			List<GreekDetail> details = getDetails(saldkont, kupec, summaries, vatList);
	    	// Add withheld taxes if needed
	    	if (Objects.nonNull(saldkont.getWitheldTaxAmount()) && NumberUtils.isNotEmptyOrZero(saldkont.getWitheldTaxAmount())) {
	    		summaries.setTotalWithheldAmount(saldkont.getWitheldTaxAmount());
	    		List<GreekInvoiceTaxes> taxes = new ArrayList<>();
	    		taxes.add(new GreekInvoiceTaxes("Παρακρατούμενος Φόρος", Long.valueOf(1), 
	    			"Παροχή Υπηρεσιών 8%", Long.valueOf(7), saldkont.getWitheldTaxAmount()));
	    		invoice.setTaxes(taxes);
		        invoice.setIsDeliveryNote(false);
	    	}
			invoice.setSummaries(summaries);
			// Null when no linked SaldKontFisc row has a non-empty government mark.
			invoice.setMultipleConnectedMarks(getMultipleConnectedMarks(saldkont.getIdracuna()));
			invoice.setPaymentDetails(getPaymentDetails(saldkont));
			invoice.setDetails(details);
			invoice.setVatAnalysis(vatList);
		}else {
			invoice.setInvoiceType("Αποδειξη Είσπραξης POS");
			invoice.setThirdPartyCollection(false);
			// The POS total is sent as an absolute value, so a ZaPlacilo of -50.00 becomes 50.00.
			invoice.setTotalAmount(saldkont.getZaPlacilo().abs());
			invoice.setCardlines(getCardlines(saldkont));
		}
		// Check is delayed
		invoice.setIsDelayed(start.isBefore(LocalDate.now().atStartOfDay()));
		if(!invoice.getIsDelayed()) {
			invoice.setIsDelayedCode(0);
		}else {
			invoice.setIsDelayedCode(1);
		}
		return invoice;
	}

	/**
	 * The registered name comes from Nnfirma only when the greece.use.company property is "true";
	 * otherwise it comes from the greece.company property. VAT, registry number, contacts and
	 * address always come from Nnfirma, with the country fixed to GR.
	 */
	private GreekCompany getMarinaCompany(Nnfirma firma, Long idKupcaBranch) {
		GreekCompany company = new GreekCompany();
		if (ConfigUtils.getProperty("greece.use.company", "false").equals("true")) {
			company.setRegisteredName(firma.getFirma());
		} else {
			company.setRegisteredName(ConfigUtils.getProperty("greece.company", "EXAMPLE MARINA S.A."));
		}
		company.setVat(firma.getDavcnaStevilka());
		company.setTaxOffice(ConfigUtils.getProperty("greece.taxoffice", "KE.FO.DE. ATTIKIS"));
		// Activities are a one-element list taken from the greece.activities property.
		company.setActivities(Arrays.asList(ConfigUtils.getProperty("greece.activities", "Y\u03a0HPE\u03a3IE\u03a3 TOYPI\u03a3TIK\u03a9N \u039bIMANI\u03a9N (MAPIN\u03a9N)")));
		company.setGeneralCommercialRegistryNumber(firma.getRegistrationNr());
		//TODO: Add multiply phones if possible
		company.setPhones(Arrays.asList(firma.getTelefon()));
		company.setFaxes(null);
		company.setEmails(Arrays.asList(firma.getEmail()));
		GreekAddress address = new GreekAddress();
		address.setCountryCode("GR");
		address.setStreet(firma.getNaslov());
		address.setPostal(firma.getPosta());
		address.setCity(firma.getMesto());
		company.setAddress(address);
		company.setPosId("0");
		
		// The branch id is read again from the same setting as in getInvoice. Any failure, such as
		// a non-numeric setting or a missing Kupci row causing a null dereference, is swallowed
		// and leaves branch address and phones unset.
		try {
			// It shows error if brach don't exist
			idKupcaBranch = new Long(settingsEJB.getMarinaStringSetting("MARINA", "ZAKLJUCEKBLAGAJNE", "KUPEC", "1"));
			Kupci kupec = em.find(Kupci.class, idKupcaBranch);
			GreekAddress branchAddress = new GreekAddress();
	        branchAddress.setCity(kupec.getMesto());
	        branchAddress.setStreet(kupec.getNaslov());
	        company.setBranchAddress(branchAddress);
			company.setBranchPhones(Arrays.asList(kupec.getTelefon1()));
		} catch (Exception e) {
		}
		company.setExternalCode(null);
		return company;
	}

	/**
	 * Maps one Kupci row to a counterparty. The external code is the Kupci id, and the name is
	 * Priimek and Ime joined by a space and trimmed, so a null Priimek leaves only Ime.
	 */
	private GreekCompany getCustomerCompany(Kupci kupec) {
		GreekCompany company = new GreekCompany();
		//TODO: Check what need here to send, Marina customer id in requester?
		company.setExternalCode(kupec.getId().toString());
		company.setRegisteredName((StringUtils.emptyIfNull(kupec.getPriimek()) + " " + StringUtils.emptyIfNull(kupec.getIme())).trim());
		company.setVat(kupec.getDavcnaStevilka());
		// Tax office and activities start as null and are filled only when their lookup rows
		// exist.
		company.setTaxOffice(null);
		company.setActivities(null);
		if(Objects.nonNull(kupec.getIdTaxOffice())) {
			TaxOffice office = em.find(TaxOffice.class, kupec.getIdTaxOffice());
			if(Objects.nonNull(office)) {
				company.setTaxOffice(office.getDescription());
			}
		}
		if(Objects.nonNull(kupec.getIdCompanyActivity())) {
			CompanyActivity compAct = em.find(CompanyActivity.class, kupec.getIdCompanyActivity());
			if(Objects.nonNull(compAct)) {
				List<String> activities = Arrays.asList(compAct.getDescription());
				company.setActivities(activities);
			}
		}
		//TODO: Add multiply phones if possible
		company.setPhones(Arrays.asList(kupec.getTelefon1()));
		// A null phone, fax or email still gives a one-element list that holds null.
		company.setFaxes(Arrays.asList(kupec.getTelefax()));
		company.setEmails(Arrays.asList(kupec.getEmail()));
		GreekAddress address = new GreekAddress();
		address.setCountryCode(getCountryCode(kupec.getNdrzava()));
		address.setCity(kupec.getMesto());
		address.setStreet(kupec.getNaslov());
		address.setPostal(kupec.getPosta());
		company.setAddress(address);
		company.setBranchAddress(null);
		company.setBranchPhones(null);
		return company;
	}

	/**
	 * Returns the Nndrzave Oznaka for the given key. It falls back to GR when the key is null, the
	 * row is missing or its Oznaka is null.
	 */
	private String getCountryCode(String nDrzava) {
		if (Objects.isNull(nDrzava)) {
			return "GR";
		}
		Nndrzave drzava = em.find(Nndrzave.class, nDrzava);
		if (Objects.nonNull(drzava) && Objects.nonNull(drzava.getOznaka())) {
			return drzava.getOznaka();
		}
		return "GR";
	}

	/**
	 * One GreekBank per RacuniKupcev row owned by the given id; no rows gives an empty list.
	 */
	private List<GreekBank> getKupciBanks(Long idKupca) {
		List<GreekBank> bankList = new ArrayList<>();
		List<RacuniKupcev> racuni = em.createNamedQuery("RacuniKupcev.getAllByIdLastnika", RacuniKupcev.class)
				.setParameter("idLastnika", idKupca).getResultList();
		for (RacuniKupcev racun : racuni) {
			GreekBank bank = new GreekBank();
			bank.setName(racun.getBanka());
			bank.setAccount(racun.getStRacuna());
			bankList.add(bank);
		}
		return bankList;	
	}

	/**
	 * Previous balance is always zero and the new balance is ZaPlacilo negated, so 120.00 becomes
	 * -120.00. With an exchange id there is one payment method per payment row whose Nncards
	 * resolves, and other rows are skipped. Without one there is a single default method with code
	 * "6" and no amount.
	 */
	private GreekPaymentDetails getPaymentDetails(SaldKont saldkont) {
		GreekPaymentDetails payment = new GreekPaymentDetails();
		payment.setPreviousBalance(BigDecimal.ZERO);
		payment.setNewBalance(saldkont.getZaPlacilo().negate());
		if (Objects.nonNull(saldkont.getIdExchange())) {
			List<VRacunPayments> moneyList = em
					.createNamedQuery("VRacunPayments.getByExchangeId", VRacunPayments.class)
					.setParameter("exchangeId", saldkont.getIdExchange()).getResultList();
			for (VRacunPayments money : moneyList) {
				Nncards nncards = em.find(Nncards.class, money.getIdCards());
				if (Objects.nonNull(nncards)) {
					GreekPaymentMethod paymentMethod = new GreekPaymentMethod();
					paymentMethod.setPaymentMethodType(nncards.getOpis());
					paymentMethod.setPaymentMethodTypeCode(nncards.getExtCode());
					paymentMethod.setAmount(money.getZnesek());
					paymentMethod.setTipAmount(BigDecimal.ZERO);
					// Terminal data is copied only for payments that carry a transaction id.
					if(Objects.nonNull(money.getTransactionId())) {
						paymentMethod.setTransactionId(money.getTransactionId());
						paymentMethod.setProvidersSignature(money.getProviderSignature());
						paymentMethod.setPosInput(money.getPosInput());
						paymentMethod.setTerminalId(money.getTerminalId());
					}
					payment.getPaymentMethods().add(paymentMethod);
				}
			}
		} else {
			GreekPaymentMethod paymentMethod = new GreekPaymentMethod();
			paymentMethod.setPaymentMethodType("Web Banking");
			paymentMethod.setPaymentMethodTypeCode("6");
			payment.getPaymentMethods().add(paymentMethod);
		}
		return payment;
	}
	
	/**
	 * Card lines are built only from payment rows whose Nncards resolves, and they are numbered by
	 * kept rows. If rows one and three resolve but row two doesn't, they get numbers 1 and 2. No
	 * exchange id gives an empty list.
	 */
	private List<GreekCardlines> getCardlines(SaldKont saldkont){
		List<GreekCardlines> payments = new ArrayList<>();
		if (Objects.nonNull(saldkont.getIdExchange())) {
			int i = 1;
			List<VRacunPayments> moneyList = em
					.createNamedQuery("VRacunPayments.getByExchangeId", VRacunPayments.class)
					.setParameter("exchangeId", saldkont.getIdExchange()).getResultList();
			for (VRacunPayments money : moneyList) {
				Nncards nncards = em.find(Nncards.class, money.getIdCards());
				if (Objects.nonNull(nncards)) {
					GreekCardlines paymentMethod = new GreekCardlines();
					paymentMethod.setLineNo(i);
					paymentMethod.setAmount(money.getZnesek().abs());
					paymentMethod.setTipAmount(BigDecimal.ZERO);
					paymentMethod.setRemarks(null);
					paymentMethod.setIsInformative(false);
					paymentMethod.setIsHidden(false);
					// RRN, provider signature and POS input are set for every line; terminal id
					// and card number need a transaction id.
					paymentMethod.setRrn(money.getRrn());
					paymentMethod.setProvidersSignature(money.getProviderSignature());
					paymentMethod.setPosInput(money.getPosInput());
					
					if(Objects.nonNull(money.getTransactionId())) {
						paymentMethod.setTransactionId(money.getTransactionId());
						paymentMethod.setProvidersSignature(money.getProviderSignature());
						paymentMethod.setPosInput(money.getPosInput());
						paymentMethod.setTerminalId(money.getTerminalId());
						paymentMethod.setCardNumber(money.getCardNumber());
					}
					payments.add(paymentMethod);
					i++;
				}
			}
		}
		return payments;
	}

	/**
	 * Maps each VRacunLines row to a GreekDetail. The same pass adds the line's absolute net, VAT
	 * and gross to summaries and groups the line by tax id for the VAT analysis. FISC_ROUNDING
	 * "1", the default, rounds amounts to two decimals.
	 */
	private List<GreekDetail> getDetails(SaldKont saldkont, Kupci kupec, 
			GreekSummaries summaries, List<GreekVatAnalysis> vatList) {
		boolean isRounding = settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "FISC_ROUNDING", "1").equals("1");
		List<VRacunLines> invoiceLines = em.createNamedQuery("VRacunLines.getByIdSaldkont", VRacunLines.class)
				.setParameter("idSaldkont", saldkont.getIdracuna()).getResultList();
		List<GreekDetail> details  = new ArrayList<>();
		List<VRacunLines> vatRates = new ArrayList<>();
		for (VRacunLines line : invoiceLines) {
			GreekDetail detail = new GreekDetail();
			// The line number comes from ZapSt and the code from IdRacunData.
			detail.setLineNo(line.getZapSt().intValue());
			detail.setCode(line.getIdRacunData().toString());
			detail.getDescriptions().add(line.getOpis());
			detail.setMeasurementUnit(line.getEnota());
			// if WHTEX must be this
			if (Objects.nonNull(saldkont.getSubtype()) && saldkont.getSubtype().equals("WHTAX")) {
				detail.setMeasurementUnitCodeEN("H87");
				detail.setCpvCode("98360000-4");
			}
			// Quantity, prices and totals are all sent as absolute values, so credit lines appear
			// positive; a null quantity is sent as zero.
			detail.setQuantity(zeroIfNull(line.getKolicina()).abs());
			// Unit price is net divided by quantity at 13 decimals, then made absolute, so net -30
			// and quantity 4 gives 7.5000000000000. A null or zero quantity sends the net itself.
			if(Objects.nonNull(line.getKolicina()) && !line.getKolicina().equals(BigDecimal.ZERO)) {
				detail.setUnitPrice(divide(line.getNeto(), line.getKolicina()).abs());
			}else {
				detail.setUnitPrice(line.getNeto().abs());
			}
			// With rounding, net 10.005 becomes 10.01 and gross 12.4062 becomes 12.41 (HALF_UP).
			// VAT is rounded from the unrounded difference, 2.4012, giving 2.40.
			if (isRounding) {
				detail.setNetTotal(roundAmount(line.getNeto()).abs());
				detail.setVatTotal(roundAmount(line.getZnesek().subtract(zeroIfNull(line.getNeto()))).abs());
				detail.setTotal(roundAmount(line.getZnesek()).abs());
			} else {
				detail.setNetTotal(line.getNeto().abs());
				detail.setVatTotal((zeroIfNull(line.getZnesek()).subtract(zeroIfNull(line.getNeto()))).abs());
				detail.setTotal(line.getZnesek().abs());
			}
			// The SDavek row gives the category text, and its ExtId is parsed as the numeric
			// category code, so a non-numeric ExtId throws.
			SDavek davek = em.find(SDavek.class, line.getIdDavek());
			detail.setVatCategory(davek.getTaxCode());
			detail.setVatCategoryCode(new Integer(davek.getExtId()));
			// Add VAT exemption for VAT category 7
			if(detail.getVatCategoryCode().equals(7)) {
				detail.setVatExemptionCategoryCode(12);
			}
			detail.setIsInformative(false);
			detail.setIsHidden(false);
			detail.setRecordTypeCode(0);
			// The discount is passed as stored, without the absolute value used for the amounts.
			detail.setAllowancesTotal(line.getPopust());
			String category = line.getKomentar();
			if (Objects.nonNull(category)) {
				detail.setReason(category);
			}
			detail.setIncomeClassification(new GreekIncomeClassification());
			GreekIncomeClassification income = detail.getIncomeClassification();
			income.setId(0);
			// The income amount equals the line net, rounded by the same setting as the net total.
			if (isRounding) {
				income.setAmount(roundAmount(line.getNeto()).abs());
			} else {
				income.setAmount(line.getNeto().abs());
			}
			// Check if customer is company and add specific classification code
			if ((Objects.nonNull(kupec) && Objects.nonNull(kupec.getNtitle()) && kupec.getNtitle().equals("CO"))) {
				income.setClassificationTypeCode(getClassificationTypeCodeForCompany(saldkont, kupec));
			} else {
				// If not company use this code
				income.setClassificationTypeCode("E3_561_003");
			}
			// Sales service must be this
			income.setClassificationCategoryCode("category1_3");
			// A line with an IdObracun overrides the default category.
			if(Objects.nonNull(line.getIdObracun())) {
				// if berth use this category
				income.setClassificationCategoryCode("category1_2");
			}
			details.add(detail);
			// Absolute values are added, so lines with net 100 and -20 add up to 120 instead of
			// cancelling.
			summaries.setTotalNetAmount(summaries.getTotalNetAmount().add(zeroIfNull(detail.getNetTotal().abs())));
			summaries.setTotalVATAmount(summaries.getTotalVATAmount().add(zeroIfNull(detail.getVatTotal().abs())));
			summaries.setTotalGrossValue(summaries.getTotalGrossValue().add(zeroIfNull(detail.getTotal().abs())));
			addVatList(vatRates, line, davek);
		}
		// One VAT analysis entry per tax id. The VAT amount is aggregated gross minus aggregated
		// net, both absolute and unrounded: nets 100 and 50 with grosses 122 and 61 give 183 - 150
		// = 33.
		for(VRacunLines vat : vatRates) {
			GreekVatAnalysis vatItem = new GreekVatAnalysis();
			vatItem.setName(vat.getOpis());
			vatItem.setPercentage(vat.getDavStopnja());
			vatItem.setUnderlyingValue(vat.getNeto().abs());
			vatItem.setVatAmount(zeroIfNull(vat.getZnesek()).abs().subtract(zeroIfNull(vat.getNeto()).abs()));
			vatList.add(vatItem);
		}
		return details;
	}


	/**
	 * Invoice type 2.2 and 2.3 each have their own code; any other type gets the general one.
	 */
	private String getClassificationTypeCodeForCompany(SaldKont saldkont, Kupci kupec) {
		String type = saldkont.getInvoiceType();
		if(type.equals("2.2")) {
			return "E3_561_005";
		}else if(type.equals("2.3")) {
			return "E3_561_006";
		}else {
			return "E3_561_001";
		}
	}

	/**
	 * Returns null when the named query throws; uses the current em.
	 */
	public List<SaldKontFisc> getSaldkontFiscFromIdSaldkont(Long idSaldkont) {
		List<SaldKontFisc> saldkontfisc = null;
		try {
			saldkontfisc = em.createNamedQuery("SaldKontFisc.getBySaldkontZapPayments", SaldKontFisc.class)
					.setParameter("idsaldkont", idSaldkont).getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saldkontfisc;
	}

	/**
	 * Collects only non-null, non-empty government marks, and returns null instead of an empty
	 * list when none are found.
	 */
	public List<String> getMultipleConnectedMarks(Long idSaldkont) {
		List<SaldKontFisc> invoices = getSaldkontFiscFromIdSaldkont(idSaldkont);
		if (Objects.nonNull(invoices) && invoices.size() > 0) {
			List<String> marks = new ArrayList<>();
			for (SaldKontFisc sf : invoices) {
				if (Objects.nonNull(sf.getGovernmentMark()) && !sf.getGovernmentMark().equals("")) {
					marks.add(sf.getGovernmentMark());
				}
			}
			if (marks.size() > 0) {
				return marks;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	/**
	 * A null or zero divisor returns the dividend unchanged, which may be null. A null dividend
	 * counts as zero. Division keeps 13 decimals with HALF_EVEN, so 10 / 3 gives 3.3333333333333.
	 */
	private BigDecimal divide(BigDecimal bd, BigDecimal divisor) {
		if(Objects.isNull(divisor) || divisor.compareTo(BigDecimal.ZERO) == 0) {
			return bd;
		}
		if(Objects.isNull(bd)) {
			bd = BigDecimal.ZERO;
		}
		return bd.divide(divisor, 13, RoundingMode.HALF_EVEN);
	}
	
	private BigDecimal zeroIfNull(BigDecimal number) {
		if(Objects.isNull(number)) {
			return BigDecimal.ZERO;
		}
		return number;
	}
	
	/**
	 * Null counts as zero, so it returns 0.00; 2.345 becomes 2.35.
	 */
	private BigDecimal roundAmount(BigDecimal amount) {
		return zeroIfNull(amount).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * Groups lines by IdDavek into new VRacunLines objects that are never passed to em. The first
	 * line of a tax seeds the entry with its absolute net and gross and the SDavek description;
	 * each later line adds its absolute values, so nets -40 and 60 give 100.
	 */
	private void addVatList(List<VRacunLines> vatList, VRacunLines addLine, SDavek davek) {
		VRacunLines foundLine = null;
		for(VRacunLines line: vatList) {
			if(line.getIdDavek().equals(addLine.getIdDavek())) {
				foundLine = line;
				break;
			}
		}
		if(Objects.isNull(foundLine)) {
			foundLine = new VRacunLines();
			foundLine.setIdDavek(addLine.getIdDavek());
			foundLine.setNeto(addLine.getNeto().abs());
			foundLine.setDavStopnja(addLine.getDavStopnja());
			foundLine.setZnesek(addLine.getZnesek().abs());
			foundLine.setOpis(davek.getOpis());
			vatList.add(foundLine);
		}else {
			foundLine.setNeto(foundLine.getNeto().add(addLine.getNeto().abs()));
			foundLine.setZnesek(foundLine.getZnesek().add(addLine.getZnesek().abs()));
		}
	}
	
	/**
	 * Encodes the text as a QR matrix of the requested size and returns it as JPG bytes.
	 */
	private byte[] generateQrCodeForGreekFiscalization(String data, int width, int height) throws WriterException, IOException {
		QRCodeWriter writer = new QRCodeWriter();
		BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, width, height);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		MatrixToImageWriter.writeToStream(matrix, "JPG", stream);
		return stream.toByteArray();
	}
	
	/**
	 * Does nothing for a null id and leaves an existing picture untouched, so the image is made
	 * once per SaldKont. The content is the greece.qrcode URL joined with the SaldKontFisc
	 * government signature; any failure is printed and swallowed.
	 */
	public void checkAndCreateQrCodeForSaldkont(Long idSaldkont, VRacun racun, SaldKontFisc sf) {
		if (Objects.isNull(idSaldkont)) {
			return;
		}
		SaldKont saldkont = em.find(SaldKont.class, idSaldkont);
		if(Objects.isNull(saldkont.getGovermentPicture())){
			try {
				String printCode = getPrintCodeForSaldkont(ConfigUtils.getProperty("greece.qrcode", "https://einvoice.s1ecos.gr"), sf.getGovernmentSignature());
				byte[] qrCode = generateQrCodeForGreekFiscalization(printCode, 100, 100);
				saldkont.setGovermentPicture(qrCode);
				em.merge(saldkont);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Joins url, "/v/" and signature, so "U" and "S" give "U/v/S".
	 */
	public String getPrintCodeForSaldkont(String url, String signature) throws Exception {
	    StringBuilder codeBuilder = new StringBuilder();
	    codeBuilder.append(url);
	    codeBuilder.append("/v/");
	    codeBuilder.append(signature);
	    return codeBuilder.toString();
	}

	/**
	 * Runs in its own transaction, so the response data commits apart from the caller's work.
	 * SaldKontFisc gets uid, authentication code, mark and signature; SaldKont gets only uid and
	 * authentication code. Each update is skipped when its row is missing.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void saveFiscalizationData(TransactionSource transactionSource, VRacun racun, GreekResponse successResponse) throws Exception {
		initEntityManager(transactionSource);
		SaldKontFisc sf = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
		if(Objects.nonNull(sf)) {
			sf.setZastitniKod(successResponse.getUid());
			sf.setJir(successResponse.getAuthenticationCode());
			sf.setGovernmentMark(successResponse.getMark().toString());
			sf.setGovernmentSignature(successResponse.getSignature());
			em.persist(sf);
		}
		SaldKont saldkont = em.find(SaldKont.class, racun.getInvoiceId());
		if (Objects.nonNull(saldkont)) {
			saldkont.setZastitniKod(successResponse.getUid());
			saldkont.setJir(successResponse.getAuthenticationCode());
			em.persist(saldkont);
		}
		// Flush writes both updates inside this new transaction before it ends.
		em.flush();
	}
	
	/**
	 * Runs in its own transaction and draws the QR content from the signature on the SaldKontFisc
	 * row that saveFiscalizationData fills.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void generateAndSaveQrCode(TransactionSource transactionSource, VRacun racun, Long idSaldkontFisc) throws Exception {
		initEntityManager(transactionSource);
		//TODO Check value from SaldKontFisc e or SaldKont.. need set in both, or need get mark from one where value is
		SaldKontFisc sf = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
		// A missing SaldKontFisc row raises a NullPointerException here; it is caught and printed,
		// so the caller sees no error.
		try {
			checkAndCreateQrCodeForSaldkont(sf.getIdsaldkont(), racun, sf);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
