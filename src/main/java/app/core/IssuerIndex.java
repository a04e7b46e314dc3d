package app.core;

public interface IssuerIndex extends TrustRootIndex {
}
