/*
 * Keeps an in-memory list of (id, type) pairs currently being processed. The bean is a
 * container-managed singleton, so the list is shared by all callers. addToProcessed acts as a
 * claim: it returns false when the pair is already present, so a second request for the same item
 * can back off, and removeFromProcessed releases it. The list lives only in this JVM and is empty
 * after a restart. Reads share a READ lock, writes are exclusive, and a caller waiting over 3000
 * ms for the lock gets a container timeout.
 */
package si.galsavo.fisc.ejb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.ejb.AccessTimeout;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

@Singleton
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@AccessTimeout(unit = TimeUnit.MILLISECONDS, value = 3000)
public class RequestLockEJB {
	
	private List<FiscalInfo> sendList = new ArrayList<>();
	
	public RequestLockEJB() {
		
	}
	
	@Lock(LockType.READ)
	public boolean getIdProcessed(Integer id, String type) {
		for (FiscalInfo fiscalInfo: sendList) {
			// Both fields must match, so the same id with a different type counts as a separate
			// entry.
			if(fiscalInfo.getId().equals(id) && fiscalInfo.getType().equals(type)) {
				return true;
			}
		}
		return false;
	}
	
	@Lock(LockType.WRITE)
	public boolean addToProcessed(Integer id, String type) {
		// This is a direct call on the same instance, so the check and the add run together under
		// the one WRITE lock with no window between them.
		if(getIdProcessed(id, type)) {
			return false;
		}
		sendList.add(new FiscalInfo(id, type));
		return true;
	}
	
	@Lock(LockType.WRITE)
	public boolean removeFromProcessed(Integer id, String type) {
		FiscalInfo fiscalInfoToRemove = null;
		for (FiscalInfo fiscalInfo: sendList) {
			if(fiscalInfo.getId().equals(id) && fiscalInfo.getType().equals(type)) {
				fiscalInfoToRemove = fiscalInfo;
				break;
			}
		}
		if(fiscalInfoToRemove != null) {
			// Only the first match is removed. addToProcessed never stores a duplicate, so at most
			// one match exists.
			sendList.remove(fiscalInfoToRemove);
			return true;
		} else {
			return false;
		}
	}

	static class FiscalInfo {
		private Integer id;
		private String type;

		public FiscalInfo(Integer id, String type) {
			this.id = id;
			this.type = type;
		}

		public Integer getId() {
			return id;
		}

		public String getType() {
			return type;
		}
	}

}
