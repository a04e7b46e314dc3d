/*
 * Indexes certificates by subject name and finds a certificate's issuer by looking up its issuer
 * name, then checking its signature against each candidate's public key. Several certificates may
 * share one subject; they are kept in insertion order and tried in that order.
 */
package app.core;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustedIssuerChain implements IssuerIndex {
    public final Map<X500Principal, Set<X509Certificate>> subjectToCertificates = new LinkedHashMap();

    public TrustedIssuerChain(X509Certificate... certificates) {
        for (X509Certificate x509Certificate : certificates) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Set<X509Certificate> set = subjectToCertificates.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet(1);
                subjectToCertificates.put(subjectX500Principal, set);
            }
            set.add(x509Certificate);
        }
    }

    @Override
    public final X509Certificate findIssuerCertificate(X509Certificate x509Certificate) {
        Set<X509Certificate> issuers = subjectToCertificates.get(x509Certificate.getIssuerX500Principal());
        if (issuers == null) {
            return null;
        }
        for (X509Certificate candidate : issuers) {
            PublicKey publicKey = candidate.getPublicKey();
            // verify throws when the signature does not match, so any exception moves on to the
            // next candidate; the first one that verifies is returned, and null if none does.
            try {
                x509Certificate.verify(publicKey);
                return candidate;
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two indexes are equal when their subject-to-certificate maps hold the same entries.
        return obj == this || ((obj instanceof TrustedIssuerChain) && ((TrustedIssuerChain) obj).subjectToCertificates.equals(subjectToCertificates));
    }

    @Override
    public final int hashCode() {
        return subjectToCertificates.hashCode();
    }
}
