package app.core;

public abstract class CnBase {
}
