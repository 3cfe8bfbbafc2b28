/*
 * JPA entity for FISCALLOG rows, which record the identifiers, returned codes, errors, status,
 * timestamp and XML of fiscal requests, linked by invoiceId or idsaldkontfisc. The named queries
 * look entries up by invoice id or by idsaldkontfisc, oldest first. A third query finds entries
 * for a location and register at an exact timestamp with status Z.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

import si.galsavo.fisc.enums.TaxRequestStatus;

/**
 * The persistent class for the FISCALLOG database table.
 * 
 */
@Entity
@NamedQueries({
	// Both lookup queries sort by ts ascending, so the last element of the list is the newest
	// entry for that invoice or idsaldkontfisc.
	@NamedQuery(name="FiscalLog.getLog", query="SELECT f FROM FiscalLog f "
			+ "WHERE f.invoiceId = :invoiceId ORDER BY f.ts"),
	@NamedQuery(name="FiscalLog.getLogSaldKont", query="SELECT f FROM FiscalLog f "
			+ "WHERE f.idsaldkontfisc = :idsaldkontfisc ORDER BY f.ts"),
	@NamedQuery(name=FiscalLog.QUERY_NAME_GET_INITIAL_STATE_FOR_LOKAC_AND_BLAGAJNA, 
			query="SELECT f FROM FiscalLog f "
			+ "WHERE f.ts = :date and f.lokac = :lokac and f.blagajna = :blagajna and f.status = 'Z' ORDER BY f.ts")
})
@Table(name="FISCALLOG")
public class FiscalLog implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// The query under this name compares ts with :date for equality, so a date at midnight only
	// matches entries stamped at exactly that instant, and only rows with status Z are returned.
	public static final String QUERY_NAME_GET_INITIAL_STATE_FOR_LOKAC_AND_BLAGAJNA = "FiscalLog.getInitialStateForLokacAndBlagajna";
	
	// These values equal the property names and the parameter names used by the two lookup
	// queries.
	public static final String INVOICE_ID = "invoiceId";
	public static final String ID_SALDAKONT_FISC = "idsaldkontfisc";

	private Long idfiscallog;
	private Long invoiceId;
	private String messageId;
	private String uniqueInvoiceIdMark;
	private String protectiveCode;
	private String errorcode;
	private String errormsg;
	private String status;
	private Date ts;
	private Long idsaldkontfisc;
	private String xml;
	private String lokac;
	private String blagajna;

	// Ids are taken from FISCALLOG_PK_SEQ one at a time, because allocationSize is 1.
	@Id()
	@GeneratedValue(generator="fiscallogIdGenerator")
	@SequenceGenerator(name="fiscallogIdGenerator", sequenceName ="FISCALLOG_PK_SEQ", allocationSize=1)
	@Column(name="IDFISCALLOG", unique=true, nullable=false, precision=22, scale=0)	
	public Long getIdfiscallog() {
		return idfiscallog;
	}

	public void setIdfiscallog(Long idfiscallog) {
		this.idfiscallog = idfiscallog;
	}

	@Column(name="ID_RACUN")	
	public Long getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(Long invoiceId) {
		this.invoiceId = invoiceId;
	}

	@Column(name="IDPORUKE")	
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	// Java names differ from the columns here: uniqueInvoiceIdMark is stored in JIR,
	// protectiveCode in ZASTITNIKOD, messageId in IDPORUKE and invoiceId in ID_RACUN.
	@Column(name="JIR")	
	public String getUniqueInvoiceIdMark() {
		return uniqueInvoiceIdMark;
	}

	public void setUniqueInvoiceIdMark(String uniqueInvoiceIdMark) {
		this.uniqueInvoiceIdMark = uniqueInvoiceIdMark;
	}

	@Column(name="ZASTITNIKOD")	
	public String getProtectiveCode() {
		return protectiveCode;
	}

	public void setProtectiveCode(String protectiveCode) {
		this.protectiveCode = protectiveCode;
	}
	
	@Column(name="ERRORCODE")	
	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	
	@Column(name="ERRORMSG")	
	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	@Column(name="STATUS")	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	// Stores the enum's code() string through the mapped string setter; a null argument throws
	// NullPointerException.
	@Transient
	public void setStatusEnum(TaxRequestStatus status) {
		setStatus(status.code());
	}

	// TIMESTAMP keeps the time of day, and the exact-match initial-state query depends on it.
	@Column(name="TS")	
	@Temporal(TemporalType.TIMESTAMP)
	public Date getTs() {
		return ts;
	}

	public void setTs(Date ts) {
		this.ts = ts;
	}
	
	@Column(name="ID_SALDKONT_FISC")	
	public Long getIdsaldkontfisc() {
		return idsaldkontfisc;
	}

	public void setIdsaldkontfisc(Long idsaldkontfisc) {
		this.idsaldkontfisc = idsaldkontfisc;
	}

	// Reflection includes every field, among them the possibly long xml value, so the output can
	// be large.
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}

	// xml, lokac and blagajna have no @Column, so their columns take the property names.
	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getLokac() {
		return lokac;
	}

	public void setLokac(String lokac) {
		this.lokac = lokac;
	}

	public String getBlagajna() {
		return blagajna;
	}

	public void setBlagajna(String blagajna) {
		this.blagajna = blagajna;
	}

}
