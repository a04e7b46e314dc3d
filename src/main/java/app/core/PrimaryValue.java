package app.core;

public class PrimaryValue {
}
