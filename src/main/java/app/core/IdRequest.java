package app.core;

// A request for the device's query id; StringHandler2 receives its answer.
public class IdRequest {
}
