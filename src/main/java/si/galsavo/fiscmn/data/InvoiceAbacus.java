/*
 * Models a full invoice for JSON exchange: header values such as types, issue time, codes, order
 * number and totals, plus nested corrective, seller and buyer objects and lists of items, payment
 * methods, tax groups, IIC references and approvals. Both constructors create items and payMethods
 * as empty lists, so these serialize as empty arrays. sameTaxes, refs and approvals stay null, and
 * are therefore absent under NON_NULL, until an add method or setter supplies them. The add
 * methods create a list before appending, so they also work after a setter has stored null.
 */
package si.galsavo.fiscmn.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import si.galsavo.fisc.util.LocalDateTimeDeserializer;
import si.galsavo.fisc.util.LocalDateTimeSerializer;

public class InvoiceAbacus {

	/**
	 * A boxed Boolean lets the VAT flag be null and left out; a primitive boolean would always be
	 * written as true or false.
	 */
	private Boolean isIssuerInVat;
	private String typeOfInv;
	private String invType;
	private LocalDateTime issueDateTime;
	private String businUnitCode;
	private String tcrCode;
	private String operatorCode;
	private String softCode;
	private String taxPeriod;
	private Long invOrdNum;
	private BigDecimal taxFreeAmt;
	private BigDecimal goodsExAmt;
	private BigDecimal totPriceWoVAT;
	private BigDecimal totVATAmt;
	private BigDecimal totPrice;
	private String iIC;
	/**
	 * The default differs by constructor: the no-argument constructor sets SERVICE, while the
	 * argument constructor sets null so the property is omitted.
	 */
	private String subseqDelivType;
	private InvoiceCorrectiveAbacus correctiveInv;
	private InvoiceSellerAbacus seller;
	private InvoiceBuyerAbacus buyer;
	private List<InvoiceLineAbacus> items;
	private List<InvoicePaymentAbacus> payMethods;
	private List<InvoiceTaxAbacus> sameTaxes;
	private List<InvoiceRef> refs;
	private List<InvoiceApprovalAbacus> approvals;

	/**
	 * Used when the invoice is built field by field. Because items and payMethods are created
	 * here, addItem and addPayment only take their null branch if a setter later stores null.
	 */
	public InvoiceAbacus() {
		super();
		this.subseqDelivType = "SERVICE";

		this.items = new ArrayList<InvoiceLineAbacus>();
		this.payMethods = new ArrayList<InvoicePaymentAbacus>();
	}

	/**
	 * Fills the header fields given as arguments. taxPeriod, the amounts other than totPrice, the
	 * nested objects and the optional lists stay null and are omitted from JSON until set. The
	 * dateTimeIssued argument feeds the issueDateTime field.
	 */
	public InvoiceAbacus(Boolean isIssuerInVat, String typeOfInv, String invType, LocalDateTime dateTimeIssued,
			String businUnitCode, String tcrCode, String operatorCode, String softCode, Long invOrdNum,
			BigDecimal totPrice, String iIC) {
		super();
		// An explicit null, unlike the SERVICE default in the no-argument constructor, so an
		// invoice built this way sends no SubseqDelivType unless one is set.
		this.subseqDelivType = null;
		this.isIssuerInVat = isIssuerInVat;
		this.typeOfInv = typeOfInv;
		this.invType = invType;
		this.issueDateTime = dateTimeIssued;
		this.businUnitCode = businUnitCode;
		this.tcrCode = tcrCode;
		this.operatorCode = operatorCode;
		this.softCode = softCode;
		this.invOrdNum = invOrdNum;
		this.totPrice = totPrice;
		this.iIC = iIC;

		this.items = new ArrayList<InvoiceLineAbacus>();
		this.payMethods = new ArrayList<InvoicePaymentAbacus>();
	}

	@JsonProperty("IsIssuerInVAT")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Boolean isIssuerInVat() {
		return isIssuerInVat;
	}

	public void setIssuerInVat(Boolean isIssuerInVat) {
		this.isIssuerInVat = isIssuerInVat;
	}

	@JsonProperty("TypeOfInv")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getTypeOfInv() {
		return typeOfInv;
	}

	public void setTypeOfInv(String typeOfInv) {
		this.typeOfInv = typeOfInv;
	}

	@JsonProperty("InvType")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getInvType() {
		return invType;
	}

	public void setInvType(String invType) {
		this.invType = invType;
	}

	/**
	 * Issue time goes through the project's own LocalDateTime serializer and deserializer pair.
	 */
	@JsonProperty("IssueDateTime")
	@JsonSerialize(using = LocalDateTimeSerializer.class)
	@JsonDeserialize(using = LocalDateTimeDeserializer.class)
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public LocalDateTime getIssueDateTime() {
		return issueDateTime;
	}

	public void setIssueDateTime(LocalDateTime issueDateTime) {
		this.issueDateTime = issueDateTime;
	}

	@JsonProperty("BusinUnitCode")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getBusinUnitCode() {
		return businUnitCode;
	}

	public void setBusinUnitCode(String businUnitCode) {
		this.businUnitCode = businUnitCode;
	}

	@JsonProperty("TCRCode")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getTcrCode() {
		return tcrCode;
	}

	public void setTcrCode(String tcrCode) {
		this.tcrCode = tcrCode;
	}

	@JsonProperty("OperatorCode")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	@JsonProperty("SoftCode")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getSoftCode() {
		return softCode;
	}

	public void setSoftCode(String softCode) {
		this.softCode = softCode;
	}

	@JsonProperty("TaxPeriod")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getTaxPeriod() {
		return taxPeriod;
	}

	public void setTaxPeriod(String taxPeriod) {
		this.taxPeriod = taxPeriod;
	}

	@JsonProperty("InvOrdNum")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public Long getInvOrdNum() {
		return invOrdNum;
	}

	public void setInvOrdNum(Long invOrdNum) {
		this.invOrdNum = invOrdNum;
	}

	@JsonProperty("GoodsExAmt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getGoodsExAmt() {
		return goodsExAmt;
	}

	public void setGoodsExAmt(BigDecimal goodsExAmt) {
		this.goodsExAmt = goodsExAmt;
	}

	@JsonProperty("TotPrice")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getTotPrice() {
		return totPrice;
	}

	public void setTotPrice(BigDecimal totPrice) {
		this.totPrice = totPrice;
	}

	@JsonProperty("TaxFreeAmt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getTaxFreeAmt() {
		return taxFreeAmt;
	}

	public void setTaxFreeAmt(BigDecimal taxFreeAmt) {
		this.taxFreeAmt = taxFreeAmt;
	}

	@JsonProperty("TotPriceWoVAT")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getTotPriceWOVAT() {
		return totPriceWoVAT;
	}

	public void setTotPriceWoVAT(BigDecimal totPriceWoVAT) {
		this.totPriceWoVAT = totPriceWoVAT;
	}

	@JsonProperty("TotVATAmt")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public BigDecimal getTotVATAmt() {
		return totVATAmt;
	}

	public void setTotVATAmt(BigDecimal totVATAmt) {
		this.totVATAmt = totVATAmt;
	}

	@JsonProperty("IIC")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getiIC() {
		return iIC;
	}

	public void setiIC(String iIC) {
		this.iIC = iIC;
	}

	@JsonProperty("SubseqDelivType")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getSubseqDelivType() {
		return subseqDelivType;
	}

	public void setSubseqDelivType(String subseqDelivType) {
		this.subseqDelivType = subseqDelivType;
	}

	@JsonProperty("CorrectiveInv")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public InvoiceCorrectiveAbacus getCorrectiveInv() {
		return correctiveInv;
	}

	public void setCorrectiveInv(InvoiceCorrectiveAbacus correctiveInv) {
		this.correctiveInv = correctiveInv;
	}

	@JsonProperty("Seller")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public InvoiceSellerAbacus getSeller() {
		return seller;
	}

	public void setSeller(InvoiceSellerAbacus seller) {
		this.seller = seller;
	}

	@JsonProperty("Buyer")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public InvoiceBuyerAbacus getBuyer() {
		return buyer;
	}

	public void setBuyer(InvoiceBuyerAbacus buyer) {
		this.buyer = buyer;
	}

	/**
	 * NON_NULL does not exclude empty collections, so an invoice with no lines still writes Items
	 * as an empty array.
	 */
	@JsonProperty("Items")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<InvoiceLineAbacus> getItems() {
		return items;
	}

	/**
	 * Stores the caller's list itself, so later addItem calls append to that same list. Passing
	 * null removes Items from the JSON until addItem creates a new list.
	 */
	public void setItems(List<InvoiceLineAbacus> items) {
		this.items = items;
	}

	@JsonProperty("PayMethods")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<InvoicePaymentAbacus> getPayMethods() {
		return payMethods;
	}

	public void setPayMethods(List<InvoicePaymentAbacus> payMethods) {
		this.payMethods = payMethods;
	}

	@JsonProperty("SameTaxes")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<InvoiceTaxAbacus> getSameTaxes() {
		return sameTaxes;
	}

	public void setSameTaxes(List<InvoiceTaxAbacus> sameTaxes) {
		this.sameTaxes = sameTaxes;
	}

	/**
	 * Written under IICRefs although the accessors say Refs; the property stays absent until
	 * addRef or setRefs provides a list.
	 */
	@JsonProperty("IICRefs")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<InvoiceRef> getRefs() {
		return refs;
	}

	public void setRefs(List<InvoiceRef> refs) {
		this.refs = refs;
	}

	@JsonProperty("Approvals")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<InvoiceApprovalAbacus> getAprovals() {
		return approvals;
	}

	public void setAprovals(List<InvoiceApprovalAbacus> approvals) {
		this.approvals = approvals;
	}

	/**
	 * Creates the list on first use, which matters after setItems(null). Lines are appended in
	 * call order with no null or duplicate check, so adding the same line twice writes it twice.
	 */
	public void addItem(InvoiceLineAbacus line) {
		if (Objects.isNull(this.items)) {
			this.items = new ArrayList<InvoiceLineAbacus>();
		}
		this.items.add(line);

	}

	/**
	 * Follows the same pattern as addItem. Since both constructors already create payMethods, the
	 * null branch only runs after setPayMethods(null).
	 */
	public void addPayment(InvoicePaymentAbacus line) {
		if (Objects.isNull(this.payMethods)) {
			this.payMethods = new ArrayList<InvoicePaymentAbacus>();
		}
		this.payMethods.add(line);
	}

	/**
	 * The first call changes SameTaxes from absent to present. Before it the field is null and
	 * omitted; after it the JSON holds a one-element array.
	 */
	public void addTax(InvoiceTaxAbacus line) {
		if (Objects.isNull(this.sameTaxes)) {
			this.sameTaxes = new ArrayList<InvoiceTaxAbacus>();
		}
		this.sameTaxes.add(line);
	}

	/**
	 * Creates refs on the first call, so IICRefs appears in the output only once a reference is
	 * added or a list is set.
	 */
	public void addRef(InvoiceRef line) {
		if (Objects.isNull(this.refs)) {
			this.refs = new ArrayList<InvoiceRef>();
		}
		this.refs.add(line);
	}

	/**
	 * Creates approvals on first use. Entries keep insertion order and are not checked for null or
	 * duplicates.
	 */
	public void addApproval(InvoiceApprovalAbacus line) {
		if (Objects.isNull(this.approvals)) {
			this.approvals = new ArrayList<InvoiceApprovalAbacus>();
		}
		this.approvals.add(line);
	}

}
