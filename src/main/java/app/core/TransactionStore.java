package app.core;

public class TransactionStore {
}
