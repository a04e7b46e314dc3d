package app.core;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    public final TrustRootIndex trustRootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        for (int c = 0; c < 9; c++) {
            X509Certificate toSign = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trusted = trustRootIndex.findIssuerCertificate(toSign);
            if (trusted != null) {
                if (result.size() > 1 || !toSign.equals(trusted)) {
                    result.add(trusted);
                }
                if (verifySignature(trusted, trusted)) {
                    return result;
                }
                foundTrustedCertificate = true;
                continue;
            }
            boolean next = false;
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signing = (X509Certificate) i.next();
                if (verifySignature(toSign, signing)) {
                    i.remove();
                    result.add(signing);
                    next = true;
                    break;
                }
            }
            if (next) {
                continue;
            }
            if (foundTrustedCertificate) {
                return result;
            }
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toSign);
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    static boolean verifySignature(X509Certificate toVerify, X509Certificate signing) {
        if (!toVerify.getIssuerDN().equals(signing.getSubjectDN())) {
            return false;
        }
        try {
            toVerify.verify(signing.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
