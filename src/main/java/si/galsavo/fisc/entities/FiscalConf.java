/*
 * JPA entity for a FISC_CONF row. It holds a key store alias, a store password, a key password, a
 * certificate path, a service address and a fiscType code, plus transient checks that compare that
 * code with fixed one-letter values.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The persistent class for the FISC_CONF database table.
 * 
 */
@Entity
@Table(name="FISC_CONF")
public class FiscalConf implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * These are instance constants with no getters, so under property access they are never
	 * persisted.
	 */
	private final String FISC_SLO = "S";
	private final String FISC_HR = "H";
	private final String FISC_MN = "M";
	private final String FISC_GREE = "G";
	
	private Long idfiscconf;
	private String alias;
	private String storepass;
	private String keypass;
	private String service;
	private String certPath;
	private String fiscType;

	@Id
	@Column(name="ID_FISC_CONF")
	public Long getIdfiscconf() {
		return idfiscconf;
	}

	public void setIdfiscconf(Long idfiscconf) {
		this.idfiscconf = idfiscconf;
	}

	@Column(name="ALIAS")
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Column(name="STOREPASS")
	public String getStorepass() {
		return storepass;
	}

	public void setStorepass(String storepass) {
		this.storepass = storepass;
	}

	@Column(name="KEYPASS")
	public String getKeypass() {
		return keypass;
	}

	public void setKeypass(String keypass) {
		this.keypass = keypass;
	}

	/**
	 * The service property is stored in column URL_GOVERNMENT, so the Java name and the column
	 * name differ.
	 */
	@Column(name="URL_GOVERNMENT")
	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	@Column(name="CERT_PATH")
	public String getCertPath() {
		return certPath;
	}

	public void setCertPath(String certPath) {
		this.certPath = certPath;
	}

	@Column(name="FISC_TYPE")
	public String getFiscType() {
		return fiscType;
	}

	public void setFiscType(String fiscType) {
		this.fiscType = fiscType;
	}
	
	@Transient
	public boolean isSLO() {
		return FISC_SLO.equals(fiscType);
	}

	@Transient
	public boolean isHR() {
		if (fiscType != null && !FISC_HR.equals(fiscType)) {
			return false;
		}
		return true;
	}

	@Transient
	public boolean isMonteNegro() {
		if (!FISC_MN.equals(fiscType)) {
			return false;
		}
		return true;
	}

	@Transient
	public boolean isGreece() {
		if (!FISC_GREE.equals(fiscType)) {
			return false;
		}
		return true;
	}
}
