package app.core;

public class SecondaryValue {
}
