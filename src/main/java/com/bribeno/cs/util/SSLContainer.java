/*
 * X509TrustManager whose three callbacks each hand this instance and their arguments to Vmp.call2
 * under indices 0 to 2; NetUtils.request_ssl installs it as its only trust manager, so these
 * checks decide which server certificates are accepted.
 */
package com.bribeno.cs.util;

import com.bribeno.vmp.Vmp;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class SSLContainer implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String authType)
			throws CertificateException {
		Vmp.call2(0, new Object[]{this, certificates, authType});
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType)
			throws CertificateException {
		Vmp.call2(1, new Object[]{this, certificates, authType});
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return (X509Certificate[]) Vmp.call2(2, new Object[]{this});
	}

}
