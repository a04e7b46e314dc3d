package app.core;

// A request for the device's query id; QueryIdHandler receives its answer.
public class IdRequest {
}
