/*
 * Exception whose message is built from a Play services Status as "code: message".
 */
package app.core;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public StatusException(Status status) {
        super(format(status));
    }

    /**
     * Returns a String of the format: status code followed by the status message.
     */
    private static String format(Status status) {
        int statusCode = status.getStatusCode();
        String statusMessage = status.getStatusMessage();
        // A null message becomes empty, so code 7 with no message gives "7: ".
        if (statusMessage == null) {
            statusMessage = "";
        }

        // The extra 13 chars of capacity leave room for the code digits and the ": " separator.
        StringBuilder builder = new StringBuilder(statusMessage.length() + 13);
        builder.append(statusCode).append(": ").append(statusMessage);

        return builder.toString();
    }
}
