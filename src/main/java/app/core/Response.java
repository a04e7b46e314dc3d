package app.core;

// A fragment kept in a FragmentRegistry under its tag (the HTTP side uses HttpResponse).
public class Response {
}
