package si.galsavo.fiscsi.ejb;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fisc.ejb.XmlSigner;
import si.galsavo.fisc.entities.VRacun;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fiscmn.data.InvoiceAbacus;
import si.galsavo.fiscmn2.data.JirDokument;
import si.galsavo.fiscsi.data.Invoice;

@Stateless
@LocalBean
public class ProtectiveCodeCalculatorSI {

	@EJB
	private XmlConverter xmlConverter;
	@EJB
	private XmlSigner xmlSigner;
	@EJB
	private FiscalDebug fiscalDebug;

	public ProtectiveCodeCalculatorSI() {
	}

	/**
	 * Builds the protective code input by concatenating the fields with no separators, then has it
	 * signed and hashed; the field order is part of the input and must not change.
	 */
	public String getProtectiveCode(Invoice invoice, TransactionSource transactionSource) {
		StringBuilder zoi = new StringBuilder();
		zoi.append(invoice.getTaxNumber().toString());
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
		// uses the JVM default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		zoi.append(sdf.format(invoice.getInvoiceId().getIssueDateTime()));
		zoi.append(invoice.getInvoiceId().getInvoiceNumber());
		zoi.append(invoice.getInvoiceId().getBusinessPremiseId());
		zoi.append(invoice.getInvoiceId().getElectronicDeviceId());
		// Amount uses the converter's two-decimal, dot-separated format, so a null amount
		// contributes "0.00".
		zoi.append(xmlConverter.formatNumber(invoice.getInvoiceAmount()));

		fiscalDebug.log("ZOI unsigned: " + zoi.toString());
		String zoiSigned = xmlSigner.getStringSignatureAsMD5Hex(zoi.toString(), transactionSource);
		fiscalDebug.log("ZOI signed: " + zoiSigned);

		return zoiSigned;
	}

	/**
	 * Always two decimals and a dot separator regardless of locale; null is treated as zero.
	 */
	public String formatNumber(BigDecimal number) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		DecimalFormat format = new DecimalFormat("0.00", symbols);
		return format.format(number != null ? number : BigDecimal.ZERO);
	}
	
	public String getProtectiveCodeForMonteNegro(InvoiceAbacus invoice, VRacun racun, TransactionSource transactionSource) {
		String iicInput = "";
		/*
		 * Concatenate the following parameters:
		 * 1. Tax ID Number
		 * 2. Issue Date
		 * 3. CIS Invoice Order Number
		 * 4. Business Unit Code
		 * 5. TCR Code
		 * 6. Software Code
		 * 7. Total Price
		 * 
		 * For example if we say:
		 * Tax ID Number = 12345678
		 * Issue Date = 2019-06-12T17:05:43+02:00
		 * CIS Invoice Order Number = 9952
		 * Business Unit Code = bb123bb123
		 * TCR Code = cc123cc123
		 * Software Code = ss123ss123
		 * Total Price = 99.01
		 * then the concatenated text, or IIC input is:
		 * IIC = 12345678|2019-06-12T17:05:43+02:00|9952|bb123bb123|cc123cc123|ss123ss123|99.01
		 */
		
		iicInput += "12345678"; // Tax ID Number
		// The fixed values below reproduce the worked example in the block comment above, and the
		// resulting test IIC is only printed, never returned.
		iicInput += "|2019-06-12T17:05:43+02:00"; // Issue Date
		iicInput += "|9952"; // CIS Invoice Order Number
		iicInput += "|bb123bb123"; // Business Unit Code
		iicInput += "|cc123cc123"; // TCR Code
		iicInput += "|ss123ss123"; // Software Code
		iicInput += "|99.01"; // Total Price
		/*
		 * Md5-hash this concatenated text
		 */
		String iicTest = xmlSigner.getStringSignatureAsMD5HexMonteNegro(iicInput, transactionSource);
		System.out.println("Test IIC: " + iicTest);
		
		// The buffer is reset so that none of the example values leak into the real IIC input.
		iicInput = "";
		iicInput += racun.getTaxNo(); // Tax ID Number
		// The issue time in the server's zone with its offset, such as "+02:00" in the example;
		// whole seconds only.
		iicInput += "|" + invoice.getIssueDateTime().atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")); // Issue Date
		iicInput += "|" + invoice.getInvOrdNum(); // CIS Invoice Order Number
		iicInput += "|" + invoice.getBusinUnitCode(); // Business Unit Code
		iicInput += "|" + invoice.getTcrCode(); // TCR Code
		iicInput += "|" + invoice.getSoftCode(); // Software Code
		// Total Price is always written with exactly two decimals and a dot, e.g. 99.005 becomes
		// "99.00" under DecimalFormat's half-even rounding; a null amount becomes "0.00".
		iicInput += "|" + formatNumber(racun.getAmount()); // Total Price
		fiscalDebug.log(iicInput);
		String iic = xmlSigner.getStringSignatureAsMD5HexMonteNegro(iicInput, transactionSource);
		invoice.setiIC(iic);
		return iic;
	}
	
	public String getProtectiveCodeForMonteNegro2(JirDokument invoice, VRacun racun, String businessUnitCode, String softwareCode, TransactionSource transactionSource) {
		String iicInput = "";
		/*
		 * Concatenate the following parameters:
		 * 1. Tax ID Number
		 * 2. Issue Date
		 * 3. CIS Invoice Order Number
		 * 4. Business Unit Code
		 * 5. TCR Code
		 * 6. Software Code
		 * 7. Total Price
		 * 
		 * For example if we say:
		 * Tax ID Number = 12345678
		 * Issue Date = 2019-06-12T17:05:43+02:00
		 * CIS Invoice Order Number = 9952
		 * Business Unit Code = bb123bb123
		 * TCR Code = cc123cc123
		 * Software Code = ss123ss123
		 * Total Price = 99.01
		 * then the concatenated text, or IIC input is:
		 * IIC = 12345678|2019-06-12T17:05:43+02:00|9952|bb123bb123|cc123cc123|ss123ss123|99.01
		 */
		
		iicInput += racun.getTaxNo(); // Tax ID Number
		
		// The invoice date is written in the server's zone with its offset, as in the example
		// above, for instance 2019-06-12T17:05:43+02:00.
		ZonedDateTime dt = racun.getDateTime().toInstant().atZone(ZoneId.systemDefault());
		// Seconds are followed by the offset, which is always written as +hh:mm.
		String dtFormatted = dt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
		
		iicInput += "|" + dtFormatted; // Issue Date
		iicInput += "|" + racun.getNumericInvoiceNumber(); // CIS Invoice Order Number
		iicInput += "|" + businessUnitCode; // Business Unit Code
		iicInput += "|" + racun.getPaymentDevice(); // TCR Code
		iicInput += "|" + softwareCode; // Software Code
		// The amount comes from the document's total with tax, not from the invoice record, unlike
		// the other Montenegro method.
		iicInput += "|" + formatNumber(invoice.iznosSaPorezom); // Total Price
		fiscalDebug.log("Input: " + iicInput);
		String iic = xmlSigner.getStringSignatureAsMD5HexMonteNegro(iicInput, transactionSource);
		fiscalDebug.log("IIC: " + iic);
		return iic;
	}
}
