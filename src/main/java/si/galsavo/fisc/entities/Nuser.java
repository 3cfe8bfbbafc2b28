/*
 * Maps NUSER rows keyed by the user name, with the user's job title, which the Montenegrin
 * MISystem invoice sends as its log name.
 */
package si.galsavo.fisc.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "NUSER")
public class Nuser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nuser;
	private String jobTitle;

	public Nuser() {
		//Constructor
	}

	@Id
	@Column(name = "NUSER")
	public String getNuser() {
		return nuser;
	}

	public void setNuser(String nuser) {
		this.nuser = nuser;
	}

	@Column(name = "JOB_TITLE")
	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
}
