package si.galsavo.fiscmn2.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.List;

/**
 * Request sent to the fiscal service and also read back from its response; unknown response fields
 * are ignored so the service can add fields without breaking parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JirDokument {

	/**
	 * logname, logname blagajnika.
	 */
	public String logname;
	/**
	 * oznakaDokumenta, oznaka fiskalnog računa.
	 */
	public String oznakaDokumenta;
	/**
	 * fiskalniBrojRacuna.
	 */
	public String fiskalniBrojRacuna;
	/**
	 * oibOperatera, oib blagajnika.
	 */
	public String oibOperatera;
	/**
	 * sifraObjekta.
	 */
	public String sifraObjekta;
	/**
	 * sifraOrgJed.
	 */
	public String sifraOrgJed;
	/**
	 * oznakaKase.
	 */
	public String oznakaKase;
	/**
	 * oznakaParagonBloka.
	 */
	public String oznakaParagonBloka;
	/**
	 * saradnik.
	 */
	public String saradnik;
	/**
	 * smena, id smene.
	 */
	public Integer smena;
	/**
	 * datumDokumenta.
	 */
	public String datumDokumenta;
	/**
	 * vreme.
	 */
	public String vreme;
	/**
	 * datumPoslednjeRate.
	 */
	public String datumPoslednjeRate;
	/**
	 * jir.
	 */
	public String jir;
	/**
	 * zki, protektivni kod.
	 */
	public String zki;
	/**
	 * zkiAvansa.
	 */
	public String zkiAvansa;
	/**
	 * valutaIzvoza, može biti null, znači domaća valuta.
	 */
	public JirDokumentValutaIzvoza valutaIzvoza;
	/**
	 * uzmiVremeSaKlijenta.
	 */
	public Boolean uzmiVremeSaKlijenta;
	/**
	 * partner, opcionalno.
	 */
	public JirDokumentPartner partner;
	/**
	 * robe.
	 */
	public List<JirDokumentStavkaRobe> robe;
	/**
	 * stavke, po stopi poreza.
	 */
	public List<JirDokumentStavka> stavke;
	/**
	 * sumarni.
	 */
	public List<JirDokumentSumarni> sumarni;
	/**
	 * vrstaDokumenta, opcionalno.
	 */
	public String vrstaDokumenta;
	/**
	 * vezaNaDokument, opcionalno.
	 * Veza na izvorni dokument.
	 */
	public JirDokumentVezaNaDokument vezaNaDokument;
	/**
	 * knjiznaOdobrenje, opcionalno.
	 */
	public JirDokumentKnjiznoOdobrenje knjiznaOdobrenje;
	/**
	 * kopija, opcionalno.
	 * Da li je u pitanju kopija dokumenta.
	 */
	public Boolean kopija;
	/**
	 * storno, opcionalno.
	 * Da li je u pitanju storno.
	 */
	public Boolean storno;
	/**
	 * korektivni, opcionalno.
	 */
	public Boolean korektivni;
	/**
	 * pomoc, opcionalno.
	 */
	public Boolean pomoc;
	/**
	 * veleprodaja, opcionalno.
	 * Da li je u pitanju dokument čija je primarna namena veleprodaja.
	 */
	public Boolean veleprodaja;
	/**
	 * poreskiPeriod, opcionalno.
	 */
	public String poreskiPeriod;
	/**
	 * qrCode.
	 */
	public JirQrCode qrCode;
	/**
	 * iznosSaPorezom.
	 */
	public BigDecimal iznosSaPorezom;
	/**
	 * osnovicaPdv.
	 */
	public BigDecimal osnovicaPdv;
	/**
	 * iznosPdv.
	 */
	public BigDecimal iznosPdv;
	/**
	 * iznosIzvoz.
	 */
	public BigDecimal iznosIzvoz;
	/**
	 * iznosOrder.
	 */
	public BigDecimal iznosOrder;
	/**
	 * iznosGotovina.
	 */
	public BigDecimal iznosGotovina;
	/**
	 * iznosKartica.
	 */
	public BigDecimal iznosKartica;
	/**
	 * iznosVaucer.
	 */
	public BigDecimal iznosVaucer;
	/**
	 * vauceri, opcionalno.
	 */
	public List<JirVaucer> vauceri;
	/**
	 * iznosVirman.
	 */
	public BigDecimal iznosVirman;
	/**
	 * iznosKompanijskaKartica.
	 */
	public BigDecimal iznosKompanijskaKartica;
	/**
	 * iznosAvans.
	 */
	public BigDecimal iznosAvans;
	/**
	 * iznosOstalo.
	 */
	public BigDecimal iznosOstalo;
	/**
	 * iznosOstaloNaKes.
	 */
	public Boolean iznosOstaloNaKes;
	/**
	 * Dokument fiskalnim uređajem treba da vrati dole navedene vrednosti.
	 */
	public InvoiceResponse invoiceResponse;

	/**
	 * Tax exemption codes for an item; the constant names themselves are what Jackson writes and
	 * reads.
	 */
	public enum IzuzeceOdPlacanjaPorezaType {
		VAT_CL17, VAT_CL20, VAT_CL26, VAT_CL27, VAT_CL28, VAT_CL29, VAT_CL30
	}

	/**
	 * Foreign currency of the document; a null value on the document means domestic currency.
	 */
	public static class JirDokumentValutaIzvoza {
		/**
		 * kod valute,pr. EUR
		 */
		public String kod;
		/**
		 * kurs.
		 */
		public BigDecimal kurs;
	}

	/**
	 * One voucher used as payment, listed under the document's vauceri.
	 */
	public static class JirVaucer {
		/**
		 * iznosVaucera.
		 */
		public BigDecimal iznosVaucera;
		/**
		 * tipVaucera.
		 */
		public String tipVaucera;
		/**
		 * oznakaVaucera.
		 */
		public String oznakaVaucera;
	}

	/**
	 * Optional buyer data; sifraErp is the partner's internal ERP key, not a tax number.
	 */
	public static class JirDokumentPartner {
		/**
		* tipPartnera.
		*/
		public String tipPartnera;
		/**
		* naziv.
		*/
		public String naziv;
		/**
		* pib.
		*/
		public String pib;
		/**
		* adresa.
		*/
		public String adresa;
		/**
		* mesto.
		*/
		public String mesto;
		/**
		* drzava.
		*/
		public String drzava;
		/**
		* sifra partnera sa strane naloga odnosno Erp sistema za internu identifikaciju.
		*/
		public String sifraErp;
		/**
		* tic.
		*/
		public String tic;
		/**
		* sifraPartneraKorisnikaErp.
		*/
		public String sifraPartneraKorisnikaErp;
	}

	/**
	 * One goods line on the document, with amounts kept as BigDecimal so no rounding happens
	 * during JSON mapping.
	 */
	public static class JirDokumentStavkaRobe {
		/**
		 * sifraRobe, Odgovara sifri artikla u ponudi.
		 */
		public String sifraRobe;
		/**
		 * nazivRobe, Tekstualni opis robe.
		 */
		public String nazivRobe;
		/**
		 * jedinicaMere.
		 */
		public String jedinicaMere;
		/**
		 * kolicina.
		 */
		public BigDecimal kolicina;
		/**
		* cenaBezPoreza.
		*/
		public BigDecimal cenaBezPoreza;
		/**
		* poreskaOsnovica.
		*/
		public BigDecimal poreskaOsnovica;
		/**
		* iznosPdv.
		*/
		public BigDecimal iznosPdv;
		/**
		* stopaPoreza.
		*/
		public BigDecimal stopaPoreza;
		/**
		* cenaSaPorezom.
		*/
		public BigDecimal cenaSaPorezom;
		/**
		* iznosSaPDV.
		*/
		public BigDecimal iznosSaPDV;
		/**
		* oznakaVaucera.
		*/
		public String oznakaVaucera;
		/**
		* izuzeceOdPlacanjaPoreza.
		*/
		public IzuzeceOdPlacanjaPorezaType izuzeceOdPlacanjaPoreza;
		/**
		* rokvazenjaVaucera
		*/
		public String rokvazenjaVaucera;
		/**
		 * rabatSmanjujeOsnovniIznos
		**/
		public Boolean rabatSmanjujeOsnovniIznos;
		/**
		 * stopaRabata
		**/
		public BigDecimal stopaRabata;
	}

	/**
	 * Reference to the source document that this one is linked to, such as a storno or correction.
	 */
	public static class JirDokumentVezaNaDokument {
		/**
		 * jir.
		 */
		public String jir;
		/**
		 * vreme.
		 */
		public String vreme;
		/**
		 * oznakaDokumenta, oznaka fiskalnog računa.
		 */
		public String oznakaDokumenta;
		/**
		 * oznakaFiskalnogRacuna.
		 */
		public String oznakaFiskalnogRacuna;
		/**
		 * zki.
		 */
		public String zki;
		/**
		 * smena.
		 */
		public String smena;
		/**
		 * sifraObjekta originalnog dokumenta.
		 */
		public String sifraObjekta;
		/**
		 * oznakaKase originalnog dokumenta.
		 */
		public String oznakaKase;
		/**
		 * datumDokumenta.
		 */
		public String datumDokumenta;
	}

	/**
	 * Book credit data: the referenced documents and the credit amounts per tax rate.
	 */
	public static class JirDokumentKnjiznoOdobrenje {
		/**
		* reference.
		*/
		public List<JirDokumentKnjiznoOdobrenjeReferenca> reference;
		/**
		* stavke.
		*/
		public List<JirDokumentKnjiznoOdobrenjeStavka> stavke;
	}

	public static class JirDokumentKnjiznoOdobrenjeReferenca {
		/**
		* datumIVreme.
		*/
		public String datumIVreme;
		/**
		* zki.
		*/
		public String zki;
		/**
		* iznos.
		*/
		public BigDecimal iznos;
	}

	public static class JirDokumentKnjiznoOdobrenjeStavka {
		/**
		* ukupanIznos.
		*/
		public BigDecimal ukupanIznos;
		/**
		* iznosPDV.
		*/
		public BigDecimal iznosPdv;
		/**
		* oslobodjenoOdPdv.
		*/
		public BigDecimal oslobodjenoOdPdv;
		/**
		* stopaPoreza.
		*/
		public BigDecimal stopaPoreza;
		/**
		* iznos odobrenja povrat.
		*/
		public BigDecimal iznosOdobrenjaPovrat;
		/**
		* iznos odobrenja popust.
		*/
		public BigDecimal iznosOdobrenjaPopust;
	}

	/**
	 * Totals grouped by tax rate, one entry per rate.
	 */
	public static class JirDokumentStavka {
		/**
		 * osnovica, po stopi poreza
		 */
		public BigDecimal osnovica;
		/**
		* vrednost nakon popusta po stopi poreza
		*/
		public BigDecimal vrednostSaPopustom;
		/**
		* stopaPoreza.
		*/
		public BigDecimal stopaPoreza;
	}

	/**
	 * Reference to a summarised document, identified by jir, vreme and zki.
	 */
	public static class JirDokumentSumarni {
		/**
		* jir.
		*/
		public String jir;
		/**
		* vreme.
		*/
		public String vreme;
		/**
		* zki.
		*/
		public String zki;
	}

	/**
	 * Values returned by the fiscal device for the document; they are filled in from the service
	 * response, not sent by the client.
	 */
	public static class InvoiceResponse {
		/**
		* invoiceNumber.
		*/
		public String invoiceNumber;
		/**
		* tin.
		*/
		public String tin;
		/**
		* totalCounter brojac ukupnog broja dokumenata.
		*/
		public Integer totalCounter;
		/**
		* transactionTypeCounter brojac transakcija po tipu.
		*/
		public Integer transactionTypeCounter;
		/**
		* verificationUrl.
		*/
		public String verificationUrl;
		/**
		* invoiceCounter.
		*/
		public String invoiceCounter;
		/**
		* invoiceCounterExtension.
		*/
		public String invoiceCounterExtension;
		/**
		* locationName naziv lokacije.
		*/
		public String locationName;
		/**
		* address.
		*/
		public String address;
		/**
		* district.
		*/
		public String district;
		/**
		* encryptedInternalData.
		*/
		public String encryptedInternalData;
		/**
		* signature.
		*/
		public String signature;
		/**
		* signedBy.
		*/
		public String signedBy;
		/**
		* requestedBy.
		*/
		public String requestedBy;
		/**
		* sdcDateTime.
		*/
		public String sdcDateTime;
		/**
		* taxGroupRevision.
		*/
		public Integer taxGroupRevision;
		/**
		* taxItems.
		*/
		public List<InvoiceResponseTaxItem> taxItems;
		/**
		* messages.
		*/
		public String messages;
		/**
		* businessName.
		*/
		public String businessName;
		/**
		* verificationQRCode.
		*/
		public String verificationQRCode;
		/**
		* totalAmount ukupan iznos.
		*/
		public BigDecimal totalAmount;
		/**
		* journal.
		*/
		public String journal;
		/**
		* mrc.
		*/
		public String mrc;
	}

	/**
	 * One tax category total from the fiscal device response.
	 */
	public static class InvoiceResponseTaxItem {
		/**
		* categoryName.
		*/
		public String categoryName;
		/**
		* categoryType.
		*/
		public Integer categoryType;
		/**
		* amount.
		*/
		public BigDecimal amount;
		/**
		* rate.
		*/
		public BigDecimal rate;
		/**
		* label.
		*/
		public String label;
	}
}
