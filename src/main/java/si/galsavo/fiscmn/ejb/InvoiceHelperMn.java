/*
 * Builds the fiscal invoice payload (InvoiceAbacus) for a VRacun from its SaldKont document,
 * lines, payments, advances and customer, then stores the QR verification image and the returned
 * invoice number back on that document. getInvoice is the main path: it points itself and
 * InvoiceHelper at the transaction source, classifies the document, and then calls getInvoiceLines
 * and one of the two payment methods, which all append to the same InvoiceAbacus. A VRacun with
 * invoice id 0 stands for a prepayment closing; its lines are copied from the paying document,
 * negated, and both lines and payments are scaled by the closing's share. The em and
 * transactionSource fields are shared instance state, so any method that queries needs
 * initEntityManager to have run first, and the line and payment methods also need
 * setTransactionSource. The REQUIRES_NEW methods, getInitialDepositValue and the two initial-state
 * methods call initEntityManager themselves.
 */
package si.galsavo.fiscmn.ejb;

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
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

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
import si.galsavo.fisc.entities.FiscalLog;
import si.galsavo.fisc.entities.Kupci;
import si.galsavo.fisc.entities.Nknjizba;
import si.galsavo.fisc.entities.Nndrzave;
import si.galsavo.fisc.entities.Nnfirma;
import si.galsavo.fisc.entities.Nnstoak;
import si.galsavo.fisc.entities.SaldKont;
import si.galsavo.fisc.entities.SaldKontFisc;
import si.galsavo.fisc.entities.SaldkontKupec;
import si.galsavo.fisc.entities.SaldkontZap;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.entities.VRacunLines;
import si.galsavo.fisc.entities.VRacunPayments;
import si.galsavo.fisc.enums.AbacusEnums;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.DateUtils;
import si.galsavo.fiscmn.data.InvoiceAbacus;
import si.galsavo.fiscmn.data.InvoiceApprovalAbacus;
import si.galsavo.fiscmn.data.InvoiceBuyerAbacus;
import si.galsavo.fiscmn.data.InvoiceCorrectiveAbacus;
import si.galsavo.fiscmn.data.InvoiceLineAbacus;
import si.galsavo.fiscmn.data.InvoicePaymentAbacus;
import si.galsavo.fiscmn.data.InvoiceRef;
import si.galsavo.fiscmn.data.InvoiceSellerAbacus;
import si.galsavo.fiscmn.data.InvoiceTaxAbacus;
import si.galsavo.fiscmn.data.ResponseSuccessAbacus;
import si.galsavo.fiscsi.ejb.InvoiceHelper;

/**
 * Lines and payments are produced only for marina sources; for any other source getInvoice returns
 * a header with seller and timing data but no items.
 */
@Stateless
@LocalBean
public class InvoiceHelperMn {
	
	/**
	 * Supplies the EntityManager that matches a transaction source.
	 */
	@EJB
	private EntityManagerHelper emHelper;
	
	/**
	 * Loads the VRacun and the SaldKontFisc rows by document id; getInvoice sets its source and
	 * entity manager before using it.
	 */
	@EJB
	private InvoiceHelper invoiceHelper;
	
	@EJB
	private SettingsEJB settingsEJB;
	
	@EJB
	private FiscalDebug fiscalDebug;
	
	/**
	 * Set by initEntityManager and read by every query in this bean; it stays null until that
	 * method has run.
	 */
	private EntityManager em;
	
	/**
	 * Only a marina source lets getInvoiceLines and the payment methods add anything.
	 */
	private TransactionSource transactionSource;
	
	/**
	 * Classifies the document, builds the header, adds corrective and reference blocks, then
	 * lines, payments, late-delivery data and the buyer, in that order, because the buyer check
	 * reads the exempt amount that getInvoiceLines sets.
	 */
	public InvoiceAbacus getInvoice(Integer transactionId, TransactionSource transactionSource, boolean isResend, boolean justCreateXml) throws Exception {
		invoiceHelper.setTransactionSource(transactionSource);
		invoiceHelper.initEntityManager(transactionSource);
		this.setTransactionSource(transactionSource);
		this.initEntityManager(transactionSource);
		VRacun racun = invoiceHelper.getRacun(transactionId);
		// Defaults for a non-marina source or a document with no type: a cash payment, an ordinary
		// "RAC" document and a regular invoice.
		String invoiceType = "CASH";
		String seller = null;
		String vrstaRacuna = "RAC";
		String invType = "INVOICE";
		SaldKont saldkont = null;
		Long idSaldkontCorrective = null; 
		InvoiceRef ref = null;
		// Replaced by the paying document's id for a closing, so lines and payments are read from
		// that document.
		Long idSaldkont = racun.getInvoiceId(); 
		boolean negate = false; //Negate quantity
		BigDecimal faktor = BigDecimal.ONE;
		Kupci kupec = null;
		List<SaldkontZap> akontacije = null;
		
		if(transactionSource.isMarina()){
			// The fiscal record row, read here only for its link to the SaldkontZap closing
			// record.
			SaldKontFisc saldkontFisc = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
			// An invoice id of 0 marks a fiscal record for a closing rather than for a document of
			// its own.
			if(racun.getInvoiceId().longValue() == 0){
				SaldkontZap zap = em.find(SaldkontZap.class, saldkontFisc.getIdsaldkontzap());
				saldkont = em.find(SaldKont.class, zap.getIdPlSaldkont());
				idSaldkontCorrective = zap.getIdPlSaldkont();
				// The reference carries only the closing amount as a positive value, not the
				// referenced document's full amount.
				ref = getInvoiceRef(zap.getIdSaldkont(), zap.getZnesek().abs());//nasa zastitni koda in datum za referenco
				idSaldkont = zap.getIdPlSaldkont();
				// Makes getInvoiceLines flip the sign of every copied quantity and amount.
				negate = true;
				// The share of the paying document that this closing covers, for example 30 / 120
				// = 0.25, to 13 places, so 100 / 300 gives 0.3333333333333; a zero amount to pay
				// throws.
				faktor = zap.getZnesek().abs().divide(saldkont.getZaPlacilo().abs(), 13, RoundingMode.HALF_UP);
			} else {
				// A regular invoice: its reversal id feeds the corrective and credit-note
				// references, and the advances settled against it feed the ADVANCE payment.
				saldkont = em.find(SaldKont.class, racun.getInvoiceId());
				idSaldkontCorrective = racun.getReversalInvoiceId(); //LINE ZA CORRECTIVE INV.
				akontacije = em.createNamedQuery("SaldkontZap.getAdvancePaymentsForInvoice", SaldkontZap.class).setParameter("idSaldkont", idSaldkont).getResultList();
			}
			
			if(Objects.nonNull(saldkont) && Objects.nonNull(saldkont.getVrstaRacuna())){
			vrstaRacuna = saldkont.getVrstaRacuna();
			}
			// If saldkont or its type is null, vrstaRacuna keeps "RAC"; the storno checks below
			// dereference saldkont, so the marina path needs a SaldKont row.
			if (vrstaRacuna.equals("AKF")||vrstaRacuna.equals("AKO")) {
				// Advance documents (AKF, AKO) report as ADVANCE, but as CORRECTIVE when reached
				// through a closing.
				invType="ADVANCE";
				if(negate){
					invType = "CORRECTIVE"; 
				}
			} else if(Objects.nonNull(saldkont.getStorno()) && saldkont.getStorno().equals("D")){
				invType = "CREDIT_NOTE";
			} else if(Objects.nonNull(saldkont.getStorno()) && saldkont.getStorno().equals("S")){
				invType = "CORRECTIVE";
			}
			// A document with no exchange id, or an id of 0, is NONCASH; a nonzero exchange id
			// keeps CASH. NONCASH makes the buyer mandatory and collapses payments into one
			// ACCOUNT entry.
			if(Objects.nonNull(saldkont) && (Objects.isNull(saldkont.getIdExchange()) || saldkont.getIdExchange().longValue() == 0L)){
				invoiceType="NONCASH";
			}



			// The seller name comes from the SaldkontKupec row under the VRacun's invoice id, else
			// from the Nnfirma row with id 1, and can stay null.
			SaldkontKupec sk = em.find(SaldkontKupec.class, racun.getInvoiceId());
				// The customer is taken from the resolved document, which for a closing is the
				// paying document.
				kupec = em.find(Kupci.class, saldkont.getIdKupca());				
			
			if(Objects.nonNull(sk)){
				seller = sk.getFirma();
			}
			if(Objects.isNull(seller)){
				Nnfirma firma = em.find(Nnfirma.class, 1L);
				if(Objects.nonNull(firma)){
					seller = firma.getFirma();
				}
			}
		}
		
		// The software code is read from the marina settings, with null as the default.
		String swCode = settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "FiscSoftwareCode", null);
		String iic = null;
		InvoiceAbacus invoice = new InvoiceAbacus(Boolean.TRUE, invoiceType, invType,
				DateUtils.convertDateToLocalDateTime(racun.getDateTime()), racun.getBusinessPremise(), racun.getPaymentDevice(),
				racun.getEmployeeTaxNo(), swCode, racun.getNumericInvoiceNumber(), racun.getAmount(),iic);
		
		// A corrective block is added only for a negative amount on a storno "S" document. It is
		// evaluated outside the marina check, where saldkont stays null and no block is added.
		if(racun.getAmount().compareTo(BigDecimal.ZERO)==-1 && Objects.nonNull(saldkont) && Objects.nonNull(saldkont.getStorno()) && saldkont.getStorno().equals("S")) {
			invoice.setCorrectiveInv(getCorrectiveInv(idSaldkontCorrective));
		} 
		// A credit note refers to the document it reverses, with that document's full amount, and
		// also carries the per-rate approvals.
		if(invType.equals("CREDIT_NOTE")) {
			// For a credit note this reference replaces any closing reference; with a null amount
			// getInvoiceRef uses the reversed document's full amount to pay.
			ref = getInvoiceRef(idSaldkontCorrective, null);
			invoice.addRef(ref);
			getApprovals(racun, invoice);
		} else if(Objects.nonNull(ref)){
			invoice.addRef(ref);
		}
		// The seller is identified by TIN type with the VRacun's registration number.
		invoice.setSeller(new InvoiceSellerAbacus("TIN", racun.getRegistrationNr(), seller));
		getInvoiceLines(idSaldkont, invoice, negate, faktor);
		
		// A closing scales the paying document's payments by faktor; any other record uses its own
		// payments and advances.
		if(racun.getInvoiceId().longValue() == 0){
			getPaymentLinesForPrepaymentClosing(racun, invoice, idSaldkont, faktor);
		} else {
			getPaymentLines(racun, invoice, vrstaRacuna, akontacije);
		}
		
		// late fiscalization: subsequent delivery type depends on how long ago the invoice was issued
		if(LocalDateTime.now().isAfter(DateUtils.convertDateToLocalDateTime(racun.getDateTime()).plusMinutes(15))){
			invoice.setSubseqDelivType("SERVICE");
		}
		// The later thresholds override the earlier ones. At 16 minutes the type is SERVICE, at 3
		// days BOUNDBOOK, and at 8 days no type is set: the issue time becomes now and the tax
		// period keeps the original month and year as MM/yyyy.
		if(DateUtils.convertDateToLocalDateTime(racun.getDateTime()).plusDays(2).isBefore(LocalDateTime.now())){
			invoice.setSubseqDelivType("BOUNDBOOK");
		}
		if(DateUtils.convertDateToLocalDateTime(racun.getDateTime()).plusDays(7).isBefore(LocalDateTime.now())){
			invoice.setSubseqDelivType(null);
			invoice.setIssueDateTime(LocalDateTime.now());
			invoice.setTaxPeriod(DateUtils.convertDateToLocalDateTime(racun.getDateTime()).format(DateTimeFormatter.ofPattern("MM/yyyy")));
		}
		// The customer id argument goes to getBuyer, but getBuyer identifies the buyer only from
		// the Kupci row.
		if(isBuyerMandatory(invoice)){
			invoice.setBuyer(getBuyer(saldkont.getIdKupca(),kupec));
		}
		// Cleared after the buyer check, so the exempt sum decides whether a buyer is added but is
		// not part of the returned invoice.
		invoice.setGoodsExAmt(null);
			
		return invoice;
	}
	
	/**
	 * A buyer is required for NONCASH or for a nonzero exempt amount. equals also compares scale,
	 * so a zero with scale 2 would count as nonzero, but getInvoiceLines only stores a sum that
	 * compareTo finds nonzero.
	 */
	private Boolean isBuyerMandatory(InvoiceAbacus invoice) {
		
		if(invoice.getTypeOfInv().contentEquals("NONCASH")) {
			return true;
		}
		
		if(Objects.nonNull(invoice.getGoodsExAmt()) && !invoice.getGoodsExAmt().equals(BigDecimal.ZERO)) {
			return true;
		}

		return false;
	}

	/**
	 * Returns null when the id is null or the document has no fiscal row with a protective code;
	 * otherwise it returns a CORRECTIVE block with that code and the row's creation time.
	 */
	private InvoiceCorrectiveAbacus getCorrectiveInv(Long idSaldkont) {
		InvoiceCorrectiveAbacus ica = null;
		if(Objects.nonNull(idSaldkont)) {
			SaldKontFisc sf = invoiceHelper.getSaldkontFiscFromIdSaldkont(idSaldkont);
			if(Objects.nonNull(sf) && Objects.nonNull(sf.getZastitniKod())) {
				ica = new InvoiceCorrectiveAbacus();
				ica.setiICRef(sf.getZastitniKod());
				ica.setIssueDateTime(sf.getDatumKreiranja());
				ica.setType("CORRECTIVE");
			}
		}
	    return ica;
	}

	/**
	 * Returns null without a fiscal row that has a protective code. With no amount given, the
	 * referenced document's full amount to pay is used, which requires that SaldKont row to exist.
	 */
	private InvoiceRef getInvoiceRef(Long idSaldkont, BigDecimal amount) {
		InvoiceRef ref = null;
		if (Objects.nonNull(idSaldkont)) {
			//poisci v saldkont fisc zastitni kod za ta id saldkont
			SaldKontFisc sf = invoiceHelper.getSaldkontFiscFromIdSaldkont(idSaldkont);
			if(Objects.nonNull(sf) && Objects.nonNull(sf.getZastitniKod())){
				ref = new InvoiceRef();
				ref.setIIC(sf.getZastitniKod());
				ref.setIssueDateTime(sf.getDatumKreiranja());
				if(Objects.isNull(amount)){
					SaldKont saldkont = em.find(SaldKont.class, idSaldkont);
					ref.setAmount(saldkont.getZaPlacilo());
				} else {
					ref.setAmount(amount);
				}
			}
		}
	    return ref;
	}

	/**
	 * Identifier priority: tax number (VAT when the taxpayer flag is "D", else TAX), then
	 * registration number as TIN, then document number by document type ("1" PASS, "5" TIN, null
	 * or "2" ID). Any other document type, or no identifier at all, throws.
	 */
	public InvoiceBuyerAbacus getBuyer(Long idLastnika, Kupci kupec) throws Exception {
		
		InvoiceBuyerAbacus buyer = new InvoiceBuyerAbacus();
			if(Objects.nonNull(kupec.getDavcnaStevilka())){
				if(Objects.nonNull(kupec.getDavcniZavezanec())&&kupec.getDavcniZavezanec().equals("D")){
					buyer.setIdType("VAT");
					buyer.setIdNum(kupec.getDavcnaStevilka());
				}else {
					buyer.setIdType("TAX");
					buyer.setIdNum(kupec.getDavcnaStevilka());
			}	
			} else if(Objects.nonNull(kupec.getMaticnaStevilka())){
				buyer.setIdType("TIN");
				buyer.setIdNum(kupec.getMaticnaStevilka());
			}else if(Objects.nonNull(kupec.getNDokumenta())){
				if(Objects.nonNull(kupec.getNDokumenta())&&Objects.nonNull(kupec.getVrstaDokumenta())&&kupec.getVrstaDokumenta().equals("1")){
					buyer.setIdType("PASS");
					buyer.setIdNum(kupec.getNDokumenta());
				} else if(Objects.nonNull(kupec.getNDokumenta())&&Objects.nonNull(kupec.getVrstaDokumenta())&&kupec.getVrstaDokumenta().equals("5")){
					buyer.setIdType("TIN");
					buyer.setIdNum(kupec.getNDokumenta());
				} else if(Objects.nonNull(kupec.getNDokumenta())&&(Objects.isNull(kupec.getVrstaDokumenta())||(Objects.nonNull(kupec.getVrstaDokumenta())&&kupec.getVrstaDokumenta().equals("2")))){
					buyer.setIdType("ID");
					buyer.setIdNum(kupec.getNDokumenta());
				} else {
					throw new Exception("Internal error: buyers type ID not found!");
				}
			} else {
				//throw error, if oboje ni napisana
				throw new Exception("Internal error: buyers type ID not found!");
			}
			
			
			// Surname first: surname "Novak" with name "Ana" gives "Novak Ana"; without a first
			// name, the surname alone.
			String name = Objects.isNull(kupec.getIme())?kupec.getPriimek():kupec.getPriimek() + " " + kupec.getIme();
			buyer.setName(name);
			buyer.setAddress(kupec.getNaslov());
			buyer.setTown(kupec.getMesto());
			buyer.setCountry(getCountryCode(kupec.getNdrzava()));
			
		return buyer;
	}

	/**
	 * Returns the country's SifraMup code, else the country's own code. A null or unknown code
	 * gives an empty string.
	 */
	private String getCountryCode(String sifra) {
		if(Objects.isNull(sifra)){
			return "";
		}
		Nndrzave drzava = em.find(Nndrzave.class, sifra);
		if(Objects.nonNull(drzava)){
			if(Objects.nonNull(drzava.getSifraMup())){
				return drzava.getSifraMup();
			}else{
				return drzava.getSifra();
			}
		}
		return "";
	}

	/**
	 * For every line, the quantity defaults to 1, net is rounded to 4 places, VAT is gross minus
	 * net, and unit prices are the totals divided by quantity. For example, gross 12.20 and net
	 * 10.00 at quantity 2 give VAT 2.20, a unit net of 5.0000 and a unit gross of 6.1000.
	 */
	public void getInvoiceLines(Long idSaldkont, InvoiceAbacus invoice, boolean negate, BigDecimal faktor) {
		if (this.transactionSource.isMarina()){

			// sumExVat collects the net of 0% lines without a tax code; sumTaxFree collects 0%
			// lines that have one.
			BigDecimal sumExVat = BigDecimal.ZERO;
			BigDecimal sumTaxFree = BigDecimal.ZERO;
			
			BigDecimal sumNeto = BigDecimal.ZERO;
			BigDecimal sumVat = BigDecimal.ZERO;
			List<VRacunLines> lines = em.createNamedQuery("VRacunLines.getByIdSaldkont", VRacunLines.class).setParameter("idSaldkont", idSaldkont).getResultList();
			for (VRacunLines line : lines) {				
				String unit = Objects.isNull(line.getEnota())?"day":line.getEnota();
				BigDecimal kolicina = Objects.isNull(line.getKolicina())?BigDecimal.ONE:line.getKolicina();
				// equals also checks scale, so only a plain 0 is replaced here; a zero such as
				// 0.000 reaches the division below.
				if(kolicina.equals(BigDecimal.ZERO)) {
					kolicina = BigDecimal.ONE;
				}
				BigDecimal neto = line.getNeto().setScale(4, RoundingMode.HALF_UP);
				BigDecimal bruto = line.getZnesek();
				BigDecimal vat = bruto.subtract(neto);
				BigDecimal netoPrice = neto;
				BigDecimal brutoPrice = bruto;
				// Division by such a zero throws ArithmeticException, and the catch keeps the
				// totals as unit prices.
				try{
					netoPrice = neto.divide(kolicina, 4, RoundingMode.HALF_UP);
					brutoPrice = bruto.divide(kolicina, 4, RoundingMode.HALF_UP);
				}catch(Exception e){
					netoPrice = neto;
					brutoPrice = bruto;
				}
				sumNeto = sumNeto.add(neto);
				sumVat = sumVat.add(vat);
				
				String exVatCode = line.getTaxCode();
				if(Objects.nonNull(line.getDavStopnja()) && line.getDavStopnja().compareTo(BigDecimal.ZERO) == 0) {
					if(Objects.isNull(exVatCode) || exVatCode.equals("")) {
						sumExVat = sumExVat.add(neto);
					} else {
						sumTaxFree = sumTaxFree.add(neto);
					}
				}
				
				// The description falls back from the line's text, to the text of the document's
				// stock code, to the booking type text for the document type.
				String opis = line.getOpis();
				SaldKont saldkont = null;
				if(Objects.isNull(opis)){
					saldkont = em.find(SaldKont.class, idSaldkont);
					Long stoak = saldkont.getStoak();
					if(Objects.nonNull(stoak)){
						Nnstoak nnstoak = em.find(Nnstoak.class, stoak);
						if(Objects.nonNull(nnstoak)){
							opis = nnstoak.getOpis();
						}
					}
				}
				if(Objects.isNull(opis)){
					try {
					// saldkont is non-null here, because it was loaded when the first fallback
					// ran. No match or several matches throw from getSingleResult, and the catch
					// sets "Advance".
					Nknjizba knjizba = em.createNamedQuery("Nknjizba.findBySaldkont", Nknjizba.class).setParameter("saldkont", saldkont.getVrstaRacuna()).getSingleResult();
					if(Objects.nonNull(knjizba)){
						
						opis = knjizba.getSlo();
					}
					}catch(Exception e){
						opis="Advance";
					}
				}
				
				// The unit net price is recomputed from the gross price with tax and discount
				// removed. For example, 24.40 at 22% with a 10% discount gives 24.40 / (1.22 ×
				// 0.90) = 22.2222. A null tax rate throws here; a full discount keeps the price
				// computed before.
				BigDecimal taxFaktor = BigDecimal.ONE.add(line.getDavStopnja().divide(new BigDecimal("100")));
				// A null discount counts as 0 here, but the raw value, which may be null, goes
				// into the line item.
				BigDecimal popust = Objects.isNull(line.getPopust())?BigDecimal.ZERO:line.getPopust();
				BigDecimal discountFaktor = BigDecimal.ONE.subtract(popust.divide(new BigDecimal("100")));
				if(discountFaktor.signum() != 0) {
					netoPrice =  brutoPrice.divide(taxFaktor.multiply(discountFaktor), 4, BigDecimal.ROUND_HALF_UP);
				}
				// Only quantity and totals flip sign; the unit prices keep their positive values.
				if(negate) {
					kolicina = kolicina.negate();
					neto = neto.negate();
					bruto = bruto.negate();
					vat = vat.negate();
				} 
				// The share scales totals only. For example, net 100 with faktor 0.25 gives 25.
				// Only net is rounded back to 4 places; gross and VAT keep the scale of the
				// product.
				neto = neto.multiply(faktor);
				bruto = bruto.multiply(faktor);
				vat = vat.multiply(faktor);
				invoice.addItem(new InvoiceLineAbacus(opis, line.getZapSt().toString(), unit, kolicina, neto.setScale(4, RoundingMode.HALF_UP), bruto, line.getDavStopnja(), line.getPopust(),netoPrice , brutoPrice, vat, exVatCode ));
			}
			// Stored only when nonzero, rounded to cents, for example 12.345 to 12.35.
			if(sumExVat.compareTo(BigDecimal.ZERO) != 0) {
				invoice.setGoodsExAmt(sumExVat.setScale(2, RoundingMode.HALF_UP));
			}
		}
	}

	/**
	 * Adds one tax entry for each (rate, tax code) group of the document's lines, ordered by rate
	 * and then by code.
	 */
	public void getSameTaxes(VRacun racun, InvoiceAbacus invoice) {
		String queryStr = createQueryStringForAbacusTaxes();
		TypedQuery<InvoiceTaxAbacus> query = em.createQuery(queryStr, InvoiceTaxAbacus.class);
		query.setParameter("idSaldkont", racun.getInvoiceId());
		List<InvoiceTaxAbacus> taxes = query.getResultList();
		for (InvoiceTaxAbacus tax : taxes) {
			invoice.addTax(tax);
		}
	}
	
	/**
	 * Net and VAT (gross minus net) are rounded to 2 places on each line before summing, so a
	 * group total equals the sum of its lines as rounded to cents; nulls count as 0.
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
	 * Adds one approval per tax rate from the document's lines, with the discount and exempt
	 * amounts forced to 0. getInvoice calls this only for credit notes.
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
	 * Advances are summed into one ADVANCE payment, which carries the protective code of the first
	 * advance that has one. A sum of 0 adds no advance entry.
	 */
	public void getPaymentLines(VRacun racun, InvoiceAbacus invoice, String vrstaRacuna, List<SaldkontZap> akontacijeList) {
		if (this.transactionSource.isMarina()){
			BigDecimal akontacije = BigDecimal.ZERO;
			if(Objects.nonNull(akontacijeList) && akontacijeList.size() > 0){
				String advanceIICReference = null;
				for(SaldkontZap zap : akontacijeList){
					//poisci ZK za akontacije 
					SaldKontFisc sf = invoiceHelper.getSaldkontFiscFromIdSaldkont(zap.getIdPlSaldkont());
					if(Objects.nonNull(sf) && Objects.nonNull(sf.getZastitniKod()) && Objects.isNull(advanceIICReference)){
						advanceIICReference = sf.getZastitniKod();
					}
					akontacije = akontacije.add(zap.getZnesek());
				}
				if(akontacije.compareTo(BigDecimal.ZERO) != 0){
					invoice.addPayment(new InvoicePaymentAbacus(AbacusEnums.AbacusPayments.ADVANCE.fiscalCode(), akontacije, advanceIICReference));
				}
			}
			// Non-NONCASH invoices list each recorded payment, mapped by card id to a fiscal code
			// and rounded to 4 places. NONCASH invoices get one ACCOUNT payment of the amount less
			// advances, for example 500 minus 200 gives 300.
			if(!invoice.getTypeOfInv().equals("NONCASH")){
				List<VRacunPayments> payments = em.createNamedQuery("VRacunPayments.getByIdSaldkont", VRacunPayments.class).setParameter("idSaldkont", racun.getInvoiceId()).getResultList();
					for (VRacunPayments payment : payments) {
						invoice.addPayment(new InvoicePaymentAbacus(AbacusEnums.AbacusPayments.fromMarinaString(payment.getIdCards()).fiscalCode(), payment.getZnesek().setScale(4, RoundingMode.HALF_UP)));
					}
			} else {
				//vzemi celi znesek v nonbar
				invoice.addPayment(new InvoicePaymentAbacus(AbacusEnums.AbacusPayments.ACCOUNT.fiscalCode(), racun.getAmount().subtract(akontacije)));
			}
		}
		
	}
	/**
	 * Each payment of the paying document is scaled by the share and negated, for example 120 at
	 * 0.25 gives -30.0000. A NONCASH closing instead gets one ACCOUNT payment of the record's own
	 * amount times the share, without negation.
	 */
	public void getPaymentLinesForPrepaymentClosing(VRacun racun, InvoiceAbacus invoice, Long idSaldkont, BigDecimal faktor) {
		if (this.transactionSource.isMarina()){
			if(!invoice.getTypeOfInv().equals("NONCASH")){
				List<VRacunPayments> payments = em.createNamedQuery("VRacunPayments.getByIdSaldkont", VRacunPayments.class).setParameter("idSaldkont", idSaldkont).getResultList();

					for (VRacunPayments payment : payments) {
						
						invoice.addPayment(new InvoicePaymentAbacus(AbacusEnums.AbacusPayments.fromMarinaString(payment.getIdCards()).fiscalCode(), payment.getZnesek().multiply(faktor).negate().setScale(4, RoundingMode.HALF_UP)));
					}
			} else {
				//vzemi celi znesek v nonbar
				invoice.addPayment(new InvoicePaymentAbacus(AbacusEnums.AbacusPayments.ACCOUNT.fiscalCode(), racun.getAmount().multiply(faktor).setScale(4, RoundingMode.HALF_UP)));
			}
		}
		
	}
	

	public void setTransactionSource(TransactionSource transactionSource) {
		this.transactionSource = transactionSource;
	}
	
	/**
	 * Called at the start of each entry point so that em matches the given transaction source.
	 */
	public void initEntityManager(TransactionSource transactionSource) throws Exception {
		em = emHelper.getEntityManager(transactionSource); 
	}
	
	/**
	 * Runs in its own transaction. Every exception is printed and not rethrown, including one from
	 * a missing fiscal row, so a QR failure does not fail the caller.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void generateAndSaveQrCode(TransactionSource transactionSource, VRacun racun, Long idSaldkontFisc, InvoiceAbacus invoice, boolean test) throws Exception {
		initEntityManager(transactionSource);
		SaldKontFisc sf = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
		try {
			checkAndCreateQrCodeForSaldkont(sf.getIdsaldkont(), racun, sf, invoice, test);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Encodes the text as a QR matrix of the requested size and returns it as JPEG bytes.
	 */
	private byte[] generateQrCodeForMonteNegroFiscalization(String data, int width, int height) throws WriterException, IOException {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(data, BarcodeFormat.QR_CODE, width, height);

        ByteArrayOutputStream jpgOutputStream = new ByteArrayOutputStream();
        MatrixToImageWriter.writeToStream(bitMatrix, "JPG", jpgOutputStream);

        return jpgOutputStream.toByteArray();
    }
	/**
	 * Acts only when the document has no picture yet, so an existing image is kept. The URL uses
	 * the invoice's issue time, which for late invoices getInvoice has reset to now.
	 */
	public void checkAndCreateQrCodeForSaldkont(Long idSaldkont, VRacun racun, SaldKontFisc sf,InvoiceAbacus invoice, boolean test) {
		if(Objects.isNull(idSaldkont)) return;
		SaldKont saldkont = em.find(SaldKont.class, idSaldkont);
		if(Objects.isNull(saldkont.getGovermentPicture()) || saldkont.getGovermentPicture().length == 0){
		
			try {
				String printCode = getPrintCodeForSaldkont(invoice, racun, invoice.getIssueDateTime(), racun.getTaxNo(),test);				
				byte[] qrCode = generateQrCodeForMonteNegroFiscalization(printCode, 100, 100);
				saldkont.setGovermentPicture(qrCode);
				System.out.println("GovernmentPicture saved idSaldkont = " + idSaldkont + ", length "+qrCode.length);
				em.persist(saldkont);
				em.flush();					
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}		
		
	}
	/**
	 * The verification URL uses the protective code, tax number, issue time with the offset of the
	 * server's zone at that time, order number, units, software code and amount with two decimals
	 * and a dot separator, for example 12.50.
	 */
	public String getPrintCodeForSaldkont(InvoiceAbacus invoice, VRacun racun, LocalDateTime dateTime, String taxNumber, boolean test) throws Exception {
		// The URL's first parameter is the invoice's IIC value, as it is set on the invoice when
		// this runs.
		String data = invoice.getiIC();
		String type = "iic";
		DecimalFormat totalPriceFormat = new DecimalFormat("0.00");
		String date = dateTime.atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
		// The pattern has no grouping and DecimalFormat rounds half-even, so 1234.5 gives 1234.50
		// and 12.345 gives 12.34; replacing the comma keeps the dot in comma-decimal locales.
		String iznos = totalPriceFormat.format(racun.getAmount()).replace(',', '.');
		String server = "https://mapr.tax.gov.me/ic/#/verify?";
		// The test flag switches to the tax authority's test verification host.
		if(test){
			server = "https://efitest.tax.gov.me/ic/#/verify?";
		}
		String printCode = server + type +"="+ data + "&tin="+ taxNumber + "&crtd="+ date +"&ord="+invoice.getInvOrdNum().toString()+"&bu="+invoice.getBusinUnitCode() +"&cr="+invoice.getTcrCode()+"&sw="+invoice.getSoftCode()+"&prc="+iznos;
		System.out.println("QRCODE: "+printCode);
		return printCode; 
	}
	
	/**
	 * Runs in its own transaction. It writes the returned invoice number to the fiscal row and to
	 * the document's nListine, each only when that row exists.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void saveFiscalizationData(TransactionSource transactionSource, VRacun racun, ResponseSuccessAbacus successResponse) throws Exception {
		this.initEntityManager(transactionSource);
		SaldKontFisc sf = em.find(SaldKontFisc.class, racun.getIdsaldkontfisc());
		if (Objects.nonNull(sf)) {
			sf.setStevilka(successResponse.getInvNum());
			em.persist(sf);

		}

		SaldKont saldkont = em.find(SaldKont.class, racun.getInvoiceId());
		if (Objects.nonNull(saldkont)) {
			saldkont.setnListine(successResponse.getInvNum());
			System.out.println("NListine saved idSaldkont = " + racun.getInvoiceId() + ", value: "
					+ successResponse.getInvNum() + " picture: " + (Objects.isNull(saldkont.getGovermentPicture()) ? 0 : saldkont.getGovermentPicture().length));
			em.persist(saldkont);
		}
		em.flush();
	}
	
	/**
	 * Returns the open initial amount; getSingleResult throws when there is no row or more than
	 * one.
	 */
	public BigDecimal getInitialDepositValue(TransactionSource transactionSource) throws Exception {
		this.initEntityManager(transactionSource);
		return em.createNamedQuery("Exchange.getOpenInitialState", BigDecimal.class).getSingleResult();
	}
	
	/**
	 * True when the first matching log entry is non-null; an empty result gives false.
	 */
	public boolean getInitialStateForLocationAndDevice(TransactionSource transactionSource, Date date, String lokac, String blagajna) throws Exception {
		this.initEntityManager(transactionSource);
		List<FiscalLog> fiscalLogList = em.createNamedQuery("FiscalLog.getInitialStateForLokacAndBlagajna", FiscalLog.class).setParameter("date", date).setParameter("lokac", lokac).setParameter("blagajna", blagajna).getResultList();
		Iterator<FiscalLog> iterator = fiscalLogList.iterator();
		if (iterator.hasNext()) {
			FiscalLog log = iterator.next();
			return Objects.nonNull(log);
		}
		return false;
	}
	
	/**
	 * Records the initial state as a FiscalLog with InitialState status and the given XML, in its
	 * own transaction.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void setInitialStateForLocationAndDevice(TransactionSource transactionSource, Date date, String lokac, String blagajna, String xml) throws Exception {
		this.initEntityManager(transactionSource);
		FiscalLog log = new FiscalLog();
		log.setTs(date);
		log.setLokac(lokac);
		log.setBlagajna(blagajna);
		log.setStatus(TaxRequestStatus.InitialState.code());
		log.setXml(xml);
		em.persist(log);
	}

	/**
	 * Uses em without initializing it, so initEntityManager must have run earlier. When the query
	 * yields null, the current time is used.
	 */
	public LocalDateTime getMinInvoiceTime(Date date) {
		Date minDate = em.createNamedQuery("Racun.getMinTimeByDate", Date.class).setParameter("date", date).getSingleResult();
		if(Objects.isNull(minDate)){
			minDate = new Date();
		}
		return DateUtils.convertDateToLocalDateTime(minDate);
	}
	
}
