package app.core;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {
    // The trusted certificate that issued and signed this one, or null.
    X509Certificate findIssuerCertificate(X509Certificate certificate);
}
