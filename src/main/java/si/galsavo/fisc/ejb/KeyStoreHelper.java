/*
 * Loads the signing key pair and certificate from the key store file named in the fiscal
 * configuration and returns them in a KeyStoreData. A MarinaMaster setting chooses between two
 * paths. Normally getKeyStoreData fills and returns the data directly. With
 * ManageCombinedJavaTrustStore set to "1", it instead builds a trust manager that accepts both the
 * configured store and the JRE defaults, installs it as the JVM-wide default SSL context, and
 * returns the key pair and certificate that it read from the same store. Any failure is printed
 * and yields null, so callers must check for null.
 */
package si.galsavo.fisc.ejb;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import si.galsavo.fisc.entities.FiscalConf;
import si.galsavo.fisc.enums.TransactionSource;
import si.galsavo.fisc.util.KeyStoreData;

@Stateless
@LocalBean
public class KeyStoreHelper {
	
	@EJB
	private FiscalConfig fiscalConfig;
	@EJB
	private SettingsEJB settingsEJB;

	public KeyStoreHelper() {
	}

	public KeyStoreData getKeyStoreData(TransactionSource transactionSource) {
		KeyStoreData result = new KeyStoreData();
		try {
			// Only the exact value "1" enables the combined path. A missing setting falls back to
			// "0" inside SettingsEJB.
			String combinedTrustStore = settingsEJB.getMarinaStringSetting(
					"MARINA", "MARINA", 
					"ManageCombinedJavaTrustStore", "0");
			// With a combined trust store the default SSL context is replaced as well
			if(Objects.nonNull(combinedTrustStore) && combinedTrustStore.equals("1")) {
				// configureTrustStore fills result with the key pair and certificate.
				configureTrustStore(result, transactionSource);
				return result;
			}
			
			FiscalConf conf = fiscalConfig.getConfiguration(transactionSource);
			result.setKs(KeyStore.getInstance(KeyStore.getDefaultType()));
			try (FileInputStream keys = new FileInputStream(conf.getCertPath())) {
				result.getKs().load(keys, conf.getStorepass().toCharArray());
			}
			// A missing alias, or an entry that is not a private key (for example a
			// trusted-certificate entry), gives null rather than an exception. A wrong key
			// password throws and also ends in null through the catch.
			if (!result.getKs().containsAlias(conf.getAlias())) {
				return null;
			}
			Key key = result.getKs().getKey(conf.getAlias(), conf.getKeypass().toCharArray());
			if (!(key instanceof PrivateKey)) {
				return null;
			}
			result.setCert(result.getKs().getCertificate(conf.getAlias()));
			result.setPublicKey(result.getCert().getPublicKey());
			result.setPrivateKey((PrivateKey) key);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * The JRE manager is built first and the store-backed one second, then the two are merged and
	 * installed. Installing replaces the default for every later connection in the JVM that uses
	 * SSLContext.getDefault. Without a store-backed manager (a wrong key password) nothing is
	 * installed and a KeyStoreException is thrown.
	 */
	public void configureTrustStore(KeyStoreData keyStoreData, TransactionSource transactionSource) 
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, CertificateException, IOException {
	    X509TrustManager jreTrustManager = getJreTrustManager();
	    X509TrustManager myTrustManager = getMyTrustManager(keyStoreData, transactionSource);
	    if (myTrustManager == null) {
	    	throw new KeyStoreException("No trust manager from the key store, the default SSL context is kept.");
	    }
	    X509TrustManager mergedTrustManager = createMergedTrustManager(jreTrustManager, myTrustManager);
	    setSystemTrustManager(mergedTrustManager);
	}
	
	private X509TrustManager getJreTrustManager() 
			throws NoSuchAlgorithmException, KeyStoreException {
		// A null key store makes TrustManagerFactory use the JRE's default trust store.
		return findDefaultTrustManager(null);
	}
	
	/**
	 * Uses the same key store file as both trust source and key source. keyStoreData gets the
	 * certificate and keys only when the alias holds a private key, but a trust manager is
	 * returned either way. A wrong key password (UnrecoverableKeyException) is printed and yields
	 * null.
	 */
	private X509TrustManager getMyTrustManager(KeyStoreData keyStoreData, TransactionSource transactionSource) 
			throws FileNotFoundException, KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
		try {
			FiscalConf conf = fiscalConfig.getConfiguration(transactionSource);
			try (FileInputStream myKeys = new FileInputStream(conf.getCertPath())) {
				KeyStore myTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				keyStoreData.setKs(myTrustStore);
				myTrustStore.load(myKeys, conf.getStorepass().toCharArray());
				if (keyStoreData.getKs().containsAlias(conf.getAlias())) {
					Key key = keyStoreData.getKs().getKey(conf.getAlias(), conf.getKeypass().toCharArray());
					if (key instanceof PrivateKey) {
						keyStoreData.setCert(keyStoreData.getKs().getCertificate(conf.getAlias()));
						keyStoreData.setPublicKey(keyStoreData.getCert().getPublicKey());
						keyStoreData.setPrivateKey((PrivateKey) key);
					} 
				}
				return findDefaultTrustManager(myTrustStore);
			}
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the first X509 manager the factory produces, or null if it has none.
	 */
	private X509TrustManager findDefaultTrustManager(KeyStore keyStore) 
			throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		return null;
	}
	
	/**
	 * A server chain passes if either manager accepts it. The custom manager is tried first, and
	 * its CertificateException triggers the JRE check, whose exception propagates if that also
	 * rejects. Client checks and accepted issuers use the JRE manager alone.
	 */
	private X509TrustManager createMergedTrustManager(X509TrustManager jreTrustManager, 
			X509TrustManager customTrustManager) {
		return new X509TrustManager() {
			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return jreTrustManager.getAcceptedIssuers();
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				try {
					customTrustManager.checkServerTrusted(chain, authType);
				} catch (CertificateException e) {
					jreTrustManager.checkServerTrusted(chain, authType);
				}
			}

			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				jreTrustManager.checkClientTrusted(chain, authType);
			}
		};
	}
	
	private void setSystemTrustManager(X509TrustManager mergedTrustManager) 
			throws NoSuchAlgorithmException, KeyManagementException {
		// Only trust managers are supplied. The key manager and randomness arguments are left null
		// for the provider to decide.
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, new TrustManager[] { mergedTrustManager }, null);
		SSLContext.setDefault(sslContext);
	}
	
}
