/*
 * Builds a JirDokument fiscal document for the MarinaMaster transaction source from the stored
 * invoice view (VRacun), its ledger entry (SaldKont), fiscal record and lines, and later writes
 * fiscalization results back. getInvoice is the entry point. It binds the entity manager and
 * helper beans to the source, chooses the document type, then fills totals, tax groups, goods
 * lines, payments, buyer and a linked earlier document. An invoice id of 0 marks the
 * advance-closing path, where every amount is scaled by the closed share (faktor) and negated. The
 * em and transactionSource fields are set per call, so the other public helpers depend on an
 * earlier call having set them. generateAndSaveQrCode and saveFiscalizationData each run in a new
 * transaction to store a QR image and the document number.
 */
package si.galsavo.fiscmn2.ejb;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import si.galsavo.fisc.ejb.EntityManagerHelper;
import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fisc.ejb.SettingsEJB;
import si.galsavo.fisc.entities.Kupci;
import si.galsavo.fisc.entities.Nknjizba;
import si.galsavo.fisc.entities.Nncards;
import si.galsavo.fisc.entities.Nnstoak;
import si.galsavo.fisc.entities.Nuser;
import si.galsavo.fisc.entities.SaldKont;
import si.galsavo.fisc.entities.SaldKontFisc;
import si.galsavo.fisc.entities.SaldkontZap;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.entities.VRacunLines;
import si.galsavo.fisc.entities.VRacunPayments;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.DateUtils;
import si.galsavo.fisc.util.NumberUtils;
import si.galsavo.fiscmn.data.InvoiceAbacus;
import si.galsavo.fiscmn.data.InvoiceApprovalAbacus;
import si.galsavo.fiscmn.data.InvoiceBuyerAbacus;
import si.galsavo.fiscmn.data.InvoiceTaxAbacus;
import si.galsavo.fiscmn.ejb.InvoiceHelperMn;
import si.galsavo.fiscmn2.data.JirDokument;
import si.galsavo.fiscsi.ejb.InvoiceHelper;

/**
 * getInvoice, generateAndSaveQrCode and saveFiscalizationData reset em at their start. The other
 * public methods use whatever em and transactionSource an earlier call on this instance left in
 * place.
 */
@Stateless
@LocalBean
public class InvoiceHelperMn2 {

	/**
	 * Used as logname in test mode, and when no Nuser row matches the user who created the ledger
	 * entry.
	 */
	private static final String LOG_NAME = "mis";
	/**
	 * Payment-device code written to oznakaKase on the invoice and on any linked document.
	 */
	private static final String DEFAULT_PAYMENT_DEVICE = "1";
	/**
	 * The test flag picks between this premise code and the production one, for both the invoice
	 * and the linked document.
	 */
	private static final String DEFAULT_BUSINESS_PREMISE_TEST = "01";
	private static final String DEFAULT_BUSINESS_PREMISE_PROD = "03";
	private static final Integer DEFAULT_SMENA = 1;
	/**
	 * jePravnaOseba compares the buyer's Ntitle with this value. getPrviAvans searches for a first
	 * advance only when they match.
	 */
	private static final String NTITLE_PRAVNA_OSEBA = "FIR";

	@EJB
	private EntityManagerHelper emHelper;
	@EJB
	private FiscalDebug fiscalDebug;
	@EJB
	private InvoiceHelper invoiceHelper;
	@EJB
	private SettingsEJB settingsEJB;
	@EJB
	private InvoiceHelperMn invoiceHelperMn;
	
	/**
	 * Supplies the business-unit and software codes placed in the QR print code.
	 */
	@EJB
	private FiscalizationMn2Local fiscalizationMn2;

	/**
	 * Set by initEntityManager from emHelper for the given source. Every query and find in this
	 * class goes through it.
	 */
	private EntityManager em;
	/**
	 * Set only in getInvoice. fillInvoiceLines, setPayments and
	 * getPaymentLinesForPrepaymentClosing do nothing unless it reports isMarina.
	 */
	private TransactionSource transactionSource;

	/**
	 * Fills the document in a fixed order: totals, tax groups, goods lines, payments, buyer,
	 * linked document, then final rounding of payment totals. Throws for any source other than
	 * MarinaMaster, or when the VRacun, the SaldKontFisc or a required SaldKont is missing.
	 */
	public JirDokument getInvoice(Integer transactionId, TransactionSource transactionSource, boolean isResend, boolean justCreateXml, boolean test) throws Exception {		
		if (!TransactionSource.MarinaMaster.equals(transactionSource)) {
			throw new Exception("Internal error: invalid transaction source: " + transactionSource);
		}
		this.transactionSource = transactionSource;
		// The helper beans are bound to the same source, so their lookups and em read the same
		// database.
		initEntityManager(transactionSource);
		invoiceHelper.setTransactionSource(transactionSource);
		invoiceHelper.initEntityManager(transactionSource);
		invoiceHelperMn.setTransactionSource(transactionSource);
		invoiceHelperMn.initEntityManager(transactionSource);
		VRacun racun = invoiceHelper.getRacun(transactionId);
		if (racun == null) {
			throw new Exception("Internal error: invoice not found: " + transactionId);
		}
		SaldKontFisc saldkontFisc = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
		if (saldkontFisc == null) {
			throw new Exception("Internal error: SaldkontFisc not found: " + racun.getIdsaldkontfisc());
		}
		// By default an ordinary invoice is used unscaled and unsigned. Only the advance-closing
		// branch below changes these values.
		boolean negate = false;
		BigDecimal faktor = BigDecimal.ONE;
		List<SaldkontZap> akontacije = null;
		Long idSaldkont = racun.getInvoiceId();
		Long idSaldkontCorrective;
		SaldKont saldkont;
		// On the advance-closing path the fiscal record points to a payment record, and the ledger
		// used is the one that payment settles. faktor is the payment's share of that ledger's
		// total, at 13 decimals. Example: a payment of 300 against a total of 1200 gives 0.25, so
		// each line, tax group and total becomes a quarter of the original, negated.
		if (racun.getInvoiceId() == 0L) {
			SaldkontZap zap = em.find(SaldkontZap.class, saldkontFisc.getIdsaldkontzap());
			saldkont = getSaldkontOrError(zap.getIdPlSaldkont());
			idSaldkont = zap.getIdPlSaldkont();
			idSaldkontCorrective = zap.getIdPlSaldkont();
			negate = true;
			faktor = zap.getZnesek().abs().divide(saldkont.getZaPlacilo().abs(), 13, RoundingMode.HALF_UP);
		} else {
			// Otherwise the invoice's own ledger is used, together with its reversal id as the
			// corrective reference and any advance payments applied to it.
			saldkont = getSaldkontOrError(racun.getInvoiceId());
			idSaldkontCorrective = racun.getReversalInvoiceId();
			akontacije = em.createNamedQuery("SaldkontZap.getAdvancePaymentsForInvoice", SaldkontZap.class).setParameter("idSaldkont", idSaldkont).getResultList();
		}
		// On the closing path these are the lines of the settled invoice, because idSaldkont was
		// switched above.
		List<VRacunLines> lines = em.createNamedQuery("VRacunLines.getByIdSaldkont", VRacunLines.class).setParameter("idSaldkont", idSaldkont).getResultList();
		JirDokument invoice = new JirDokument();
		// The document date and time share one UTC string. It is null when the VRacun has no date.
		invoice.datumDokumenta = formatDateTime(racun.getDateTime());
		invoice.vreme = invoice.datumDokumenta;
		invoice.uzmiVremeSaKlijenta = true;
		// An empty default keeps the type checks below from failing and sends the invoice to the
		// KB branch.
		String vrstaRacuna = Optional.ofNullable(saldkont.getVrstaRacuna()).orElse("");
		// For storno "D" entries, the type of the entry named by idSaldkontCorrective wins unless
		// it is null. A missing entry makes getSaldkontOrError throw.
		if ("D".equals(saldkont.getStorno())) {
			SaldKont racDobropis = getSaldkontOrError(idSaldkontCorrective);
			vrstaRacuna = Optional.ofNullable(racDobropis.getVrstaRacuna()).orElse(vrstaRacuna);
		}
		// isCash is false when the ledger has no exchange id or the id is 0. In that case payments
		// are reported as one iznosVirman amount instead of being split by payment type.
		boolean isCash = true;
		if(Objects.nonNull(saldkont)) {
			if(Objects.isNull(saldkont.getIdExchange()) || saldkont.getIdExchange() == 0L) {
				isCash = false;
			}
		}
		VRacun prviAvans = null;
		// AKF and AKO map to AX and look up the first advance, POS maps to QY when storno is "S"
		// and to FM otherwise, and every other type maps to KB.
		if (vrstaRacuna.equals("AKF") || vrstaRacuna.equals("AKO")) {
			invoice.vrstaDokumenta = "AX"; // avansi
			prviAvans = getPrviAvans(racun, saldkont);
		} else if (vrstaRacuna.equals("POS")) {
			if("S".equals(saldkont.getStorno())) {//storno
				invoice.vrstaDokumenta = "QY";
			} else {
				invoice.vrstaDokumenta = "FM"; // fiskalni racun
			}
		} else {
			invoice.vrstaDokumenta = "KB"; // klasicni racun
		}
		// Payment totals must start at zero because updatePaymentType adds each payment onto them.
		invoice.iznosGotovina = BigDecimal.ZERO;
		invoice.iznosKartica = BigDecimal.ZERO;
		invoice.iznosOstalo = BigDecimal.ZERO;
		// Totals are the line sums multiplied by faktor, so on the advance-closing path they are
		// the closed share with the sign flipped, like the lines and payments.
		invoice.iznosSaPorezom = round2(getLinesSum(lines, line -> line.getZnesek()).multiply(faktor));
		if (negate) {
			invoice.iznosSaPorezom = invoice.iznosSaPorezom.negate();
		}
		invoice.iznosOrder = BigDecimal.ZERO;
		invoice.iznosAvans = BigDecimal.ZERO;
		invoice.iznosIzvoz = BigDecimal.ZERO;
		invoice.iznosVaucer = BigDecimal.ZERO;
		invoice.iznosVirman = BigDecimal.ZERO;
		invoice.iznosKompanijskaKartica = BigDecimal.ZERO; 
		invoice.osnovicaPdv = round2(getLinesSum(lines, line -> line.getNeto()).multiply(faktor));
		if (negate) {
			invoice.osnovicaPdv = invoice.osnovicaPdv.negate();
		}
		// Test mode always sends LOG_NAME. Otherwise the job title of the user who created the
		// ledger is sent.
		invoice.logname = test?LOG_NAME:getLogName(saldkont.getUserKreiranja(), LOG_NAME);
		invoice.oibOperatera = racun.getEmployeeTaxNo();
		invoice.oznakaDokumenta = racun.getInvoiceNumber();
		invoice.fiskalniBrojRacuna = racun.getNumericInvoiceNumber().toString();
		invoice.oznakaKase = DEFAULT_PAYMENT_DEVICE;
		invoice.pomoc = false;
		// korektivni is true only on the advance-closing path.
		invoice.korektivni = negate;
		invoice.kopija = false;
		invoice.veleprodaja = false;
		invoice.sifraObjekta = test?DEFAULT_BUSINESS_PREMISE_TEST:DEFAULT_BUSINESS_PREMISE_PROD;
		invoice.smena = DEFAULT_SMENA;
		invoice.stavke = new ArrayList<>();
		// stavke, negated with the lines and totals on the advance-closing path
		fillSameTaxes(idSaldkont, invoice, negate ? faktor.negate() : faktor);
		// Cleared here so that only setCorrectiveInv or the advance branch below can turn it on.
		invoice.storno = false;
		invoice.robe = new ArrayList<>();
		// stavke robe
		fillInvoiceLines(idSaldkont, invoice, negate, faktor); 
		// The closing path scales and negates the payments. Otherwise setPayments applies the
		// advances, using the buyer's first advance for the reference whatever the document type.
		if (racun.getInvoiceId() == 0L) {
			getPaymentLinesForPrepaymentClosing(racun, invoice, idSaldkont, faktor, isCash);
		} else {
			setPayments(racun, invoice, akontacije, idSaldkont, isCash, getPrviAvans(racun, saldkont));
		}
		// A buyer is added for every type other than KB, and for KB with a non-zero export amount.
		// If the Kupci row is missing, the partner is left unset.
		if (isBuyerMandatory(invoice)) {
			Kupci kupec = em.find(Kupci.class, saldkont.getIdKupca());
			if (kupec != null) {
				invoice.partner = new JirDokument.JirDokumentPartner();
				InvoiceBuyerAbacus buyerAbacus = invoiceHelperMn.getBuyer(kupec.getId(), kupec);
				invoice.partner.adresa = buyerAbacus.getAddress();
				invoice.partner.drzava = buyerAbacus.getCountry();
				invoice.partner.mesto = buyerAbacus.getTown();
				invoice.partner.naziv = buyerAbacus.getName();
				invoice.partner.pib = buyerAbacus.getIdNum();
				invoice.partner.tipPartnera = buyerAbacus.getIdType();
				invoice.partner.tic = null;
			}
		}
		// A negative storno "S" or "D" invoice, or the closing path, links back to its reversal
		// through setCorrectiveInv, which links only when that document has a protective code. If
		// a first advance exists, it links to that advance with storno set instead. Otherwise an
		// AX invoice with a first advance just references it.
		if ((racun.getAmount().compareTo(BigDecimal.ZERO) == -1 && Objects.nonNull(saldkont.getStorno())	&& ("S".equals(saldkont.getStorno()) || "D".equals(saldkont.getStorno()))) || negate) {
			if (prviAvans == null) {
				setCorrectiveInv(invoice, idSaldkontCorrective, test);
			} else {
				setCorrectiveInvAvans(invoice, prviAvans, test);
				invoice.storno = true;
			}
		} else if (prviAvans != null) { 
			setCorrectiveInvAvans(invoice, prviAvans, test);
			invoice.storno = racun.getInvoiceId() == 0L;
		}
		// Payments were added at four decimals, so these totals are rounded last. iznosOrder,
		// iznosVaucer and iznosKompanijskaKartica stay zero.
		invoice.iznosGotovina = round2(invoice.iznosGotovina);
		invoice.iznosKartica = round2(invoice.iznosKartica);
		invoice.iznosVirman = round2(invoice.iznosVirman);
		invoice.iznosAvans = round2(invoice.iznosAvans);
		invoice.iznosOstalo = round2(invoice.iznosOstalo);
		return invoice;
	}

	/**
	 * Takes the job title of the first matching Nuser row. The query has no ordering, and the
	 * default is returned when there is no match.
	 */
	private String getLogName(String user, String defaultLogName) {
		String sql = "SELECT N FROM Nuser N WHERE N.nuser = :nuser";
		List<Nuser> list = em.createQuery(sql, Nuser.class).setParameter("nuser", user).getResultList();
		return list.size() > 0 ? list.get(0).getJobTitle() : defaultLogName;
	}

	/**
	 * Runs only for legal-person buyers whose ledger has a date. It searches from 1 January of
	 * that ledger's year for the fiscalized (GOVERNMENT set) AKF or AKO ledger of the same buyer
	 * with the smallest fiscal-record id, then returns that ledger's VRacun, or null.
	 */
	private VRacun getPrviAvans(VRacun racun, SaldKont saldkont) {
		VRacun result = null;
		if (saldkont.getDatum() != null && jePravnaOseba(saldkont.getIdKupca())) {
			LocalDate datum = DateUtils.convertDateToLocalDate(saldkont.getDatum());
			datum = LocalDate.of(datum.getYear(), 1, 1);
			String sql = "SELECT SF.ID_SALDKONT\r\n" + 
					"FROM SALDKONT_FISC SF\r\n" + 
					"WHERE \r\n" + 
					"    SF.ID_SALDKONT_FISC = (SELECT MIN(SF.ID_SALDKONT_FISC)\r\n" + 
					"        FROM SALDKONT_FISC SF JOIN SALDKONT S ON S.ID_SALDKONT = SF.ID_SALDKONT\r\n" + 
					"        WHERE SF.GOVERNMENT IS NOT NULL\r\n" + 
					"            AND S.ID_KUPCA = :idKupca\r\n" + 
					"            AND S.VRSTA_RACUNA IN ('AKF', 'AKO')\r\n" + 
					"            AND S.DATUM >= :datum\r\n" + 
					"    )\r\n";
			// The native query returns a numeric type chosen by the driver, so longValue converts
			// it for the JPQL parameter.
			List<Number> resultList = em.createNativeQuery(sql).setParameter("idKupca", saldkont.getIdKupca()).setParameter("datum", DateUtils.convertLocalDateToDate(datum)).getResultList();
			if (resultList.size() > 0) {
				sql = "SELECT r FROM VRacun r WHERE r.invoiceId = :idSaldkont";
				List<VRacun> list = em.createQuery(sql, VRacun.class).setParameter("idSaldkont", resultList.get(0).longValue()).getResultList();
				result = list.size() > 0 ? list.get(0) : null;
			}
		}		
		return result;
	}

	/**
	 * True only when the buyer exists and its Ntitle equals NTITLE_PRAVNA_OSEBA. A missing buyer
	 * gives false.
	 */
	private boolean jePravnaOseba(Long idKupca) {
		Kupci kupci = em.find(Kupci.class, idKupca);
		if (kupci != null && NTITLE_PRAVNA_OSEBA.equals(kupci.getNtitle())) {
			return true;
		}
		return false;	}

	/**
	 * Reloads the lines and adds one goods item per line. Zero-rate lines without a tax code are
	 * summed into iznosIzvoz.
	 */
	public void fillInvoiceLines(Long idSaldkont, JirDokument invoice, boolean negate, BigDecimal faktor) {
		if (transactionSource.isMarina()) {
			BigDecimal sumExVat = BigDecimal.ZERO;
			BigDecimal sumTaxFree = BigDecimal.ZERO;
			BigDecimal sumNeto = BigDecimal.ZERO;
			BigDecimal sumVat = BigDecimal.ZERO;
			List<VRacunLines> lines = em.createNamedQuery("VRacunLines.getByIdSaldkont", VRacunLines.class).setParameter("idSaldkont", idSaldkont).getResultList();
			for (VRacunLines line : lines) {
				// A missing unit defaults to "day". A missing or zero quantity becomes 1, so the
				// unit-price divisions below have a non-zero divisor.
				String unit = Objects.isNull(line.getEnota()) ? "day" : line.getEnota();				
				BigDecimal kolicina = Objects.isNull(line.getKolicina()) ? BigDecimal.ONE : line.getKolicina();
				if (kolicina.equals(BigDecimal.ZERO)) {
					kolicina = BigDecimal.ONE;
				}				
				// neto is taken to four decimals, and VAT is whatever separates gross from that
				// net. If the unit-price division fails, the whole amounts serve as unit prices.
				BigDecimal neto = line.getNeto().setScale(4, BigDecimal.ROUND_HALF_UP);
				BigDecimal bruto = line.getZnesek();
				BigDecimal vat = bruto.subtract(neto);
				BigDecimal netoPrice = neto;
				BigDecimal brutoPrice = bruto;
				try {
					netoPrice = neto.divide(kolicina, 4, RoundingMode.HALF_UP);
					brutoPrice = bruto.divide(kolicina, 4, RoundingMode.HALF_UP);
				} catch (Exception e) {
					netoPrice = neto;
					brutoPrice = bruto;
				}
				sumNeto = sumNeto.add(neto);
				sumVat = sumVat.add(vat);
				String exVatCode = line.getTaxCode();
				// Zero-rate net amounts count as export (sumExVat) when the line has no tax code,
				// and as tax-free when it has one.
				if (Objects.nonNull(line.getDavStopnja())) {
					if (line.getDavStopnja().compareTo(BigDecimal.ZERO) == 0) {
						if (Objects.isNull(exVatCode) || exVatCode.equals("")) {
							sumExVat = sumExVat.add(neto);
						} else {
							sumTaxFree = sumTaxFree.add(neto);
						}
					}
				}
				// The description falls back in order to the ledger's Nnstoak description, then to
				// the Nknjizba text found by the ledger's vrstaRacuna, and finally to "Advance" if
				// that lookup throws, for example on no result or several results.
				String opis = line.getOpis();
				SaldKont saldkont = null;
				if (Objects.isNull(opis)) {
					saldkont = em.find(SaldKont.class, idSaldkont);
					Long stoak = saldkont.getStoak();
					if (Objects.nonNull(stoak)) {
						Nnstoak nnstoak = em.find(Nnstoak.class, stoak);
						if (Objects.nonNull(nnstoak)) {
							opis = nnstoak.getOpis();
						}
					}
				}
				if (Objects.isNull(opis)) {
					try {
						Nknjizba knjizba = em.createNamedQuery("Nknjizba.findBySaldkont", Nknjizba.class)
								.setParameter("saldkont", saldkont.getVrstaRacuna()).getSingleResult();
						if (Objects.nonNull(knjizba)) {
							opis = knjizba.getSlo();
						}
					} catch (Exception e) {
						opis = "Advance";
					}
				}
				// The net unit price is rebuilt from the gross price by removing VAT and discount,
				// which replaces the earlier neto/quantity value. Example: gross 122, rate 22,
				// discount 0 gives 122 / 1.22 = 100.0000. A full discount keeps neto/quantity.
				BigDecimal taxFaktor = BigDecimal.ONE.add(line.getDavStopnja().divide(new BigDecimal("100")));
				BigDecimal popust = Objects.isNull(line.getPopust()) ? BigDecimal.ZERO : line.getPopust();
				BigDecimal discountFaktor = BigDecimal.ONE.subtract(popust.divide(new BigDecimal("100")));
				if (discountFaktor.signum() != 0) {
					netoPrice = brutoPrice.divide(taxFaktor.multiply(discountFaktor), 4,
							BigDecimal.ROUND_HALF_UP);
				}
				// Sign is flipped first, then the faktor scaling. Example: gross 122 with negate
				// and faktor 0.25 becomes -30.50 after rounding.
				if (negate) {
					kolicina = kolicina.negate();
					neto = neto.negate();
					bruto = bruto.negate();
					vat = vat.negate();
					netoPrice = netoPrice.negate();
					brutoPrice = brutoPrice.negate();
				}
				neto = neto.multiply(faktor);
				bruto = bruto.multiply(faktor);
				vat = vat.multiply(faktor);
				netoPrice =netoPrice.multiply(faktor);
				brutoPrice = brutoPrice.multiply(faktor);
				JirDokument.JirDokumentStavkaRobe stavkaRobe = new JirDokument.JirDokumentStavkaRobe();
				// Only the money amounts are rounded to two decimals. The quantity, tax rate and
				// discount rate are passed through unchanged.
				stavkaRobe.cenaBezPoreza = round2(netoPrice);
				stavkaRobe.cenaSaPorezom = round2(brutoPrice);
				stavkaRobe.iznosPdv = round2(vat);
				stavkaRobe.iznosSaPDV = round2(bruto);
				stavkaRobe.jedinicaMere = unit;
				stavkaRobe.kolicina = kolicina;
				stavkaRobe.nazivRobe = opis;
				stavkaRobe.poreskaOsnovica = round2(neto);
				stavkaRobe.rabatSmanjujeOsnovniIznos = false;
				stavkaRobe.sifraRobe = line.getIdRacunData().toString();
				stavkaRobe.stopaPoreza = line.getDavStopnja();
				stavkaRobe.stopaRabata = line.getPopust();				
				// The exemption is the enum constant named by the upper-cased, trimmed tax code.
				// valueOf throws IllegalArgumentException for a code with no matching constant,
				// and that aborts getInvoice.
				if (Objects.nonNull(line.getDavStopnja())) {
					if (line.getDavStopnja().compareTo(BigDecimal.ZERO) == 0) {
						if (exVatCode != null) {
							stavkaRobe.izuzeceOdPlacanjaPoreza = JirDokument.IzuzeceOdPlacanjaPorezaType.valueOf(exVatCode.toUpperCase().trim());
						}
					}
				}
				invoice.robe.add(stavkaRobe);
			}
			// Overwritten only when non-zero, so it otherwise keeps the zero set in getInvoice.
			if (sumExVat.compareTo(BigDecimal.ZERO) != 0) {
				invoice.iznosIzvoz = round2(sumExVat);
			}	
		}
	}

	/**
	 * Converts to UTC with a literal Z and second precision. A null input gives null.
	 */
	private String formatDateTime(Date dateTime) {
		String result = null;
		if (dateTime != null) {
			result = dateTime.toInstant().atZone(ZoneId.of("UTC")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
		}
		return result;
	}

	/**
	 * Sums the chosen field over all lines. An empty list gives zero.
	 */
	private BigDecimal getLinesSum(List<VRacunLines> lines, Function<VRacunLines, BigDecimal> valueFunction) {
		return lines.stream().map(valueFunction).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	/**
	 * Wraps em.find, so callers can assume a non-null result.
	 */
	private SaldKont getSaldkontOrError(Long idSaldkont) throws Exception {
		SaldKont result = em.find(SaldKont.class, idSaldkont);
		if (result == null) {
			throw new Exception("Internal error: Saldkont not found: " + idSaldkont);
		}
		return result;
	}

	/**
	 * True for any type other than KB, and for KB when iznosIzvoz is non-null and not equal to
	 * BigDecimal.ZERO. equals compares scale as well as value.
	 */
	private Boolean isBuyerMandatory(JirDokument invoice) {
		if (!"KB".equals(invoice.vrstaDokumenta)) {
			return true;
		}
		if (Objects.nonNull(invoice.iznosIzvoz) && !invoice.iznosIzvoz.equals(BigDecimal.ZERO)) {
			return true;
		}
		return false;
	}

	/**
	 * Links only when idSaldkont has a fiscal record with a protective code. It then sets storno
	 * and fills the link from that record's creation time, number and code. Otherwise the invoice
	 * is left unchanged.
	 */
	private void setCorrectiveInv(JirDokument invoice, Long idSaldkont, boolean test) {
		if (Objects.nonNull(idSaldkont)) {
			SaldKontFisc sf = invoiceHelper.getSaldkontFiscFromIdSaldkont(idSaldkont);
			if (Objects.nonNull(sf) && Objects.nonNull(sf.getZastitniKod())) {
				invoice.storno = true;
				invoice.vezaNaDokument = new JirDokument.JirDokumentVezaNaDokument();
				invoice.vezaNaDokument.datumDokumenta = formatDateTime(DateUtils.convertLocalDateTimeToDate(sf.getDatumKreiranja()));
				invoice.vezaNaDokument.oznakaDokumenta = sf.getStevilka();
				invoice.vezaNaDokument.oznakaKase = DEFAULT_PAYMENT_DEVICE;
				invoice.vezaNaDokument.sifraObjekta = test?DEFAULT_BUSINESS_PREMISE_TEST:DEFAULT_BUSINESS_PREMISE_PROD;
				invoice.vezaNaDokument.smena = DEFAULT_SMENA.toString();
				invoice.vezaNaDokument.jir = sf.getZastitniKod();
			}
		} 
	}

	/**
	 * Always links to the first advance, using its government code as jir. It sets storno to
	 * false, which getInvoice may override afterwards.
	 */
	private void setCorrectiveInvAvans(JirDokument invoice, VRacun prviAvans, boolean test) {
		invoice.storno = false;
		invoice.vezaNaDokument = new JirDokument.JirDokumentVezaNaDokument();
		invoice.vezaNaDokument.datumDokumenta = formatDateTime(prviAvans.getDateTime());
		invoice.vezaNaDokument.oznakaDokumenta = prviAvans.getInvoiceNumber();
		invoice.vezaNaDokument.oznakaKase = DEFAULT_PAYMENT_DEVICE;
		invoice.vezaNaDokument.sifraObjekta = test?DEFAULT_BUSINESS_PREMISE_TEST:DEFAULT_BUSINESS_PREMISE_PROD;
		invoice.vezaNaDokument.smena = DEFAULT_SMENA.toString();
		invoice.vezaNaDokument.jir = prviAvans.getGovernment();
	}

	/**
	 * Adds one stavka per rate and tax-code group, ordered by rate then code. Example: a group
	 * with net 100 and VAT 22 at faktor -0.25 gives osnovica -25.00 and vrednostSaPopustom -30.50.
	 */
	public void fillSameTaxes(Long idSaldkont, JirDokument invoice, BigDecimal faktor) {
		String queryStr = createQueryStringForAbacusTaxes();
		TypedQuery<InvoiceTaxAbacus> query = em.createQuery(queryStr, InvoiceTaxAbacus.class);
		query.setParameter("idSaldkont", idSaldkont);
		List<InvoiceTaxAbacus> taxes = query.getResultList();
		for (InvoiceTaxAbacus tax : taxes) {
			JirDokument.JirDokumentStavka stavka = new JirDokument.JirDokumentStavka();
			// Tax groups are scaled by the same faktor as the lines; the caller negates it on the
			// advance-closing path.
			stavka.osnovica = round2(tax.getPriceBefVat().multiply(faktor));
			stavka.stopaPoreza = tax.getVatRate();
			stavka.vrednostSaPopustom = round2(tax.getPriceBefVat().add(tax.getVatAmt()).multiply(faktor));
			invoice.stavke.add(stavka);
		}
	}

	/**
	 * Each line is rounded to two decimals before summing, and a null neto or znesek counts as 0.
	 * The select list must follow the InvoiceTaxAbacus constructor's parameter order.
	 */
	private String createQueryStringForAbacusTaxes() {
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("SELECT DISTINCT NEW si.galsavo.fiscmn.data.InvoiceTaxAbacus(");
		queryBuilder.append("COUNT(*), SUM(ROUND(COALESCE(V.neto,0),2)), V.davStopnja, V.taxCode, SUM(ROUND(COALESCE(V.znesek,0)-COALESCE(V.neto,0), 2))");
		queryBuilder.append(") ");
		queryBuilder.append("FROM VRacunLines V WHERE V.idSaldkont = :idSaldkont ");
		queryBuilder.append("GROUP BY V.davStopnja, V.taxCode ");
		queryBuilder.append("ORDER BY V.davStopnja ASC, V.taxCode ASC");
		return queryBuilder.toString();
	}

	/**
	 * Not called from getInvoice. It uses whatever em was last set. Each approval gets zero
	 * discount and zero VAT exemption before it is added.
	 */
	public void getApprovals(VRacun racun, InvoiceAbacus invoice) {
		String queryStr = createQueryStringForAbacusApprovals();
		TypedQuery<InvoiceApprovalAbacus> query = em.createQuery(queryStr, InvoiceApprovalAbacus.class);
		query.setParameter("idSaldkont", racun.getInvoiceId());
		List<InvoiceApprovalAbacus> approvals = query.getResultList();
		for (InvoiceApprovalAbacus approval : approvals) {
			approval.setDiscountAmt(BigDecimal.ZERO);
			approval.setExemptFromVat(BigDecimal.ZERO);
			invoice.addApproval(approval);
		}

	}

	/**
	 * Groups by rate only. The rounded net sum fills three constructor positions, so the order
	 * must match the InvoiceApprovalAbacus constructor.
	 */
	private String createQueryStringForAbacusApprovals() {
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("SELECT DISTINCT NEW si.galsavo.fiscmn.data.InvoiceApprovalAbacus(");
		queryBuilder.append("SUM(ROUND(COALESCE(V.neto,0),2)), SUM(ROUND(COALESCE(V.neto,0),2)), V.davStopnja, SUM(ROUND(COALESCE(V.neto,0),2)), SUM(ROUND(COALESCE(V.znesek,0)-COALESCE(V.neto,0),2)), SUM(ROUND(COALESCE(V.znesek,0),2))");
		queryBuilder.append(") ");
		queryBuilder.append(" FROM VRacunLines V WHERE V.idSaldkont = :idSaldkont ");
		queryBuilder.append("GROUP BY V.davStopnja ");
		queryBuilder.append("ORDER BY V.davStopnja ASC ");
		return queryBuilder.toString();
	}

	/**
	 * Advances are counted only for non-AX documents. Their sum goes to iznosAvans, and the
	 * reference is the first advance's government code, or else the first protective code found. A
	 * non-cash invoice reports the rest as transfer. Example: amount 1000 with 400 of advances
	 * gives iznosVirman 600.00.
	 */
	public void setPayments(VRacun racun, JirDokument invoice, List<SaldkontZap> akontacijeList, Long idSaldkont, boolean isCash, VRacun prviAvans) {
		if (transactionSource.isMarina()) {
			BigDecimal akontacije = BigDecimal.ZERO;
			if (Objects.nonNull(akontacijeList) && akontacijeList.size() > 0 && !"AX".equals(invoice.vrstaDokumenta)) {
				String advanceIICReference = null;
				for (SaldkontZap zap : akontacijeList) {
					SaldKontFisc sf = invoiceHelper.getSaldkontFiscFromIdSaldkont(zap.getIdPlSaldkont());
					if (Objects.nonNull(sf) && Objects.nonNull(sf.getZastitniKod()) && Objects.isNull(advanceIICReference)) {
						advanceIICReference = sf.getZastitniKod();
					}
					akontacije = akontacije.add(zap.getZnesek());
				}
				if (akontacije.compareTo(BigDecimal.ZERO) != 0) {
					invoice.iznosAvans = round2(akontacije);
					invoice.zkiAvansa = prviAvans != null ? prviAvans.getGovernment() : advanceIICReference;
				}
			}		
			if (isCash) {
				List<VRacunPayments> payments = em.createNamedQuery("VRacunPayments.getByIdSaldkont", VRacunPayments.class).setParameter("idSaldkont", idSaldkont).getResultList();
				for (VRacunPayments payment : payments) {
					Nncards nncards = em.find(Nncards.class, payment.getIdCards());
					// A missing card row or payment type leaves an empty string, which
					// updatePaymentType books as iznosOstalo.
					String vrstaPlacila = (nncards != null) && nncards.getVrstaDenarja() != null ? nncards.getVrstaDenarja() : "";								
					BigDecimal value = payment.getZnesek().setScale(4, BigDecimal.ROUND_HALF_UP);
					updatePaymentType(invoice, vrstaPlacila, value);
				}
			}else {
				invoice.iznosVirman = round2(racun.getAmount().subtract(akontacije));
			}					
		}
	}

	/**
	 * On the closing path each payment is scaled by faktor and negated. Example: a card payment of
	 * 1200 at faktor 0.25 adds -300.0000. A non-cash invoice instead reports the amount scaled by
	 * faktor.
	 */
	public void getPaymentLinesForPrepaymentClosing(VRacun racun, JirDokument invoice, Long idSaldkont, BigDecimal faktor, boolean isCash) {
		if (transactionSource.isMarina()) {
			if (isCash) {
				List<VRacunPayments> payments = em.createNamedQuery("VRacunPayments.getByIdSaldkont", VRacunPayments.class).setParameter("idSaldkont", idSaldkont).getResultList();
				for (VRacunPayments payment : payments) {
					Nncards nncards = em.find(Nncards.class, payment.getIdCards());
					String vrstaPlacila = (nncards != null) && nncards.getVrstaDenarja() != null ? nncards.getVrstaDenarja() : "";								
					BigDecimal value = payment.getZnesek().multiply(faktor).negate().setScale(4, BigDecimal.ROUND_HALF_UP);
					updatePaymentType(invoice, vrstaPlacila, value);				
				}
			}else {
				invoice.iznosVirman = round2(racun.getAmount().multiply(faktor));
			}
		}
	}

	/**
	 * GOD and GOT add to iznosGotovina, KAR to iznosKartica, CEK and ACCOUNT to iznosVirman,
	 * ADVANCE to iznosAvans, and anything else to iznosOstalo.
	 */
	private void updatePaymentType(JirDokument invoice, String vrstaPlacila, BigDecimal value) {
		if ("GOD".equals(vrstaPlacila) || "GOT".equals(vrstaPlacila)) {
			invoice.iznosGotovina = invoice.iznosGotovina.add(value);
		} else if ("KAR".equals(vrstaPlacila)) {
			invoice.iznosKartica = invoice.iznosKartica.add(value);
		} else if ("CEK".equals(vrstaPlacila)) {
			invoice.iznosVirman = invoice.iznosVirman.add(value);
		} else if ("ACCOUNT".equals(vrstaPlacila)) {
			invoice.iznosVirman = invoice.iznosVirman.add(value);
		} else if ("ADVANCE".equals(vrstaPlacila)) {
			invoice.iznosAvans = invoice.iznosAvans.add(value);
		} else {
			invoice.iznosOstalo = invoice.iznosOstalo.add(value);
		}
	}
	
	private void initEntityManager(TransactionSource transactionSource) throws Exception{
		this.em = emHelper.getEntityManager(transactionSource);
	}
	
	/**
	 * Runs in a new transaction. Failures inside QR creation are printed and not rethrown, so the
	 * caller's transaction is unaffected by them.
	 */
	@TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
	public void generateAndSaveQrCode(TransactionSource transactionSource, VRacun racun, Long idSaldkontFisc, JirDokument jirDokument, boolean test) throws Exception {
		initEntityManager(transactionSource);
		SaldKontFisc sf = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
		try {
			checkAndCreateQrCodeForSaldkont(sf.getIdsaldkont(), racun, sf, jirDokument, test);				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Encodes the text as a QR bit matrix of the given size and returns it as JPG bytes.
	 */
	private byte[] generateQrCodeForMonteNegroFiscalization(String data, int width, int height) throws WriterException, IOException
	{
	    QRCodeWriter writer = new QRCodeWriter();
	    BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, width, height);
	    ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    MatrixToImageWriter.writeToStream(matrix, "JPG", stream);
	    return stream.toByteArray();
	}
	
	/**
	 * Does nothing for a null id, or when the ledger already has a non-empty picture. Otherwise it
	 * stores a 100 by 100 QR code of the print code and flushes, printing any failure.
	 */
	public void checkAndCreateQrCodeForSaldkont(Long idSaldkont, VRacun racun, SaldKontFisc sf, JirDokument jirDokument, boolean test) {
		if (Objects.isNull(idSaldkont)) {
			return;
		}
		SaldKont saldkont = em.find(SaldKont.class, idSaldkont);
		if (Objects.isNull(saldkont.getGovermentPicture()) || saldkont.getGovermentPicture().length == 0) {
			try {
				String printCode = getPrintCodeForSaldkont(jirDokument, racun, racun.getTaxNo(), test);
				byte[] qrCode = generateQrCodeForMonteNegroFiscalization(printCode, 100, 100);
				saldkont.setGovermentPicture(qrCode);
				System.out.println("GovernmentPicture saved idSaldkont = " + idSaldkont + ", length " + qrCode.length);
				em.persist(saldkont);
				em.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the verification URL from the document's zki, the tax number, creation time, numeric
	 * number, business unit, payment device, software code and amount, with the test flag
	 * selecting the test host. DecimalFormat follows the default locale, so a comma separator is
	 * replaced: 1234.5 becomes 1234.50.
	 */
	public String getPrintCodeForSaldkont(JirDokument invoice, VRacun racun, String taxNumber, boolean test) throws Exception {
		String data = invoice.zki;
		String type = "iic";
		DecimalFormat format = new DecimalFormat("0.00");
		String date = invoice.datumDokumenta;
		String iznos = format.format(racun.getAmount()).replace(',', '.');
		String server = "https://mapr.tax.gov.me/ic/#/verify?";
		if (test) {
			server = "https://efitest.tax.gov.me/ic/#/verify?";
		}
		String printCode = server + type + "=" + data + "&tin=" + taxNumber + "&crtd=" + date + "&ord=" + invoice.fiskalniBrojRacuna
				+ "&bu=" + fiscalizationMn2.getBusinessUnitCode() + "&cr=" + racun.getPaymentDevice() + "&sw=" + fiscalizationMn2.getSoftwareCode() + "&prc=" + iznos;
		System.out.println("QRCODE: " + printCode);
		return printCode;
	}

	/**
	 * Writes the returned oznakaDokumenta to the fiscal record's number and to the ledger's
	 * nListine in a new transaction. A missing record of either kind is skipped.
	 */
	@TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
	public void saveFiscalizationData(TransactionSource transactionSource, VRacun racun, JirDokument successResponse) throws Exception {
		initEntityManager(transactionSource);
		SaldKontFisc sf = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
		if (Objects.nonNull(sf)) {
			sf.setStevilka(successResponse.oznakaDokumenta);
			em.persist(sf);
		}
		SaldKont saldkont = em.find(SaldKont.class, racun.getInvoiceId());
		if (Objects.nonNull(saldkont)) {
			saldkont.setnListine(successResponse.oznakaDokumenta);
			System.out.println("NListine saved idSaldkont = " + racun.getInvoiceId() + ", value: " + (Objects.isNull(successResponse.qrCode) ? null : successResponse.qrCode.rbrRacuna)
					+ " picture: " + (Objects.isNull(saldkont.getGovermentPicture()) ? 0 : saldkont.getGovermentPicture().length));
			em.persist(saldkont);
		}
		em.flush();
	}

	/**
	 * All two-decimal rounding in this class goes through this one helper, so its rounding mode
	 * applies everywhere.
	 */
	private BigDecimal round2(BigDecimal number) {
		return NumberUtils.roundByRoundType(NumberUtils.RoundType.TWO_DECIMAL_PLACES, number);
	}
}
