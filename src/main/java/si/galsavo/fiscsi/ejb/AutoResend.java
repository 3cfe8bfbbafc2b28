/*
 * Timer-driven retry of invoice submissions that never succeeded. Two non-persistent EJB schedules
 * fire every ten minutes, five minutes apart. Each checks its own on/off setting, queries the
 * matching database's FiscalLog for ids with no successful entry, then calls resendInvoice once
 * per id. A failure on one id is printed and the loop moves on to the next.
 */
package si.galsavo.fiscsi.ejb;

import java.util.List;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Schedule;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;

import si.galsavo.fisc.ejb.Config;
import si.galsavo.fisc.ejb.EntityManagerHelper;
import si.galsavo.fisc.ejb.FiscalDebug;
import si.galsavo.fisc.ejb.SettingsEJB;
import si.galsavo.fisc.enums.TaxRequestStatus;
import si.galsavo.fisc.enums.TransactionSource;

@Stateless
@LocalBean
public class AutoResend {

	@EJB private EntityManagerHelper emHelper;
	@EJB private FiscalizationSILocal fiscalization;
	@EJB private FiscalDebug fiscalDebug;
	@EJB private Config config;
	@EJB private SettingsEJB settingsEJB;

	/**
	 * Fires at minutes 0, 10, …, 50. The cash-register timer uses 5, 15, …, 55, so the two never
	 * start together.
	 */
	@Schedule(minute = "0,10,20,30,40,50", hour = "*", persistent = false)
	public void automaticTimeoutMarinaMaster() {
		String autoResendSetting = settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "FiscalizationAutoResend", "1");
		// With "1" as the default, a null or "1" setting lets the resend run. Any other value,
		// such as "0", skips this run.
		if(Objects.nonNull(autoResendSetting) && !autoResendSetting.equals("1")) {
			return;
		}
		fiscalDebug.log("Automatic timeout occured: automaticTimeoutMarinaMaster");
		automaticResendMarina(emHelper.getMarinaEntityManager());
	}

	@Schedule(minute = "5,15,25,35,45,55", hour = "*", persistent = false)
	public void automaticTimeoutCashRegister() {
		// Without the food and beverage module, the run is only logged. With it, a separate flag
		// can still disable the resend.
		if (config.hasFoodAndBeverage()) {
			if (config.hasFoodAndBeverageAutoResendDisabled()) {
				return;
			}
			fiscalDebug.log("Automatic timeout occured: automaticTimeoutCashRegister");
			automaticResendCashRegister(emHelper.getCashRegisterEntityManager());
		} else {
			fiscalDebug.log("Automatic timeout occured: automaticTimeoutCashRegister. Skipped: no food and beverage module.");
		}
	}

	private void automaticResendMarina(EntityManager em) {
		Integer resendCount = 100;
		String resendCountSetting = settingsEJB.getMarinaStringSetting("MARINA", "MARINA", "FiscalizationResendCount", "100");
		if(Objects.nonNull(resendCountSetting)) {
			// The count defaults to 100. A setting that fails to parse as an Integer also falls
			// back to 100.
			try {
				resendCount = new Integer(resendCountSetting);
			} catch (Exception e) {
				resendCount = 100;
			}
		}
		StringBuilder sql = new StringBuilder();
		// Selects distinct non-null ids that have no SuccessfullySent log entry. It also requires
		// fewer Error plus InternalError entries than resendCount. With the default of 100, an id
		// with 99 failed entries is retried, and one with 100 is dropped.
		sql.append("SELECT DISTINCT f.idsaldkontfisc FROM FiscalLog f ");
		sql.append("WHERE NOT EXISTS(SELECT f1.idsaldkontfisc FROM FiscalLog f1 WHERE f1.idsaldkontfisc = f.idsaldkontfisc ");
		sql.append("AND f1.status = :status)");
		sql.append(" AND (f.idsaldkontfisc IS NOT NULL)");
		// resendCount is an Integer, so only its decimal digits are appended to the query text.
		sql.append(" AND (SELECT COALESCE(COUNT(*),0) FROM FiscalLog f2 WHERE f2.idsaldkontfisc=f.idsaldkontfisc AND (f2.status=:internalError or f2.status=:error))<").append(resendCount.toString());
		List<Number> result = em.createQuery(sql.toString(), Number.class)
				.setParameter("status", TaxRequestStatus.SuccessfullySent.code())
				.setParameter("internalError", TaxRequestStatus.InternalError.code())
				.setParameter("error", TaxRequestStatus.Error.code())
				.getResultList();
		for(Number id : result){
			// Defensive guard, so that id.toString and id.intValue below never see null.
			if(Objects.isNull(id)){
				continue;
			}
			fiscalDebug.log("automaticResendMarina BEGIN: " + id);
			// The catch keeps one failing resend from stopping the remaining ids, and the END log
			// line still runs.
			try {
				fiscalization.resendInvoice(id.intValue(), TransactionSource.MarinaMaster);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fiscalDebug.log("automaticResendMarina END: " + id);
		}
	}

	private void automaticResendCashRegister(EntityManager em) {
		StringBuilder sql = new StringBuilder();
		// Unlike the marina query, this one has no null filter and no cap on failed attempts.
		// Every invoiceId without a SuccessfullySent entry is retried on each run; the null id
		// of error rows written without an invoice is skipped in the loop.
		sql.append("SELECT DISTINCT f.invoiceId FROM FiscalLog f ");
		sql.append("WHERE NOT EXISTS(SELECT f1.invoiceId FROM FiscalLog f1 WHERE f1.invoiceId = f.invoiceId ");
		sql.append("AND f1.status = :status)");
		List<Number> result = em.createQuery(sql.toString(), Number.class)
				.setParameter("status", TaxRequestStatus.SuccessfullySent.code())
				.getResultList();
		for(Number id : result){
			if(Objects.isNull(id)){
				continue;
			}
			fiscalDebug.log("automaticResendCashRegister BEGIN: " + id);
			try {
				fiscalization.resendInvoice(id.intValue(), TransactionSource.CashRegister);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fiscalDebug.log("automaticResendCashRegister END: " + id);
		}
	}
}
