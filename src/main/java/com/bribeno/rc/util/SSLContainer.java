/*
 * X509TrustManager whose three methods each pass this instance and their arguments to Vmp.call2.
 * NetUtils.request_ssl installs a new instance for each HTTPS request, so whatever those calls
 * return or throw decides that connection's certificate checks.
 */
package com.bribeno.rc.util;

import com.bribeno.vmp.Vmp;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class SSLContainer implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        Vmp.call2(106,new Object[]{this,x509Certificates,s});
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        Vmp.call2(107,new Object[]{this,x509Certificates,s});
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return (X509Certificate[])Vmp.call2(108,new Object[]{this});
    }
}
